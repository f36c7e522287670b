/*
 * Declares the player data capability and its attach id, registers the IPlayerData type, and gives
 * other code one lookup for a player's data. When a player lacks the capability, getData returns a
 * new PlayerData that nothing keeps, so changes made to it are lost. The warning is logged once
 * per player, until CapabilityEvents clears that player's entry on the next attach.
 */
package com.talbevo.capability;

import com.talbevo.TalbeVoMod;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

public class PlayerDataCapability {

    public static final Capability<IPlayerData> PLAYER_DATA = CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(TalbeVoMod.MODID, "player_data");

    /** Players whose missing capability has already been reported, so the warning is logged only once per player. */
    private static final Set<UUID> WARNED_MISSING_CAPABILITY = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void register(RegisterCapabilitiesEvent event) {
        event.register(IPlayerData.class);
    }

    public static IPlayerData getData(Player player) {
        return player.getCapability(PLAYER_DATA).orElseGet(() -> {
            // Without the capability, warn once and fall back to a fresh, untracked PlayerData
            // instead of throwing.
            if (WARNED_MISSING_CAPABILITY.add(player.m_20148_())) {
                TalbeVoMod.LOGGER.warn("Player {} ({}) is missing the TalbeVo player data capability - "
                                + "likely another mod's AttachCapabilitiesEvent listener threw and aborted the "
                                + "dispatch. Playtime/quest/title progress will not be tracked for this player "
                                + "until they reconnect.",
                        player.m_7755_().getString(), player.m_20148_());
            }
            // A new instance is made on every call, so values written through one call are not
            // seen by the next.
            return new PlayerData();
        });
    }

    /**
     * Package-private. It is called when the capability is attached, so a later loss of it for the
     * same UUID is reported again.
     */
    static void clearMissingWarning(UUID uuid) {
        WARNED_MISSING_CAPABILITY.remove(uuid);
    }

    private PlayerDataCapability() {}
}
