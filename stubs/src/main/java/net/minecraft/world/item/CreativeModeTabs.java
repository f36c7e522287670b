// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /** TOOLS_AND_UTILITIES */
    public static final ResourceKey<CreativeModeTab> f_256869_ = ResourceKey.create(ResourceLocation.parse("tools_and_utilities"));

    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> CONTENTS = new LinkedHashMap<>();

    static {
        // Only these two tabs exist here; the real class defines many more.
        CONTENTS.put(ResourceKey.create(ResourceLocation.parse("building_blocks")), new ArrayList<>());
        CONTENTS.put(f_256869_, new ArrayList<>());
    }

    public static List<ResourceKey<CreativeModeTab>> tabs() {
        return List.copyOf(CONTENTS.keySet());
    }

    /** What the tab lists, filled when the mods build the tab contents. */
    public static List<ItemStack> contents(ResourceKey<CreativeModeTab> tab) {
        return CONTENTS.get(tab);
    }
}
