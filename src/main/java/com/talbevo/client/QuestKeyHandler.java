/*
 * Client-only Forge listener that opens the quest board from the quest-menu key binding on each
 * client tick.
 */
package com.talbevo.client;

import com.talbevo.client.gui.QuestScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "talbevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class QuestKeyHandler {

    /** Opens the quest board for each press of the quest-menu key not yet consumed. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks post a START and an END phase, so acting on END alone keeps one tick from
        // being handled twice.
        if (event.phase != TickEvent.Phase.END) return;
        // The loop runs once per true result of m_90859_.
        while (KeyBindings.OPEN_QUEST_MENU.m_90859_()) {
            Minecraft.m_91087_().m_91152_(new QuestScreen());
        }
    }

    /**
     * Only static handlers are used, so the class is never instantiated.
     */
    private QuestKeyHandler() {
    }
}
