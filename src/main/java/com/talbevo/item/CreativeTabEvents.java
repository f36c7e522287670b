/*
 * Listens on the mod event bus and, while one specific vanilla creative tab's contents are being
 * built, adds both loot box items to it. All other tabs are left unchanged.
 */
package com.talbevo.item;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talbevo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CreativeTabEvents {

    @SubscribeEvent
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(ModItems.TITLE_LOOTBOX);
            event.accept(ModItems.COLOR_LOOTBOX);
        }
    }
}
