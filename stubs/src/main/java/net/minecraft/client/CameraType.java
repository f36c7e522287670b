// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client;

public enum CameraType {
    /**
     * No third-person front view here, unlike Minecraft's three camera types.
     */
    FIRST_PERSON, THIRD_PERSON_BACK;

    /** isFirstPerson */
    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }
}
