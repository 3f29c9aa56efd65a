package journeymap.client.render.backend;

import com.mojang.blaze3d.matrix.MatrixStack;

/**
 * A way of drawing: it makes the context the draw helpers draw through.
 */
public interface RenderBackend {
    /**
     * Called with the pose of the frame being drawn.
     */
    RenderContext context(MatrixStack poseStack);
}
