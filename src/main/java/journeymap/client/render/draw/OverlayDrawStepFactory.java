package journeymap.client.render.draw;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.display.PolygonOverlay;
import journeymap.api.v2.client.model.ShapeProperties;
import journeymap.client.texture.SharedOverlayImageLease;
import journeymap.client.texture.TextureCache;

/**
 * The draw steps of the markers and polygons shown: one per overlay, made when a map first draws it
 * and shared by all maps, disposed when the overlay is removed. A polygon filled with an image
 * draws it from a shared lease on the image's texture; one filled with a texture resource borrows
 * the texture the texture cache loads for it.
 */
public class OverlayDrawStepFactory {
    /**
     * Keyed by identity, so two equal overlays get separate steps, and remove finds a step only
     * through the very object it was made for.
     */
    private static final Map<Displayable, BaseOverlayDrawStep<?>> steps = new IdentityHashMap<>();

    /**
     * The draw steps of the overlays, in their order.
     */
    public static synchronized List<DrawStep> getDrawSteps(List<Displayable> overlays) {
        List<DrawStep> drawSteps = new ArrayList<>(overlays.size());
        for (Displayable overlay : overlays) {
            // A step is made only for an overlay seen first; later frames and other maps reuse it.
            // The lock keeps two maps drawing at once from making two steps for one overlay.
            drawSteps.add(steps.computeIfAbsent(overlay, OverlayDrawStepFactory::create));
        }
        return drawSteps;
    }

    /**
     * The overlay is no longer shown: its draw step, if it had one, is disposed.
     */
    public static synchronized void remove(Displayable overlay) {
        BaseOverlayDrawStep<?> step = steps.remove(overlay);
        if (step != null) {
            // The step leaves the map before it is disposed, so no later getDrawSteps hands out a
            // disposed step.
            step.dispose();
        }
    }

    private static BaseOverlayDrawStep<?> create(Displayable overlay) {
        if (overlay instanceof MarkerOverlay) {
            return new DrawMarkerStep((MarkerOverlay) overlay);
        }
        // Any overlay that is not a marker must be a polygon, or this cast throws.
        PolygonOverlay polygon = (PolygonOverlay) overlay;
        DrawPolygonStep step = new DrawPolygonStep(polygon);
        ShapeProperties shape = polygon.getShapeProperties();
        if (shape.getImage() != null) {
            SharedOverlayImageLease lease = SharedOverlayImageLease.acquire(shape.getImage());
            step.setNativeTextureSource(lease, lease.image());
        } else if (shape.getImageLocation() != null) {
            // The texture cache loads and keeps the texture; the step only borrows it by its
            // location.
            TextureCache.getTexture(shape.getImageLocation());
            step.setBorrowedTextureSource(shape.getImageLocation(), null);
        }
        return step;
    }
}
