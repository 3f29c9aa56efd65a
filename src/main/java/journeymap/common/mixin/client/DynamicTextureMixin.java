/*
 * Gives DynamicTexture, through TextureAccess, an optional display size that can differ from its
 * image's size, plus a cache of rescaled copies keyed by scale. getScaledImage builds a copy with
 * ImageUtil on the first request for a scale. It gives the copy the display size multiplied by
 * that scale, records the copy in both textures' maps, and returns the cached copy on later calls.
 * When this texture closes, it also closes the cached copies whose image field_195722_d differs
 * from its own.
 */
package journeymap.common.mixin.client;

import it.unimi.dsi.fastutil.floats.Float2ObjectMap;
import it.unimi.dsi.fastutil.floats.Float2ObjectOpenHashMap;

import javax.annotation.Nullable;

import journeymap.client.texture.ImageUtil;
import journeymap.client.texture.TextureAccess;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DynamicTexture.class)
public abstract class DynamicTextureMixin implements TextureAccess {

    @Shadow @Nullable public abstract NativeImage func_195414_e();

    /**
     * Null means no override, so the width and height fall back to the image's own values.
     */
    @Unique private Integer journeymap$renderWidth;
    @Unique private Integer journeymap$renderHeight;
    /**
     * Keys are compared as exact floats, so 0.5f and 0.50001f are separate entries.
     */
    @Unique private final Float2ObjectMap<DynamicTexture> journeymap$scaledImageMap = new Float2ObjectOpenHashMap<>();

    @Inject(method="close()V", at=@At("HEAD"))
    private void journeymap$onClose(CallbackInfo ci) {
        if (!this.journeymap$scaledImageMap.isEmpty()) {
            this.journeymap$scaledImageMap.values().forEach(tex -> {
                if (tex.func_195414_e() != null && func_195414_e() != null) {
                    // Entries whose image field_195722_d equals this image's are left open by this
                    // loop.
                    if (tex.func_195414_e().field_195722_d != func_195414_e().field_195722_d) {
                        tex.close();
                    }
                }
            });
        }
    }


    @Override
    public int journeymap$getWidth() {
        // The override only applies while an image is present. With no image, the width is 0 even
        // if a display width was set.
        if (journeymap$renderWidth != null && journeymap$hasImage())
            return journeymap$renderWidth;

        if (journeymap$hasImage())
            return func_195414_e().func_195702_a();

        return 0;
    }

    @Override
    public int journeymap$getHeight() {
        if (journeymap$renderHeight != null && journeymap$hasImage())
            return journeymap$renderHeight;

        if (journeymap$hasImage())
            return func_195414_e().func_195714_b();

        return 0;
    }

    @Override
    public void journeymap$setDisplayWidth(int width) {
        journeymap$renderWidth = width;
    }

    @Override
    public void journeymap$setDisplayHeight(int height) {
        journeymap$renderHeight = height;
    }

    @Override
    public DynamicTexture journeymap$getScaledImage(float drawScale) {
        // With no image (none, or closed) there is nothing to scale: returns this texture itself
        // and caches nothing.
        if (!journeymap$hasImage())
            return (DynamicTexture)(Object)this;

        DynamicTexture scaledTexture = this.journeymap$scaledImageMap.get(drawScale);
        try {
            if (scaledTexture == null) {
                NativeImage img = ImageUtil.getScaledImage(drawScale, this.func_195414_e(), false);
                scaledTexture = new DynamicTexture(img);
                TextureAccess scaledAccess = (TextureAccess) scaledTexture;
                if (this.journeymap$renderWidth != null)
                    scaledAccess.journeymap$setDisplayWidth(Math.round((float)this.journeymap$renderWidth * drawScale));
                if (this.journeymap$renderHeight != null)
                    scaledAccess.journeymap$setDisplayHeight(Math.round((float)this.journeymap$renderHeight * drawScale));
                // The copy also stores itself under the same scale, so asking the copy for that
                // scale returns the copy instead of scaling it again.
                scaledAccess.journeymap$putScale(drawScale, scaledTexture);
                this.journeymap$scaledImageMap.put(drawScale, scaledTexture);
            }
            return scaledTexture;
        } catch (Exception e) {
            // Any failure is rethrown unchecked before the put, so nothing is cached for that
            // scale.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void journeymap$putScale(float scale, DynamicTexture tex) {
        this.journeymap$scaledImageMap.put(scale, tex);
    }

    @Override
    public boolean journeymap$hasImage() {
        // Both conditions gate every size and scaling path above.
        return func_195414_e() != null && func_195414_e().field_195722_d > 0;
    }
}
