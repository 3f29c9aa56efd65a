package journeymap.client.ui.component.screens;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayDeque;
import java.util.Deque;

import journeymap.client.ui.component.layouts.LinearLayout;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

/**
 * The base of the mod's full screens: a content layout over a footer layout, the screens to return
 * to when it closes, and an optional background.
 */
public abstract class JmUI extends Screen {
    protected final LinearLayout contentLayout = LinearLayout.vertical(4);
    protected final LinearLayout footerLayout = LinearLayout.horizontal(4);
    protected final Deque<Screen> returnDisplayStack = new ArrayDeque<>();
    protected boolean renderBackground;

    public JmUI(String title, boolean renderBackground, Screen returnDisplay) {
        super(new StringTextComponent(title));
        this.renderBackground = renderBackground;
        if (returnDisplay != null) {
            returnDisplayStack.push(returnDisplay);
        }
    }

    /**
     * Builds the screen again from scratch.
     */
    protected void rebuildWidgets() {
        // SKELETON
    }

    /**
     * Arranges the layouts and places them; runs after the subclass has built its widgets.
     */
    protected void repositionElements() {
        // SKELETON
    }

    /**
     * Closes this screen and opens the one it came from.
     */
    protected void closeAndReturn() {
        // SKELETON
    }

    /**
     * Draws a one-pixel frame.
     */
    protected void outline(MatrixStack poseStack, int x, int y, int width, int height) {
        // SKELETON
    }
}
