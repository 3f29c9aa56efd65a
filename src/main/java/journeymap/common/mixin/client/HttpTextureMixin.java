/*
 * Keeps a second NativeImage on each DownloadingTexture, built from the image handed to upload,
 * and returns it through HttpTextureAccess so other code can read it after the upload.
 */
package journeymap.common.mixin.client;

import journeymap.client.texture.HttpTextureAccess;

import net.minecraft.client.renderer.texture.DownloadingTexture;
import net.minecraft.client.renderer.texture.NativeImage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DownloadingTexture.class)
public class HttpTextureMixin implements HttpTextureAccess {

    @Unique
    private NativeImage journeymap$nativeImage;

    @Inject(method = "upload(Lcom/mojang/blaze3d/platform/NativeImage;)V", at = @At("HEAD"))
    private void journeymap$upload(NativeImage nativeImage, CallbackInfo ci) {
        // This runs before the original upload body, which still runs afterwards. A null or
        // zero-pointer image leaves the stored field as it was, and the field stays null until a
        // valid upload occurs.
        if (nativeImage != null && nativeImage.field_195722_d != 0L) //ptr pointer is not null
        {
            journeymap$nativeImage = new NativeImage(nativeImage.func_195702_a(), nativeImage.func_195714_b(), false);
            journeymap$nativeImage.func_195703_a(nativeImage);
        }
    }

    @Override
    @Unique
    public NativeImage journeymap$getNativeImage() {
        return journeymap$nativeImage;
    }
}
