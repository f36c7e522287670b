// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** Blocks, items and entity types are defaulted registries: an unknown key gives the default entry. */
public class ForgeRegistry<T> {

    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final ResourceLocation defaultKey;

    public ForgeRegistry(String defaultPath) {
        defaultKey = ResourceLocation.fromNamespaceAndPath("minecraft", defaultPath);
    }

    public void register(ResourceLocation key, T value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        // An unregistered value gives null here, whereas Forge's defaulted registries return the
        // default key.
        return keys.get(value);
    }

    @Nullable
    public T getValue(ResourceLocation key) {
        return byKey.containsKey(key) ? byKey.get(key) : byKey.get(defaultKey);
    }

    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }
}
