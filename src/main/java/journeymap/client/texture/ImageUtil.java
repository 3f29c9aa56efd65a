package journeymap.client.texture;

import net.minecraft.client.renderer.texture.NativeImage;

/**
 * Image helpers.
 */
public class ImageUtil {
    /**
     * A new image of the source scaled by the factor (at least a pixel each way); the source is
     * closed afterwards when asked.
     */
    public static NativeImage getScaledImage(float scale, NativeImage source, boolean closeSource) {
        int width = source.func_195702_a();
        int height = source.func_195714_b();
        // Each side is rounded to the nearest pixel and kept at one or more: a 10-pixel side at
        // scale 0.04 rounds to 0 and becomes 1.
        NativeImage scaled = new NativeImage(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), false);
        source.func_195708_a(0, 0, width, height, scaled);
        if (closeSource) {
            source.close();
        }
        return scaled;
    }
}
