package journeymap.client.cartography.color;

/**
 * Colour helpers: packing, unpacking and random colours.
 */
public class RGB {
    /**
     * The colour with the alpha (0..1) in its top byte.
     */
    public static int toArgb(int rgb, float alpha) {
        return 0; // SKELETON
    }

    /**
     * The colour's red, green, blue and alpha as floats from 0 to 1.
     */
    public static float[] floats(int rgb, float alpha) {
        return new float[4]; // SKELETON
    }

    /**
     * The colour packed from red, green and blue floats.
     */
    public static int toInteger(float[] rgb) {
        return 0; // SKELETON
    }

    public static int randomColor() {
        return 0; // SKELETON
    }
}
