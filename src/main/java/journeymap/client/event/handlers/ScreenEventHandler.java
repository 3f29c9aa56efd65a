package journeymap.client.event.handlers;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayDeque;
import java.util.Deque;

import journeymap.api.v2.client.ui.component.LayeredScreen;

import net.minecraft.client.gui.screen.Screen;

/**
 * Screen hooks: runs before a screen is drawn.
 */
public class ScreenEventHandler {

    /**
     * The most layers drawn below a screen, against a loop of layers.
     */
    private static final int MAX_LAYERS = 16;

    private static final ScreenEventHandler INSTANCE = new ScreenEventHandler();

    public static ScreenEventHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Before a layered screen (a popup over another screen) is drawn, draws the screens it lies
     * over, the bottom one first, with the mouse off them so none shows a hover. The game then
     * draws the layered screen on top.
     */
    public void onScreenPreRender(Screen screen, MatrixStack poseStack, int mouseX, int mouseY) {
        if (!(screen instanceof LayeredScreen)) {
            return;
        }
        Deque<Screen> below = new ArrayDeque<>();
        Screen layer = ((LayeredScreen) screen).getBackgroundScreen();
        while (layer != null && layer != screen && below.size() < MAX_LAYERS) {
            below.push(layer);
            layer = layer instanceof LayeredScreen ? ((LayeredScreen) layer).getBackgroundScreen() : null;
        }
        for (Screen background : below) {
            poseStack.func_227860_a_();
            background.func_230430_a_(poseStack, -1, -1, 0);
            poseStack.func_227865_b_();
        }
    }
}
