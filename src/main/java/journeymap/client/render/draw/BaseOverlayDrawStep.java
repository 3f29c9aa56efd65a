package journeymap.client.render.draw;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import journeymap.api.v2.client.display.Displayable;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.map.Renderer;

/**
 * Draws a marker or polygon a plugin shows. One step serves every map the overlay shows on: at each
 * draw it works out where the overlay lies in that map's view (its screen bounds and the place of
 * its label); what it derives from the overlay alone (an icon's texture, a triangulation) it keeps
 * until the overlay is changed, and releases when it is disposed.
 */
public abstract class BaseOverlayDrawStep<T extends Displayable> implements DrawStep {
    /**
     * Colours are RGB without alpha; the alpha is passed separately.
     */
    private static final int LABEL_BACKGROUND = 0x000000;
    private static final int LABEL_COLOR = 0xFFFFFF;

    protected final T overlay;
    /**
     * One set of positions is shared by every map, rewritten at each draw. They hold only the last
     * renderer's values, so read them right after isOnScreen for that renderer.
     */
    protected final Rectangle2D.Double screenBounds = new Rectangle2D.Double();
    protected final Point2D.Double labelPosition = new Point2D.Double();
    /**
     * Volatile so that a dispose on another thread is seen by later draws.
     */
    private volatile boolean disposed;

    protected BaseOverlayDrawStep(T overlay) {
        this.overlay = overlay;
    }

    protected boolean isDisposed() {
        return disposed;
    }

    /**
     * The overlay is no longer shown: what the step derived from it is released for good.
     */
    public void dispose() {
        // A second dispose does nothing.
        if (!disposed) {
            disposed = true;
            disposeDerivedState();
        }
    }

    /**
     * Places the overlay in the renderer's view (drawing it afresh first if it was changed) and
     * tells whether any of it is in view.
     */
    protected boolean isOnScreen(double xOffset, double yOffset, Renderer renderer, double rotation) {
        // Re-derives before placing, so the positions below come from the overlay's current state.
        if (overlay.getNeedsRerender()) {
            onOverlayRerenderRequested(renderer);
        }
        updatePositions(renderer, rotation);
        // The offsets move only the rectangle tested here; screenBounds itself stays unmoved.
        return renderer.isInView(new Rectangle2D.Double(screenBounds.x + xOffset, screenBounds.y + yOffset, screenBounds.width, screenBounds.height));
    }

    /**
     * The overlay was changed: what was derived from it is worked out again, and the map drawn
     * afresh.
     */
    protected void onOverlayRerenderRequested(Renderer renderer) {
        invalidateDerivedState();
        // The overlay surface must be drawn again, or the old look of the overlay stays on the
        // map.
        renderer.markOverlaySurfaceDirty();
    }

    /**
     * In the text pass, the overlay's label centred on its label position.
     */
    protected void drawText(RenderContext ctx, DrawStep.Pass pass, double xOffset, double yOffset, Renderer renderer, double fontScale, double rotation) {
        if (pass == DrawStep.Pass.Text) {
            // A label with a half-opaque black background and white, shadowed text; null or empty
            // labels draw nothing.
            DrawUtil.drawCenteredLabel(ctx, overlay.getLabel(), labelPosition.x + xOffset, labelPosition.y + yOffset,
                    LABEL_BACKGROUND, 0.5f, LABEL_COLOR, 1f, fontScale, true);
        }
    }

    /**
     * Works out the screen bounds and label position of the overlay in the renderer's view.
     */
    protected abstract void updatePositions(Renderer renderer, double rotation);

    /**
     * Forgets what was derived from the overlay, to work it out again.
     */
    protected abstract void invalidateDerivedState();

    /**
     * Releases what was derived from the overlay, for good.
     */
    protected abstract void disposeDerivedState();
}
