// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("air");
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>("air");
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("pig");

    static {
        Bootstrap.registerVanilla();
    }

    public static List<ForgeRegistry<?>> all() {
        return List.of(BLOCKS, ITEMS, ENTITY_TYPES);
    }
}
