// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /** IRON_PICKAXE */
    public static final Item f_42385_ = get("iron_pickaxe");
    /** COMPASS */
    public static final Item f_42522_ = get("compass");
    /** RED_BED */
    public static final Item f_42570_ = get("red_bed");

    private static Item get(String path) {
        return ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
