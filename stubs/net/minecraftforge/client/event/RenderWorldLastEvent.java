// Stand-in for Forge's RenderWorldLastEvent: posted after the world is drawn in a frame, with the
// pose of the camera.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Gives no partial ticks, unlike Forge's event; only the camera's pose.
 */
public class RenderWorldLastEvent extends Event {
    private final MatrixStack matrixStack;

    public RenderWorldLastEvent(MatrixStack matrixStack) {
        this.matrixStack = matrixStack;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }
}
