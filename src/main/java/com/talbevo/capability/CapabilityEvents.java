/*
 * Attaches the player data capability to each player entity as it is created. When a player is
 * cloned, such as on respawn, the old instance's data is copied into the new one. Attaching also
 * clears any earlier missing-capability warning for that player, so PlayerDataCapability.getData
 * will warn again if the capability is later missing.
 */
package com.talbevo.capability;

import com.talbevo.TalbeVoMod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TalbeVoMod.MODID)
public class CapabilityEvents {

    /**
     * Highest priority, so the capability is attached before lower-priority listeners of this
     * event run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player player) {
            event.addCapability(PlayerDataCapability.ID, new PlayerDataProvider());
            PlayerDataCapability.clearMissingWarning(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Carry the player data over to the new player instance. A missing capability on
        // the old or on the new instance is logged separately so the two cases can be told apart.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(PlayerDataCapability.PLAYER_DATA).resolve().ifPresentOrElse(oldData ->
                event.getEntity().getCapability(PlayerDataCapability.PLAYER_DATA).resolve().ifPresentOrElse(
                        newData -> newData.copyFrom(oldData),
                        () -> TalbeVoMod.LOGGER.warn("Respawned player {} ({}) has no TalbeVo player data capability attached - "
                                        + "their playtime/quest/title progress could not be carried over.",
                                event.getEntity().m_7755_().getString(), event.getEntity().m_20148_())
                ),
                () -> TalbeVoMod.LOGGER.warn("Player {} ({}) had no TalbeVo player data capability on their pre-respawn instance - "
                                + "nothing to carry over to the respawned instance.",
                        event.getEntity().m_7755_().getString(), event.getEntity().m_20148_())
        );
        // The original's capabilities were revived just before the read so the lookup could find
        // its data. They are invalidated again here, once the copy is done.
        event.getOriginal().invalidateCaps();
    }
}
