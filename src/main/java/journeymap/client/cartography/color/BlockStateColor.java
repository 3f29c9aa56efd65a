package journeymap.client.cartography.color;

/**
 * A block state's colour in a palette, as "#rrggbb".
 */
public class BlockStateColor {
    public String color;

    /**
     * The alpha byte is dropped: 0xFF336699 is kept as "#336699".
     */
    public BlockStateColor(int color) {
        this.color = RGB.toHexString(color);
    }
}
