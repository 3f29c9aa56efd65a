/*
 * Draws GUI pieces with the game's own drawing. drawContinuousTexturedBox sizes a texture region
 * to any box by tiling its edges and middle instead of stretching them, drawing each piece with
 * one shared Blitter. drawPopupPanel builds a bordered panel from five filled rectangles. The box
 * drawing sets the Blitter's depth on every call, and that depth stays set until the next call
 * changes it.
 */
package journeymap.client.ui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.ResourceLocation;

/**
 * GUI drawing helpers.
 */
public class GuiUtils {
    private static final int PANEL_COLOR = 0xF0100010;
    private static final int PANEL_BORDER_TOP = 0x505000FF;
    private static final int PANEL_BORDER_BOTTOM = 0x5028007F;
    /**
     * The one Blitter is shared by every box draw, so its depth is whatever the last
     * drawContinuousTexturedBox set.
     */
    private static final Blitter BLITTER = new Blitter();

    /**
     * Draws a region of a texture stretched to a size, keeping its borders (top, bottom, left,
     * right) unstretched: the corners as they are, the edges and the middle repeated; at the
     * depth zLevel.
     */
    public static void drawContinuousTexturedBox(MatrixStack poseStack, ResourceLocation res, int x, int y, int u, int v, int width, int height, int textureWidth, int textureHeight, int topBorder, int bottomBorder, int leftBorder, int rightBorder, float zLevel) {
        // With no game instance the binding is skipped, and the pieces are drawn with whatever
        // texture is already bound.
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft != null) {
            minecraft.func_110434_K().func_110577_a(res);
        }
        // Resetting the tint to opaque white draws the texture's own colours; blending lets its
        // transparent pixels show through.
        RenderSystem.color4f(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        // The depth is truncated to a whole number, so a zLevel of 0.9 draws at depth 0.
        BLITTER.func_230926_e_((int) zLevel);

        // The filler is the texture's middle between its borders, and the canvas is the space it
        // must cover. For example, a texture 200 wide with 3-pixel side borders drawn 100 wide
        // gives a filler of 194 and a canvas of 94.
        int fillerWidth = textureWidth - leftBorder - rightBorder;
        int fillerHeight = textureHeight - topBorder - bottomBorder;
        int canvasWidth = width - leftBorder - rightBorder;
        int canvasHeight = height - topBorder - bottomBorder;
        // If the texture has no middle, or the box is smaller than its borders, the region is
        // drawn once unsliced. This also keeps the divisions below from dividing by zero.
        if (fillerWidth <= 0 || fillerHeight <= 0 || canvasWidth < 0 || canvasHeight < 0) {
            BLITTER.func_238474_b_(poseStack, x, y, u, v, width, height);
            return;
        }
        // With a canvas of 94 and a filler of 40, this gives 2 whole passes and 14 left over, so
        // three columns are drawn: 40, 40 and 14.
        int xPasses = canvasWidth / fillerWidth;
        int remainderWidth = canvasWidth % fillerWidth;
        int yPasses = canvasHeight / fillerHeight;
        int remainderHeight = canvasHeight % fillerHeight;

        // Corners
        BLITTER.func_238474_b_(poseStack, x, y, u, v, leftBorder, topBorder);
        // The right and bottom corners sit just past the canvas on screen but just past the filler
        // in the texture.
        BLITTER.func_238474_b_(poseStack, x + leftBorder + canvasWidth, y, u + leftBorder + fillerWidth, v, rightBorder, topBorder);
        BLITTER.func_238474_b_(poseStack, x, y + topBorder + canvasHeight, u, v + topBorder + fillerHeight, leftBorder, bottomBorder);
        BLITTER.func_238474_b_(poseStack, x + leftBorder + canvasWidth, y + topBorder + canvasHeight, u + leftBorder + fillerWidth, v + topBorder + fillerHeight, rightBorder, bottomBorder);

        // The loop takes one extra pass when there is a remainder, and that last pass draws only
        // the remainder's width.
        for (int i = 0; i < xPasses + (remainderWidth > 0 ? 1 : 0); i++) {
            int pieceWidth = i == xPasses ? remainderWidth : fillerWidth;
            int pieceX = x + leftBorder + i * fillerWidth;
            // Top and bottom edges
            BLITTER.func_238474_b_(poseStack, pieceX, y, u + leftBorder, v, pieceWidth, topBorder);
            BLITTER.func_238474_b_(poseStack, pieceX, y + topBorder + canvasHeight, u + leftBorder, v + topBorder + fillerHeight, pieceWidth, bottomBorder);
            // The middle
            for (int j = 0; j < yPasses + (remainderHeight > 0 ? 1 : 0); j++) {
                int pieceHeight = j == yPasses ? remainderHeight : fillerHeight;
                // Every middle piece is cut from the filler's top-left corner, so a short last
                // piece shows only the filler's start.
                BLITTER.func_238474_b_(poseStack, pieceX, y + topBorder + j * fillerHeight, u + leftBorder, v + topBorder, pieceWidth, pieceHeight);
            }
        }
        // Left and right edges
        for (int j = 0; j < yPasses + (remainderHeight > 0 ? 1 : 0); j++) {
            int pieceHeight = j == yPasses ? remainderHeight : fillerHeight;
            int pieceY = y + topBorder + j * fillerHeight;
            BLITTER.func_238474_b_(poseStack, x, pieceY, u, v + topBorder, leftBorder, pieceHeight);
            BLITTER.func_238474_b_(poseStack, x + leftBorder + canvasWidth, pieceY, u + leftBorder + fillerWidth, v + topBorder, rightBorder, pieceHeight);
        }
    }

    /**
     * Draws the panel behind a popup's content: a dark fill inside a two-tone border.
     */
    public static void drawPopupPanel(MatrixStack poseStack, int x, int y, int width, int height) {
        // The fill is inset by one pixel so it stays inside the border lines.
        AbstractGui.func_238467_a_(poseStack, x + 1, y + 1, x + width - 1, y + height - 1, PANEL_COLOR);
        AbstractGui.func_238467_a_(poseStack, x, y, x + width, y + 1, PANEL_BORDER_TOP);
        AbstractGui.func_238467_a_(poseStack, x, y + height - 1, x + width, y + height, PANEL_BORDER_BOTTOM);
        // The side lines run from y+1 to height-1 so they don't overdraw the top and bottom lines.
        AbstractGui.func_238467_a_(poseStack, x, y + 1, x + 1, y + height - 1, PANEL_BORDER_TOP);
        AbstractGui.func_238467_a_(poseStack, x + width - 1, y + 1, x + width, y + height - 1, PANEL_BORDER_BOTTOM);
    }

    /**
     * The game's GUI drawing of texture regions.
     */
    private static final class Blitter extends AbstractGui {
    }
}
