// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.nbt;

public final class StringTag implements Tag {

    private final String value;

    private StringTag(String value) {
        // Null is kept here; Minecraft's StringTag rejects it.
        this.value = value;
    }

    /** valueOf */
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    public String getAsString() {
        return value;
    }

    @Override
    public byte getId() {
        return 8;
    }
}
