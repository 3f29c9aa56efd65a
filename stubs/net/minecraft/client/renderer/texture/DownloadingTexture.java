// Stand-in for Minecraft's DownloadingTexture: a texture whose image is downloaded (a player's skin)
// and then uploaded. Woven by hand: the mod's HttpTextureMixin is its superclass, so the mixin's own
// members answer HttpTextureAccess, and uploading an image first runs the mixin's injected handler.
package net.minecraft.client.renderer.texture;

import java.lang.reflect.Method;

import journeymap.common.mixin.client.HttpTextureMixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class DownloadingTexture extends HttpTextureMixin implements Texture {
    /** upload: the downloaded image becomes the texture's */
    void upload(NativeImage image) {
        try {
            Method onUpload = HttpTextureMixin.class.getDeclaredMethod("journeymap$upload", NativeImage.class, CallbackInfo.class);
            onUpload.setAccessible(true);
            onUpload.invoke(this, image, new CallbackInfo("upload", false));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
