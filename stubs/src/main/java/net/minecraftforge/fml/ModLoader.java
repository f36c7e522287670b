// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * FML's part: finds each mod declared in a META-INF/mods.toml, constructs its @Mod class, registers its
 * event-bus subscribers and fires the mod-bus events in load order. Runs once per JVM, as in the game.
 */
public class ModLoader {

    private record ServerConfig(String modId, ForgeConfigSpec spec) {}

    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final List<ServerConfig> SERVER_CONFIGS = new ArrayList<>();
    private static final List<Class<?>> GAME_TEST_HOLDERS = new ArrayList<>();
    private static boolean loaded;

    public static synchronized void loadMods(Dist dist) {
        if (loaded) return;
        FMLEnvironment.dist = dist;
        List<IEventBus> modBuses = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                modBuses.addAll(loadModFile(url, dist));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (MOD_IDS.isEmpty()) throw new IllegalStateException("No mods found: no META-INF/mods.toml declares a mod");
        for (IEventBus bus : modBuses) bus.post(new RegisterCapabilitiesEvent());
        for (IEventBus bus : modBuses) ForgeRegistries.all().forEach(r -> bus.post(new RegisterEvent(r)));
        fire(modBuses, new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) fire(modBuses, new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        // Each tab's event fires once here at load, and its entries are appended to that tab for
        // good; in Forge the event fires each time a tab's contents are rebuilt.
        for (var tab : CreativeModeTabs.tabs()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            fire(modBuses, event);
            CreativeModeTabs.contents(tab).addAll(event.getEntries());
        }
        loaded = true;
    }

    private static void fire(List<IEventBus> buses, Event event) {
        for (IEventBus bus : buses) bus.post(event);
    }

    private static List<IEventBus> loadModFile(URL modsToml, Dist dist) throws IOException {
        Config toml;
        try (InputStream in = modsToml.openStream()) {
            toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        // Only javafml is accepted; Forge also loads mods declared with other loaders, such as
        // lowcodefml, which this stub rejects.
        if (!"javafml".equals(toml.get("modLoader"))) {
            throw new IllegalStateException(modsToml + ": modLoader must be javafml");
        }
        List<Config> mods = toml.get("mods");
        if (mods == null || mods.isEmpty()) throw new IllegalStateException(modsToml + ": no [[mods]] entry");
        List<Class<?>> classes = annotatedClasses(modsToml);
        List<IEventBus> buses = new ArrayList<>();
        for (Config mod : mods) {
            String modId = mod.get("modId");
            Class<?> modClass = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("Mod " + modId + " has no @Mod class"));
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
            construct(modClass, context);
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
                if (!List.of(sub.value()).contains(dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
            }
            classes.stream().filter(c -> c.isAnnotationPresent(GameTestHolder.class)
                    && c.getAnnotation(GameTestHolder.class).value().equals(modId)).forEach(GAME_TEST_HOLDERS::add);
            MOD_IDS.add(modId);
            buses.add(context.getModEventBus());
        }
        return buses;
    }

    private static void construct(Class<?> modClass, FMLJavaModLoadingContext context) {
        try {
            try {
                Constructor<?> withContext = modClass.getConstructor(FMLJavaModLoadingContext.class);
                withContext.newInstance(context);
            } catch (NoSuchMethodException e) {
                modClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e);
        }
    }

    /** The classes beside the mods.toml whose bytes name one of FML's annotations; only those are loaded. */
    private static List<Class<?>> annotatedClasses(URL modsToml) throws IOException {
        URI uri = URI.create(modsToml.toString().replace("META-INF/mods.toml", ""));
        Path root;
        if ("jar".equals(uri.getScheme())) {
            try {
                root = FileSystems.newFileSystem(uri, Map.of()).getPath("/");
            } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                root = FileSystems.getFileSystem(uri).getPath("/");
            }
        } else {
            root = Path.of(uri);
        }
        List<Class<?>> found = new ArrayList<>();
        List<String> markers = List.of("Lnet/minecraftforge/fml/common/Mod;",
                "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;", "Lnet/minecraftforge/gametest/GameTestHolder;");
        final Path base = root;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                // A class is picked by searching its raw bytes for the annotation descriptors
                // rather than by parsing the class file as FML does, so any class whose bytes
                // contain one of those names is loaded without being initialised.
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (markers.stream().noneMatch(bytes::contains)) continue;
                String name = base.relativize(file).toString().replace('/', '.').replace('\\', '.');
                try {
                    found.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return found;
    }

    public static void addConfig(String modId, ModConfig.Type type, ForgeConfigSpec spec) {
        // COMMON and CLIENT specs are dropped, so they are never loaded; Forge reads those from
        // the config folder.
        if (type == ModConfig.Type.SERVER) SERVER_CONFIGS.add(new ServerConfig(modId, spec));
    }

    /** A server is starting: each SERVER config is read from {@code <world>/serverconfig/<modid>-server.toml}. */
    public static void loadServerConfigs(Path worldDir) {
        for (ServerConfig config : SERVER_CONFIGS) {
            config.spec().load(worldDir.resolve("serverconfig").resolve(config.modId() + "-server.toml"));
        }
    }

    public static void unloadServerConfigs() {
        SERVER_CONFIGS.forEach(c -> c.spec().unload());
    }

    public static List<String> modIds() {
        return List.copyOf(MOD_IDS);
    }

    public static List<Class<?>> gameTestHolders() {
        return List.copyOf(GAME_TEST_HOLDERS);
    }
}
