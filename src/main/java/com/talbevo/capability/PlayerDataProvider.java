package com.talbevo.capability;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every player: serves its one PlayerData for PLAYER_DATA only, and its NBT is that
 * data's, so the host saves and loads it with the player.
 */
public class PlayerDataProvider implements ICapabilitySerializable<CompoundTag> {

    private final PlayerData data = new PlayerData();
    /**
     * One LazyOptional is built once and handed out on every query, so every caller reaches the
     * same PlayerData instance.
     */
    private final LazyOptional<IPlayerData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return PlayerDataCapability.PLAYER_DATA.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        // Saving and loading are passed straight through, so the tag layout is whatever PlayerData
        // writes and reads.
        return data.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        data.deserializeNBT(nbt);
    }
}
