// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {

    @Nullable private final Entity causing;

    /** What hit (an arrow, say) and who caused it (its shooter). */
    public DamageSource(@Nullable Entity direct, @Nullable Entity causing) {
        // The direct entity is dropped; Minecraft keeps it.
        this.causing = causing;
    }

    /** getEntity: the entity that caused the damage */
    @Nullable
    public Entity m_7639_() {
        return causing;
    }
}
