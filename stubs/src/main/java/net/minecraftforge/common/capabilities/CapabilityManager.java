// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {

    private static final Map<String, Capability<?>> BY_NAME = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) get(token.typeName());
    }

    static Capability<?> get(String typeName) {
        return BY_NAME.computeIfAbsent(typeName, Capability::new);
    }
}
