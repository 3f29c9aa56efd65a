package journeymap.client.render.draw;

import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.map.Renderer;

/**
 * Something a map draws in passes: its shapes and images first, then its text over them, then its
 * tooltip.
 */
public interface DrawStep {
    /**
     * The passes run in this order so text lies over every shape, and tooltips over text.
     */
    enum Pass {
        Object, Text, Tooltip
    }

    /**
     * Draws the pass at the renderer's view, moved by the offsets, its text at the font scale.
     */
    void draw(RenderContext ctx, Pass pass, double xOffset, double yOffset, Renderer renderer, double fontScale, double rotation);
}
