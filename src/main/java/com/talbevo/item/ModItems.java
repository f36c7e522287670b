/*
 * Declares a deferred item register under the "talbevo" namespace with two loot box entries, each
 * building a LootBoxItem of one kind. The suppliers run only once ITEMS is registered on the mod
 * event bus.
 */
package com.talbevo.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "talbevo");

    public static final RegistryObject<Item> TITLE_LOOTBOX = ITEMS.register("title_lootbox",
            () -> new LootBoxItem(LootBoxKind.TITLE, new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> COLOR_LOOTBOX = ITEMS.register("color_lootbox",
            () -> new LootBoxItem(LootBoxKind.COLOR, new Item.Properties().m_41487_(16)));

    private ModItems() {
    }
}
