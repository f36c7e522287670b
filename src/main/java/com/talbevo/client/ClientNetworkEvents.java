/*
 * Listens on the Forge bus, on the client only, for the local player logging out, and then empties
 * both client-side caches.
 */
package com.talbevo.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talbevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientNetworkEvents {
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Both are cleared so that the next connection starts with nothing cached from the
        // previous one.
        ClientPlayerDataCache.clear();
        ClientNameplateCache.clear();
    }
}
