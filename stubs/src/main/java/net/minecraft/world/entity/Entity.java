// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity {

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid;
    /**
     * A new entity starts at (0.5, 64, 0.5) here, unlike Minecraft, where it starts at the origin.
     */
    private Vec3 position = new Vec3(0.5, 64, 0.5);
    private CompoundTag persistentData;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capabilitiesValid = true;

    public Entity(EntityType<?> type, Level level) {
        this(type, level, UUID.randomUUID());
    }

    protected Entity(EntityType<?> type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
        // Forge gathers the capabilities of an entity while it is being constructed.
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getName */
    public Component m_7755_() {
        return type.m_20676_();
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** getY */
    public double m_20186_() {
        return m_20182_().f_82480_;
    }

    /** getPosition(partialTick): the stand-in keeps no previous position to blend with */
    public Vec3 m_20318_(float partialTick) {
        return m_20182_();
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        Vec3 p = m_20182_();
        return new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getServer */
    @Nullable
    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null;
    }

    /** hasPermissions */
    public boolean m_20310_(int permissionLevel) {
        return false;
    }

    /** getNameTagOffsetY: bounding-box height + 0.5 */
    public float m_278726_() {
        return type.getHeight() + 0.5f;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Forge: an entity taken out of its level answers no capability until revived. */
    public void invalidateCaps() {
        // Only the flag flips: optionals handed out earlier stay present and no invalidation
        // listeners run, unlike Forge, which also invalidates each attached capability.
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Host side: the saved form of the serializable capabilities and the persistent data. */
    public CompoundTag saveForgeData() {
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) caps.m_128365_(id.toString(), serializable.serializeNBT());
        });
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("ForgeCaps", caps);
        // The entity's own persistent-data tag is stored, unlike Forge, which writes a copy, so
        // later changes to it also show in the saved tag.
        tag.m_128365_("ForgeData", getPersistentData());
        return tag;
    }

    /** Host side: gives back what {@link #saveForgeData} saved. */
    @SuppressWarnings("unchecked")
    public void loadForgeData(CompoundTag tag) {
        CompoundTag caps = tag.getCompound("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable && caps.m_128441_(id.toString())) {
                ((ICapabilitySerializable<CompoundTag>) serializable).deserializeNBT(caps.getCompound(id.toString()));
            }
        });
        persistentData = tag.getCompound("ForgeData");
    }
}
