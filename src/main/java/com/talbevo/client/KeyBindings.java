/*
 * Defines the quest-menu key mapping, which defaults to K and is limited to in-game use. It is
 * registered when the mod bus fires the key-mapping registration event on the client.
 */
package com.talbevo.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "talbevo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {
    /**
     * The first string is the control's translation key and the last is its category key.
     * KeyConflictContext.IN_GAME limits conflict checks to in-game use.
     */
    public static final KeyMapping OPEN_QUEST_MENU = new KeyMapping(
            "key.talbevo.open_quest_menu", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K,
            "key.categories.talbevo"
    );

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_QUEST_MENU);
    }

    private KeyBindings() {
    }
}
