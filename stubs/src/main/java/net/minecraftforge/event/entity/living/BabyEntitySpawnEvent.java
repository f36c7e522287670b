// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {

    private final LivingEntity parentA;
    @Nullable private final Player causedByPlayer;

    /**
     * parentB is dropped, so this stub has no getParentB, which Forge's event has.
     */
    public BabyEntitySpawnEvent(LivingEntity parentA, LivingEntity parentB, @Nullable Player causedByPlayer) {
        this.parentA = parentA;
        this.causedByPlayer = causedByPlayer;
    }

    public LivingEntity getParentA() {
        return parentA;
    }

    @Nullable
    public Player getCausedByPlayer() {
        return causedByPlayer;
    }
}
