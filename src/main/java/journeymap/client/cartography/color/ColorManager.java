package journeymap.client.cartography.color;

/**
 * The block and biome colour palettes.
 */
public enum ColorManager {
    INSTANCE;

    /**
     * Saves and closes the open palettes.
     */
    public void closePalettes() {
        // No palette is opened before the mapping tasks that fill it exist.
    }
}
