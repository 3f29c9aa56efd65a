// Stand-in for Minecraft's DynamicTexture: a texture made from an image in memory, which it owns
// and closes. Woven by hand: the mod's DynamicTextureMixin is its superclass, so the mixin's own
// members answer TextureAccess, and closing first runs the mixin's injected handler.
package net.minecraft.client.renderer.texture;

import java.lang.reflect.Method;

import journeymap.common.mixin.client.DynamicTextureMixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class DynamicTexture extends DynamicTextureMixin implements Texture {
    private NativeImage image;

    public DynamicTexture(NativeImage image) {
        // No GL texture is made or uploaded here, unlike in the game.
        this.image = image;
    }

    /** getTextureData */
    @Override
    public NativeImage func_195414_e() {
        return image;
    }

    @Override
    public void close() {
        try {
            Method onClose = DynamicTextureMixin.class.getDeclaredMethod("journeymap$onClose", CallbackInfo.class);
            onClose.setAccessible(true);
            onClose.invoke(this, new CallbackInfo("close", false));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (image != null) {
            image.close();
            image = null;
        }
    }
}
