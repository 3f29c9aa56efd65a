/*
 * Draws a marker overlay in the map's passes. The Object pass places the marker, which also works
 * out its screen bounds and label position, and records whether it is in view; it then draws the
 * icon. Later passes reuse that record and the label position, so each frame's Object pass must
 * run before its Text pass. The icon texture is made on first use and kept until the overlay
 * changes or the step is disposed.
 */
package journeymap.client.render.draw;

import java.awt.geom.Point2D;

import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.map.Renderer;
import journeymap.client.texture.TextureCache;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.opengl.GL11;

/**
 * Draws a marker: its icon with its anchor on the middle of the marker's block, and its label
 * centred under the icon, where the label is in the map's view.
 */
public class DrawMarkerStep extends BaseOverlayDrawStep<MarkerOverlay> {
    /**
     * Screen pixels between the icon's bottom edge and the label's vertical centre, before the
     * text's own offset.
     */
    private static final double LABEL_GAP = 7;

    /**
     * The icon's texture: its image in memory, or its texture resource.
     */
    private DynamicTexture texture;
    /**
     * Written in the Object pass and read in the later passes, so the label is drawn only when
     * that frame's icon was in view.
     */
    private boolean onScreen;

    public DrawMarkerStep(MarkerOverlay marker) {
        super(marker);
    }

    @Override
    public void draw(RenderContext ctx, DrawStep.Pass pass, double xOffset, double yOffset, Renderer renderer, double fontScale, double rotation) {
        if (pass == DrawStep.Pass.Object) {
            onScreen = isOnScreen(xOffset, yOffset, renderer, rotation);
            MapImage icon = overlay.getIcon();
            if (onScreen) {
                DynamicTexture iconTexture = getTexture(icon);
                NativeImage image = iconTexture.func_195414_e();
                double width = image.func_195702_a();
                double height = image.func_195714_b();
                // The UVs cut the icon's part out of the image: a 32-pixel-wide image with texture
                // x 16 and display width 16 gives u from 0.5 to 1.0.
                DrawUtil.drawQuad(ctx, iconTexture, icon.getColor(), icon.getOpacity(), screenBounds.x + xOffset, screenBounds.y + yOffset,
                        screenBounds.width, screenBounds.height, icon.getTextureX() / width, icon.getTextureY() / height,
                        (icon.getTextureX() + screenBounds.width) / width, (icon.getTextureY() + screenBounds.height) / height,
                        rotation, false, true, GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, true, icon.isBlur());
            }
        } else if (onScreen && renderer.isInView(labelPosition)) {
            // drawText draws only in the Text pass, so the Tooltip pass draws nothing here.
            drawText(ctx, pass, xOffset, yOffset, renderer, fontScale, rotation);
        }
    }

    private synchronized DynamicTexture getTexture(MapImage icon) {
        // After an invalidation this is null again, so the next draw builds a texture from the
        // marker's current icon.
        if (texture == null) {
            // The image stays the plugin's: the texture only draws it and is never closed here.
            texture = icon.getImage() != null ? new DynamicTexture(icon.getImage()) : TextureCache.getTexture(icon.getImageLocation());
        }
        return texture;
    }

    @Override
    protected void updatePositions(Renderer renderer, double rotation) {
        BlockPos point = overlay.getPoint();
        MapImage icon = overlay.getIcon();
        // Adding 0.5 moves the point to the block's middle, so block 10 maps at 10.5.
        Point2D.Double pixel = renderer.getPixel(point.func_177958_n() + 0.5, point.func_177952_p() + 0.5);
        // Pixel (100, 50) with anchor (8, 16) and a 16-by-16 icon gives bounds from x 92 and y 34
        // to x 108 and y 50.
        screenBounds.setRect(pixel.x - icon.getAnchorX(), pixel.y - icon.getAnchorY(), icon.getDisplayWidth(), icon.getDisplayHeight());
        // With a zero text offset the label sits at y 50 + 7 = 57 for the bounds above.
        labelPosition.setLocation(pixel.x + overlay.getTextProperties().getOffsetX(),
                screenBounds.getMaxY() + LABEL_GAP + overlay.getTextProperties().getOffsetY());
    }

    @Override
    protected synchronized void invalidateDerivedState() {
        // Synchronized like getTexture, so a reset cannot interleave with building the texture.
        texture = null;
    }

    @Override
    protected void disposeDerivedState() {
        // Only the reference is dropped; the texture itself is not closed.
        invalidateDerivedState();
    }
}
