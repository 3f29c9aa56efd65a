package journeymap.client.model.grid;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

/**
 * How the chunk grid is drawn over a map: its style, colour and opacity, and the point of the
 * colour picker the colour was taken from (relative to the picker; 0 or less when none).
 */
public class GridSpec {
    /**
     * Chunks per region side.
     */
    private static final int REGION_CHUNKS = 32;

    /**
     * The white grid images by style and size, tinted when drawn.
     */
    private static final Map<String, DynamicTexture> TEXTURES = new HashMap<>();
    /**
     * The key is the same as in TEXTURES, so each render type binds the texture of its own style
     * and size.
     */
    private static final Map<String, RenderType> RENDER_TYPES = new HashMap<>();

    public final Style style;
    public final float alpha;
    private final int color;
    /**
     * Both stay -1 until setColorCoords is called, which means no picker point.
     */
    private int colorX = -1;
    private int colorY = -1;

    public GridSpec(Style style, Color color, float alpha) {
        this.style = style;
        // Any alpha in the Color is dropped; opacity is kept only in alpha.
        this.color = color.getRGB() & 0xFFFFFF;
        this.alpha = alpha;
    }

    public GridSpec setColorCoords(int colorX, int colorY) {
        this.colorX = colorX;
        this.colorY = colorY;
        return this;
    }

    public int getColorX() {
        return colorX;
    }

    public int getColorY() {
        return colorY;
    }

    /**
     * The colour as 0xRRGGBB.
     */
    public int getColor() {
        return color;
    }

    @Override
    public GridSpec clone() {
        // new Color(color) gives an opaque colour, and the constructor masks it back to 0xRRGGBB.
        return new GridSpec(style, new Color(color), alpha).setColorCoords(colorX, colorY);
    }

    /**
     * The grid of one region in this style, as a white image the size given (on transparent), to
     * be tinted with the spec's colour and opacity when drawn.
     */
    public DynamicTexture getTexture(int textureSize) {
        // One texture is made per style and size and then kept, under a key such as "Dots/512".
        return TEXTURES.computeIfAbsent(style + "/" + textureSize, key -> new DynamicTexture(style.draw(textureSize)));
    }

    /**
     * The render type that draws the grid texture of that size (vertices of position, texture and
     * colour, as quads), blended.
     */
    public RenderType getRenderType(int textureSize) {
        // The texture is fetched outside the lambda, so the setup binds this same texture every
        // time the type is used.
        DynamicTexture texture = getTexture(textureSize);
        return RENDER_TYPES.computeIfAbsent(style + "/" + textureSize, key -> new RenderType("journeymap_grid_" + key, DefaultVertexFormats.field_181709_i,
                GL11.GL_QUADS, 256, false, true, () -> {
                    texture.func_229148_d_();
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                }, RenderSystem::disableBlend));
    }

    /**
     * How the chunks of the grid are marked.
     */
    public enum Style {
        /**
         * A line along each chunk's edges.
         */
        Squares,
        /**
         * A dot at each chunk's corners.
         */
        Dots,
        /**
         * Every other chunk filled, as a chequerboard.
         */
        Checkers;

        private NativeImage draw(int size) {
            NativeImage image = new NativeImage(size, size, true);
            // This is the number of pixels per chunk: 512 gives 16. Under 32 pixels it clamps to
            // 1, so Squares and Dots light every pixel.
            int chunk = Math.max(1, size / REGION_CHUNKS);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Only pixel 0 of each chunk counts as an edge, so the region's far edge is
                    // left to the next region's first line.
                    boolean edgeX = x % chunk == 0;
                    boolean edgeY = y % chunk == 0;
                    boolean on;
                    switch (this) {
                        case Dots:
                            on = edgeX && edgeY;
                            break;
                        case Checkers:
                            // Chunk (0,0) is filled, and then every other chunk in both
                            // directions.
                            on = (x / chunk + y / chunk) % 2 == 0;
                            break;
                        default:
                            on = edgeX || edgeY;
                            break;
                    }
                    if (on) {
                        // The pixel is opaque white so the tint alone sets colour and opacity.
                        // Pixels not set stay as the image was created.
                        image.func_195700_a(x, y, 0xFFFFFFFF);
                    }
                }
            }
            return image;
        }
    }
}
