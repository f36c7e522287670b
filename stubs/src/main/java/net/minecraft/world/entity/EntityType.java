// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {

    public static final EntityType<Player> PLAYER = new EntityType<>(1.8f);
    public static final EntityType<Entity> ITEM = new EntityType<>(0.25f);
    public static final EntityType<Entity> ARROW = new EntityType<>(0.5f);

    private final float height;

    public EntityType(float height) {
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    /** getDescription: translatable entity.NS.PATH */
    public Component m_20676_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.translatable("entity." + id.getNamespace() + "." + id.m_135815_());
    }
}
