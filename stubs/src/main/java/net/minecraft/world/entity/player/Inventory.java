// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** 36 slots; the first 9 are the hotbar, {@link #selected} the held one. */
public class Inventory {

    public static final int SIZE = 36;

    /**
     * Only the 36 main slots; the real inventory also holds armor and offhand slots.
     */
    private final ItemStack[] items = new ItemStack[SIZE];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /** add: merges into stacks of the same item, then fills empty slots; false when it cannot take the whole stack */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            ItemStack slot = items[i];
            if (!slot.m_41619_() && slot.m_41720_() == stack.m_41720_() && slot.m_41613_() < slot.getMaxStackSize()) {
                int moved = Math.min(stack.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                slot.setCount(slot.m_41613_() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize());
                items[i] = new ItemStack(stack.m_41720_(), moved);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelected() {
        return items[selected];
    }
}
