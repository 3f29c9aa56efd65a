package journeymap.client.event.handlers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;

/**
 * Screen hooks: runs before a screen is drawn.
 */
public class ScreenEventHandler {

    /**
     * The single handler the screen events go to. It keeps no state, so every caller shares this
     * instance.
     */
    private static final ScreenEventHandler INSTANCE = new ScreenEventHandler();

    public static ScreenEventHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Runs before the game draws a screen. A layered screen (a popup over another screen) draws
     * the screens it lies over itself (LayeredScreen), bottom one first, so nothing is drawn
     * here: drawing them here too would draw every layer below twice in one frame.
     */
    public void onScreenPreRender(Screen screen, MatrixStack poseStack, int mouseX, int mouseY) {
    }
}
