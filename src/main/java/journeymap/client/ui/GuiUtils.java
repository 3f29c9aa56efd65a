package journeymap.client.ui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.ResourceLocation;

/**
 * GUI drawing helpers.
 */
public class GuiUtils {
    /**
     * Draws a region of a texture stretched to a size, keeping its borders (top, bottom, left,
     * right) unstretched.
     */
    public static void drawContinuousTexturedBox(MatrixStack poseStack, ResourceLocation res, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight, int topBorder, int bottomBorder, int leftBorder, int rightBorder, float zLevel) {
        // SKELETON
    }

    /**
     * Draws the panel behind a popup's content.
     */
    public static void drawPopupPanel(MatrixStack poseStack, int x, int y, int width, int height) {
        // SKELETON
    }
}
