// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {

    private final List<Tag> list = new ArrayList<>();

    public boolean add(Tag tag) {
        if (!list.isEmpty() && list.get(0).getId() != tag.getId()) {
            throw new UnsupportedOperationException("A list holds tags of one type");
        }
        return list.add(tag);
    }

    public int size() {
        return list.size();
    }

    /** The element type, 0 when empty. */
    public byte getElementType() {
        return list.isEmpty() ? 0 : list.get(0).getId();
    }

    /** getCompound: an empty compound when the element is not one */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getString: "" when the element is not a string */
    public String m_128778_(int i) {
        // A non-string element gives "" here; Minecraft gives its text form.
        return i >= 0 && i < list.size() && list.get(i) instanceof StringTag s ? s.getAsString() : "";
    }

    @Override
    public byte getId() {
        return 9;
    }
}
