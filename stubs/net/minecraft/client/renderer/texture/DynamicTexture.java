// Stand-in for Minecraft's DynamicTexture: a texture made from an image in memory, which it owns
// and closes. Woven by hand: it implements the mod's TextureAccess as the DynamicTextureMixin does
// (a display size that may differ from the image's, and a cache of scaled copies by draw scale,
// closed with it unless they share its image).
package net.minecraft.client.renderer.texture;

import it.unimi.dsi.fastutil.floats.Float2ObjectMap;
import it.unimi.dsi.fastutil.floats.Float2ObjectOpenHashMap;
import journeymap.client.texture.TextureAccess;
import net.minecraft.resources.IResourceManager;

public class DynamicTexture extends Texture implements TextureAccess {
    private NativeImage image;
    private Integer journeymap$renderWidth;
    private Integer journeymap$renderHeight;
    private final Float2ObjectMap<DynamicTexture> journeymap$scaledImageMap = new Float2ObjectOpenHashMap<>();

    public DynamicTexture(NativeImage image) {
        this.image = image;
        func_110564_a();
    }

    public DynamicTexture(int width, int height, boolean clear) {
        this(new NativeImage(width, height, clear));
    }

    @Override
    public void func_195413_a(IResourceManager manager) {
    }

    /** updateDynamicTexture: uploads the image (nothing is uploaded here) */
    public void func_110564_a() {
        if (image != null) {
            func_229148_d_();
            image.func_195697_a(0, 0, 0, false);
        }
    }

    /** getTextureData */
    public NativeImage func_195414_e() {
        return image;
    }

    /** setTextureData: the old image is closed */
    public void func_195415_a(NativeImage image) {
        if (this.image != null) {
            this.image.close();
        }
        this.image = image;
    }

    /** Closes the image; first (the mixin's part) the scaled copies that do not share it. */
    @Override
    public void close() {
        if (!journeymap$scaledImageMap.isEmpty()) {
            journeymap$scaledImageMap.values().forEach(texture -> {
                if (texture.func_195414_e() != null && func_195414_e() != null
                        && texture.func_195414_e().field_195722_d != func_195414_e().field_195722_d) {
                    texture.close();
                }
            });
        }
        if (image != null) {
            image.close();
            func_147631_c();
            image = null;
        }
    }

    /** The display width: the one set while there is an image, else the image's (0 without one). */
    public int journeymap$getWidth() {
        if (journeymap$renderWidth != null && journeymap$hasImage()) {
            return journeymap$renderWidth;
        }
        return journeymap$hasImage() ? image.func_195702_a() : 0;
    }

    @Override
    public int journeymap$getHeight() {
        if (journeymap$renderHeight != null && journeymap$hasImage()) {
            return journeymap$renderHeight;
        }
        return journeymap$hasImage() ? image.func_195714_b() : 0;
    }

    public void journeymap$setDisplayWidth(int width) {
        journeymap$renderWidth = width;
    }

    public void journeymap$setDisplayHeight(int height) {
        journeymap$renderHeight = height;
    }

    /** A copy scaled by the draw scale, made once per scale; at scale 1 without an image, this texture. */
    public DynamicTexture journeymap$getScaledImage(float drawScale) {
        if (drawScale == 1F && !journeymap$hasImage()) {
            return this;
        }
        DynamicTexture scaled = journeymap$scaledImageMap.get(drawScale);
        if (scaled == null) {
            NativeImage copy;
            try {
                NativeImage source = func_195414_e();
                copy = new NativeImage(Math.max(1, Math.round(source.func_195702_a() * drawScale)), Math.max(1, Math.round(source.func_195714_b() * drawScale)), false);
                source.func_195708_a(0, 0, source.func_195702_a(), source.func_195714_b(), copy);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            scaled = new DynamicTexture(copy);
            if (journeymap$renderWidth != null) {
                scaled.journeymap$setDisplayWidth(Math.round((float) journeymap$renderWidth * drawScale));
            }
            if (journeymap$renderHeight != null) {
                scaled.journeymap$setDisplayHeight(Math.round((float) journeymap$renderHeight * drawScale));
            }
            scaled.journeymap$putScale(drawScale, scaled);
            journeymap$scaledImageMap.put(drawScale, scaled);
        }
        return scaled;
    }

    public void journeymap$putScale(float scale, DynamicTexture texture) {
        journeymap$scaledImageMap.put(scale, texture);
    }

    /** An image that is open (a null image or a handle of 0 is none). */
    public boolean journeymap$hasImage() {
        return func_195414_e() != null && func_195414_e().field_195722_d > 0;
    }
}
