// Stand-in for Minecraft's TextureAtlasSprite: a named texture in an atlas; no art is shipped, so it
// is blank.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureAtlasSprite {
    private final AtlasTexture atlas;
    private final ResourceLocation name;

    protected TextureAtlasSprite(AtlasTexture atlas, ResourceLocation name) {
        this.atlas = atlas;
        this.name = name;
    }

    /** getName */
    public ResourceLocation func_195668_m() {
        return name;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{name=" + name + ", atlas=" + atlas.func_229223_g_() + "}";
    }
}
