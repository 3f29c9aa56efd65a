package journeymap.client.cartography.color;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Colour helpers: packing, unpacking and random colours. Colours are packed 0xRRGGBB, with the
 * alpha in the top byte when they carry one (0xAARRGGBB).
 */
public class RGB {
    /**
     * The colour with the alpha (0..1) in its top byte.
     */
    public static int toArgb(int rgb, float alpha) {
        // The alpha is clamped, then rounded: 0.5 gives round(127.5) = 128, or 0x80.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * The colour's red, green, blue and alpha as floats from 0 to 1; an alpha above 1 is taken as
     * a 0..255 value.
     */
    public static float[] floats(int rgb, float alpha) {
        // So exactly 1 means opaque, while 128 means 128/255, about 0.5.
        float a = alpha > 1f ? alpha / 255f : alpha;
        return new float[]{((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, Math.max(0f, Math.min(1f, a))};
    }

    /**
     * The colour packed from red, green and blue floats (0..1); the alpha, if given, is not kept.
     */
    public static int toInteger(float[] rgb) {
        return (toByte(rgb[0]) << 16) | (toByte(rgb[1]) << 8) | toByte(rgb[2]);
    }

    /**
     * The colour of an image's pixel (0xAABBGGRR, as the game's images keep them) as 0xRRGGBB.
     */
    public static int rgbaToRgb(int abgr) {
        // Red and blue trade places and the alpha is dropped: 0xFF0000FF gives 0xFF0000. The masks
        // undo the sign that >> carries.
        return (abgr & 0xFF) << 16 | (abgr & 0xFF00) | (abgr >> 16 & 0xFF);
    }

    /**
     * A random colour, bright enough to read on the dark backgrounds of the mod's screens.
     */
    public static int randomColor() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        float hue = random.nextFloat();
        float saturation = 0.5f + random.nextFloat() * 0.5f;
        float brightness = 0.7f + random.nextFloat() * 0.3f;
        // HSBtoRGB sets the alpha byte to 0xFF; the mask keeps plain 0xRRGGBB.
        return java.awt.Color.HSBtoRGB(hue, saturation, brightness) & 0xFFFFFF;
    }

    /**
     * The colour as "#rrggbb".
     */
    public static String toHexString(int rgb) {
        // Padded to six lowercase digits: 0x00ff00 gives "#00ff00".
        return String.format("#%06x", rgb & 0xFFFFFF);
    }

    /**
     * The colour of a "#rrggbb" (or "rrggbb") text.
     */
    public static int hexToInt(String hex) {
        // Bad text throws NumberFormatException, and so do 8 digits above 7fffffff.
        return Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16);
    }

    /**
     * Each channel of the colour scaled by the tint's (white leaves it as it is).
     */
    public static int multiply(int rgb, int tint) {
        int result = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            // The division truncates: 200 * 128 / 255 is 100. The product is at most 65025, so it
            // cannot overflow.
            result |= ((rgb >> shift & 0xFF) * (tint >> shift & 0xFF) / 255) << shift;
        }
        return result;
    }

    private static int toByte(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
