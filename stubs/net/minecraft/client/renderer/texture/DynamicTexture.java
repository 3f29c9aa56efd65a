// Stand-in for Minecraft's DynamicTexture: a texture made from an image in memory.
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
    public int journeymap$getHeight() {
        return image == null ? 0 : image.func_195714_b();
    }
}
