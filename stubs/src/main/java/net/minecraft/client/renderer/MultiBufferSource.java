// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.renderer;

public interface MultiBufferSource {

    class BufferSource implements MultiBufferSource {
        /** endBatch: the stand-in draws nothing in the world, so there is nothing to flush */
        public void m_109911_() {
        }
    }
}
