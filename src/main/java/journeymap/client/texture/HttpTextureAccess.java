package journeymap.client.texture;

import net.minecraft.client.renderer.texture.NativeImage;

// Exposes the native image held by an HTTP texture.
public interface HttpTextureAccess {
    /**
     * Name carries the journeymap$ prefix to avoid clashing with members of the implementing
     * class.
     */
    NativeImage journeymap$getNativeImage();
}
