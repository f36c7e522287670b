// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.ModLoader;

/** English names from each namespace's assets/NAMESPACE/lang/en_us.json on the classpath. */
public class Language {

    private static Map<String, String> table;
    private static int modsLoaded = -1;

    /**
     * Static here, where Minecraft calls it on Language.getInstance().
     */
    public static synchronized String getOrDefault(String key) {
        // Read again once the mods have loaded, so their own language files are in the table.
        if (table == null || modsLoaded != ModLoader.modIds().size()) {
            modsLoaded = ModLoader.modIds().size();
            table = load();
        }
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> result = new HashMap<>();
        Set<String> namespaces = new LinkedHashSet<>();
        namespaces.add("minecraft");
        namespaces.addAll(ModLoader.modIds());
        try {
            for (String ns : namespaces) {
                for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        result.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result;
    }
}
