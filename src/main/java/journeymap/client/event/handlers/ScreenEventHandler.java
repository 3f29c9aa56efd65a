package journeymap.client.event.handlers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;

/**
 * Screen hooks: runs before a screen is drawn.
 */
public class ScreenEventHandler {

    private static final ScreenEventHandler INSTANCE = new ScreenEventHandler();

    public static ScreenEventHandler getInstance() {
        return INSTANCE;
    }

    public void onScreenPreRender(Screen screen, MatrixStack poseStack, int mouseX, int mouseY) {
        // SKELETON
    }
}
