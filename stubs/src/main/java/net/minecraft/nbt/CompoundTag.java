// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values: numbers, booleans (as bytes), strings and nested tags. */
public class CompoundTag implements Tag {

    /**
     * Numbers and booleans are kept as plain Java values here, where Minecraft wraps every value
     * in a Tag.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putLong */
    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, StringTag.m_129297_(value));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    /** put */
    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    /** getLong */
    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    /** getInt */
    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    /** getString */
    public String m_128461_(String key) {
        return values.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number n && n.byteValue() != 0;
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getCompound: an empty compound when missing or of another type */
    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: an empty list when missing or holding another element type */
    public ListTag m_128437_(String key, int elementType) {
        if (values.get(key) instanceof ListTag list && (list.size() == 0 || list.getElementType() == elementType)) return list;
        return new ListTag();
    }

    @Override
    public byte getId() {
        return 10;
    }
}
