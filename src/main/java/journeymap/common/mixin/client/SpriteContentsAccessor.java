/*
 * Reads the mainImage field of a TextureAtlasSprite, an array of NativeImage, through a cast of
 * the sprite to this interface.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TextureAtlasSprite.class)
public interface SpriteContentsAccessor {

    @Accessor("mainImage")
    NativeImage[] getByMipLevel();
}
