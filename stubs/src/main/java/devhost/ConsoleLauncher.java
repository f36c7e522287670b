// Stand-in for the host (Minecraft 1.20.1 / Forge 47): the console launcher that plays the game's part.
package devhost;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the mod as Forge would, runs a single-player world (a client with its integrated server) in
 * {@code <gameDir>}, and takes the actions listed in the README, one a line.
 */
public class ConsoleLauncher {

    private final Path gameDir;
    private final Consumer<String> out;
    private final Minecraft client = Minecraft.m_91087_();
    private final MinecraftServer server;
    private ItemEntity tossed;

    /** Mods load once per process, as in the game; every launcher after the first opens a new world. */
    public ConsoleLauncher(Path gameDir, String playerName, Consumer<String> out) {
        this.gameDir = gameDir;
        this.out = out;
        FMLPaths.setGameDir(gameDir);
        ModLoader.loadMods(Dist.CLIENT);
        client.out = out;
        client.f_91080_ = null;
        server = new MinecraftServer(gameDir.resolve("world"));
        server.out = out;
        server.onLogout = player -> {
            if (client.getConnection() != null && player.m_20148_().equals(client.f_91074_.m_20148_())) client.disconnect();
        };
        server.start();
        GameProfile profile = profile(playerName);
        client.joinWorld(server, profile);
        server.placeNewPlayer(profile, 4);
        out.accept(playerName + " joined the world");
    }

    public static void main(String[] args) throws IOException {
        ConsoleLauncher launcher = new ConsoleLauncher(Path.of(System.getProperty("talbevo.gameDir", "run")),
                args.length > 0 ? args[0] : "Dev", System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!launcher.act(line)) return;
        }
        launcher.act("stop");
    }

    public MinecraftServer server() {
        return server;
    }

    /** Runs one action; false once the server has stopped. */
    public boolean act(String line) {
        int comment = line.indexOf('#');
        String action = (comment >= 0 ? line.substring(0, comment) : line).trim();
        if (action.isEmpty()) return true;
        String[] w = action.split(" +");
        try {
            switch (w[0]) {
                case "as" -> run(player(w[1]).createCommandSourceStack(), rest(action, 2));
                case "console" -> run(server.createCommandSourceStack(), rest(action, 1));
                case "join" -> {
                    server.placeNewPlayer(profile(w[1]), 0);
                    out.accept(w[1] + " joined");
                }
                case "leave" -> {
                    server.removePlayer(player(w[1]));
                    out.accept(w[1] + " left");
                }
                case "respawn" -> server.respawn(player(w[1]));
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        server.tick();
                        client.tick();
                    }
                }
                case "pickup" -> {
                    if (w[2].equals("tossed")) {
                        if (tossed == null) throw new IllegalArgumentException("nothing was tossed");
                        pickUp(player(w[1]), tossed);
                        tossed = null;
                    } else {
                        pickUp(player(w[1]), new ItemEntity(server.overworld(), player(w[1]).m_20182_(), stack(w)));
                    }
                }
                case "craft" -> obtain(w, stack -> new PlayerEvent.ItemCraftedEvent(player(w[1]), stack));
                case "smelt" -> obtain(w, stack -> new PlayerEvent.ItemSmeltedEvent(player(w[1]), stack));
                case "toss" -> toss(player(w[1]));
                case "kill" -> {
                    ServerPlayer killer = player(w[1]);
                    Entity direct = w.length > 3 && w[3].equals("arrow") ? new Entity(EntityType.ARROW, server.overworld()) : killer;
                    MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob(w[2]), new DamageSource(direct, killer)));
                }
                case "break" -> MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(block(w[2]).defaultBlockState(), player(w[1])));
                case "place" -> MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(block(w[2]).defaultBlockState(), player(w[1])));
                case "breed" -> MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(mob(w[2]), mob(w[2]), player(w[1])));
                case "sleep" -> {
                    out.accept("everyone sleeps; the night is skipped");
                    // Every online player gets the wake-up event with both flags false, whereas
                    // the game's skipped night wakes only players who are actually sleeping.
                    for (ServerPlayer sleeper : List.copyOf(server.m_6846_().m_11314_())) {
                        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(sleeper, false, false));
                    }
                }
                case "move" -> player(w[1]).setPos(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                case "select" -> player(w[1]).m_150109_().selected = Integer.parseInt(w[2]);
                case "use" -> use(player(w[1]));
                case "inv" -> printInventory(player(w[1]));
                case "press" -> press(w[1]);
                case "click" -> click(w);
                case "type" -> {
                    for (char c : rest(action, 1).toCharArray()) screen().charTyped(c);
                }
                case "screen" -> paint(gameDir.resolve(w[1]));
                case "camera" -> client.f_91066_.cameraType = w[1].equals("first") ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK;
                case "render" -> render();
                case "logout" -> {
                    ServerPlayer self = client.getConnection() != null ? client.getConnection().getServerPlayer() : null;
                    client.disconnect();
                    if (self != null) server.removePlayer(self);
                }
                case "stop" -> {
                    server.stop();
                    out.accept("server stopped");
                    return false;
                }
                default -> {
                    if (!action.startsWith("/")) throw new IllegalArgumentException("unknown action");
                    if (client.f_91074_ == null) throw new IllegalArgumentException("the client is not in a world");
                    client.f_91074_.f_108617_.m_246623_(action.substring(1));
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.accept("? " + action + ": " + (e.getMessage() != null ? e.getMessage() : "missing or bad argument"));
        }
        return true;
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private static String rest(String action, int words) {
        return action.split(" +", words + 1)[words];
    }

    private void run(net.minecraft.commands.CommandSourceStack source, String command) {
        if (!command.startsWith("/")) throw new IllegalArgumentException("a command starts with /");
        server.getCommands().performPrefixedCommand(source, command);
    }

    private ServerPlayer player(String name) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.getGameProfile().getName().equals(name)) return player;
        }
        throw new IllegalArgumentException(name + " is not online");
    }

    private static <T> T registered(net.minecraftforge.registries.ForgeRegistry<T> registry, String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        if (!registry.containsKey(key)) throw new IllegalArgumentException("no such id " + id);
        return registry.getValue(key);
    }

    private ItemStack stack(String[] w) {
        Item item = registered(ForgeRegistries.ITEMS, w[2]);
        return new ItemStack(item, w.length > 3 ? Integer.parseInt(w[3]) : 1);
    }

    private Block block(String id) {
        return registered(ForgeRegistries.BLOCKS, id);
    }

    private LivingEntity mob(String id) {
        return new LivingEntity(registered(ForgeRegistries.ENTITY_TYPES, id), server.overworld());
    }

    /** The stack goes into the inventory, then Forge's pickup event reports what was picked up. */
    private void pickUp(ServerPlayer player, ItemEntity entity) {
        ItemStack picked = entity.getItem().copy();
        player.m_150109_().m_36054_(entity.getItem());
        out.accept(player.getGameProfile().getName() + " picked up " + picked);
        // The event carries the whole stack as it was before adding. The game first posts Forge's
        // cancelable EntityItemPickupEvent, which is never posted here, and then reports only the
        // count that actually went into the inventory.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, entity, picked));
    }

    private void obtain(String[] w, java.util.function.Function<ItemStack, PlayerEvent> event) {
        ItemStack made = stack(w);
        player(w[1]).m_150109_().m_36054_(made.copy());
        MinecraftForge.EVENT_BUS.post(event.apply(made));
    }

    private void toss(ServerPlayer player) {
        Inventory inventory = player.m_150109_();
        ItemStack held = inventory.getSelected();
        if (held.m_41619_()) throw new IllegalArgumentException("nothing in the selected slot");
        inventory.setItem(inventory.selected, ItemStack.f_41583_);
        tossed = player.m_36176_(held, true);
        out.accept(player.getGameProfile().getName() + " tossed " + held);
        MinecraftForge.EVENT_BUS.post(new ItemTossEvent(tossed, player));
    }

    private void use(ServerPlayer player) {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        if (held.m_41619_()) throw new IllegalArgumentException("nothing in the selected slot");
        InteractionResultHolder<ItemStack> result = held.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        ItemStack left = result.getObject();
        player.m_150109_().setItem(player.m_150109_().selected, left.m_41619_() ? ItemStack.f_41583_ : left);
        out.accept(player.getGameProfile().getName() + " used " + ForgeRegistries.ITEMS.getKey(held.m_41720_()) + ": " + result.getResult());
    }

    private void printInventory(ServerPlayer player) {
        StringBuilder line = new StringBuilder(player.getGameProfile().getName() + "'s inventory:");
        for (int i = 0; i < Inventory.SIZE; i++) {
            ItemStack stack = player.m_150109_().getItem(i);
            if (!stack.m_41619_()) line.append(" [").append(i).append("] ").append(stack);
        }
        out.accept(line.toString());
    }

    private void press(String key) {
        int code = Character.toUpperCase(key.charAt(0));
        KeyMapping mapping = client.f_91066_.keyMappings.stream().filter(k -> k.getKey() == code).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key mapping on " + key));
        mapping.press();
    }

    private Screen screen() {
        if (client.f_91080_ == null) throw new IllegalArgumentException("no screen is open");
        return client.f_91080_;
    }

    /** {@code click <label>}: the first active widget with that message; {@code click swatch <n>}: the n-th colour swatch. */
    private void click(String[] w) {
        String label = String.join(" ", List.of(w).subList(1, w.length));
        List<AbstractWidget> widgets = screen().children().stream().filter(x -> x.f_93623_).toList();
        AbstractWidget target;
        if (w[1].equals("swatch")) {
            target = widgets.stream().filter(x -> x.m_6035_().getString().isEmpty()).toList().get(Integer.parseInt(w[2]) - 1);
        } else {
            target = widgets.stream().filter(x -> x.m_6035_().getString().equals(label)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no active widget \"" + label + "\""));
        }
        screen().mouseClicked(target.m_252754_() + 1, target.m_252907_() + 1, 0);
    }

    private void paint(Path file) {
        Screen screen = screen();
        GuiGraphics graphics = new GuiGraphics(screen.f_96543_, screen.f_96544_, 2);
        screen.m_88315_(graphics, -1, -1, 0f);
        try {
            java.nio.file.Files.createDirectories(file.toAbsolutePath().getParent());
            ImageIO.write(graphics.image(), "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.accept("painted " + screen.getClass().getSimpleName() + " to " + file + ":");
        graphics.texts.forEach(text -> out.accept("  | " + text));
    }

    /** One frame: the name tag of each other player, then the local player's level stage. */
    private void render() {
        if (client.f_91074_ == null) throw new IllegalArgumentException("the client is not in a world");
        Font font = client.f_91062_;
        for (ServerPlayer other : List.copyOf(server.m_6846_().m_11314_())) {
            if (other.m_20148_().equals(client.f_91074_.m_20148_())) continue;
            font.drawnInBatch.clear();
            MinecraftForge.EVENT_BUS.post(new RenderNameTagEvent(other, new PoseStack(), client.m_91269_().m_110104_(),
                    LevelRenderer.m_109541_(other.m_9236_(), other.m_20183_())));
            printDrawn("name tag of " + other.getGameProfile().getName(), font);
        }
        font.drawnInBatch.clear();
        Vec3 eyes = client.f_91074_.m_20182_();
        // The camera is 1.62 above the player's position, a standing player's eye height. In third
        // person it always sits 4 blocks toward negative z, whereas the game puts it up to 4
        // blocks behind along the look direction.
        Vec3 camera = client.f_91066_.cameraType.m_90612_() ? new Vec3(eyes.f_82479_, eyes.f_82480_ + 1.62, eyes.f_82481_)
                : new Vec3(eyes.f_82479_, eyes.f_82480_ + 1.62, eyes.f_82481_ - 4);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 0f, new Camera(camera)));
        printDrawn("own name tag", font);
    }

    private void printDrawn(String what, Font font) {
        if (font.drawnInBatch.isEmpty()) out.accept(what + ": no title");
        for (Font.Drawn drawn : font.drawnInBatch) {
            out.accept(String.format("%s: \"%s\" colour #%08X background #%08X", what, drawn.text(), drawn.color(), drawn.background()));
        }
    }
}
