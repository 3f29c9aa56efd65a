package journeymap.client.render.backend;

import com.mojang.blaze3d.matrix.MatrixStack;

/**
 * What the draw helpers draw through: the pose of the frame being drawn.
 */
public interface RenderContext {
    /**
     * The helpers push and pop this stack around their own transforms.
     */
    MatrixStack getPoseStack();
}
