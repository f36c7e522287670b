// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A blank placeholder: the stand-in loads no textures. */
public class TextureAtlasSprite {

    public TextureAtlasSprite(ResourceLocation name) {
    }
}
