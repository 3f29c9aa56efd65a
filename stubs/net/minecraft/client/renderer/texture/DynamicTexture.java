// Stand-in for Minecraft's DynamicTexture: a texture made from an image in memory, which it owns
// and closes. Woven by hand: it implements the mod's TextureAccess (the display height
// DynamicTextureMixin gives: the open image's, as no display size is set here).
package net.minecraft.client.renderer.texture;

import journeymap.client.texture.TextureAccess;

public class DynamicTexture extends Texture implements TextureAccess {
    private NativeImage image;

    public DynamicTexture(NativeImage image) {
        this.image = image;
    }

    /** getTextureData */
    public NativeImage func_195414_e() {
        return image;
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
            image = null;
        }
    }

    /** The height of the open image (0 without one). */
    @Override
    public int journeymap$getHeight() {
        return image != null && image.field_195722_d > 0 ? image.func_195714_b() : 0;
    }
}
