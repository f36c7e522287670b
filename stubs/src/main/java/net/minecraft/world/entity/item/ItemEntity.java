// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A stack lying in the world. */
public class ItemEntity extends Entity {

    private final ItemStack item;

    public ItemEntity(Level level, Vec3 pos, ItemStack item) {
        super(EntityType.ITEM, level);
        setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
