// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.server;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla entries the mod names: its default quest targets, quest icons and spawn eggs. */
public class Bootstrap {

    /**
     * Registers just these entries, unlike Minecraft's bootstrap, which fills the registries with
     * every vanilla block, item and entity type.
     */
    public static void registerVanilla() {
        entity("player", EntityType.PLAYER);
        entity("item", EntityType.ITEM);
        entity("arrow", EntityType.ARROW);
        mob("cow", 1.4f);
        mob("pig", 0.9f);
        mob("blaze", 1.8f);
        for (String name : new String[] {"air", "stone", "dirt", "torch", "red_bed"}) {
            Block block = new Block();
            ForgeRegistries.BLOCKS.register(id(name), block);
            ForgeRegistries.ITEMS.register(id(name), new BlockItem(block, new Item.Properties().m_41487_(name.endsWith("bed") ? 1 : 64)));
        }
        ForgeRegistries.ITEMS.register(id("diamond"), new Item(new Item.Properties()));
        ForgeRegistries.ITEMS.register(id("iron_ingot"), new Item(new Item.Properties()));
        ForgeRegistries.ITEMS.register(id("iron_pickaxe"), new Item(new Item.Properties().m_41487_(1)));
        ForgeRegistries.ITEMS.register(id("compass"), new Item(new Item.Properties()));
    }

    private static void mob(String name, float height) {
        EntityType<LivingEntity> type = new EntityType<>(height);
        entity(name, type);
        ForgeRegistries.ITEMS.register(id(name + "_spawn_egg"), new SpawnEggItem(type, new Item.Properties()));
    }

    private static void entity(String name, EntityType<?> type) {
        ForgeRegistries.ENTITY_TYPES.register(id(name), type);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }
}
