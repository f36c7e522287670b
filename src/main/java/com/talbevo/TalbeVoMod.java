/*
 * Forge mod entry point. The constructor hooks player-data capability registration and common
 * setup onto the mod event bus, and registers the server config spec and the item registry. Common
 * setup later loads the quest and title pools and registers the network messages.
 */
package com.talbevo;

import com.mojang.logging.LogUtils;
import com.talbevo.capability.PlayerDataCapability;
import com.talbevo.config.QuestPoolConfig;
import com.talbevo.config.ServerConfig;
import com.talbevo.config.TitlePoolConfig;
import com.talbevo.item.ModItems;
import com.talbevo.network.NetworkHandler;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(TalbeVoMod.MODID)
public class TalbeVoMod {

    public static final String MODID = "talbevo";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TalbeVoMod(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        modBus.addListener(PlayerDataCapability::register);
        modBus.addListener(this::commonSetup);

        context.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        ModItems.ITEMS.register(modBus);
    }

    /**
     * Runs when the mod event bus posts common setup. The quest and title pools are loaded before
     * network registration.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        QuestPoolConfig.load();
        TitlePoolConfig.load();
        NetworkHandler.register();
    }
}
