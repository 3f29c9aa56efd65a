// Stand-in for Minecraft's AbstractGui: the drawing helpers of GUI parts. Fills, gradients and
// textures draw nothing here; text goes through the font, which records it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;

public abstract class AbstractGui {
    /** fill */
    public static void func_238467_a_(MatrixStack matrixStack, int minX, int minY, int maxX, int maxY, int color) {
    }

    /** drawCenteredString */
    public static void func_238471_a_(MatrixStack matrixStack, FontRenderer font, String text, int x, int y, int color) {
        font.func_238405_a_(matrixStack, text, (float) (x - font.func_78256_a(text) / 2), (float) y, color);
    }

    /** drawCenteredString (text component) */
    public static void func_238472_a_(MatrixStack matrixStack, FontRenderer font, ITextComponent text, int x, int y, int color) {
        IReorderingProcessor line = text.func_241878_f();
        font.func_238407_a_(matrixStack, line, (float) (x - font.func_243245_a(line) / 2), (float) y, color);
    }

    /** fillGradient */
    protected void func_238468_a_(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    /** blit: a part of the bound 256x256 texture */
    public void func_238474_b_(MatrixStack matrixStack, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
    }

    /** blit: a part of the bound texture of the given size */
    public static void func_238463_a_(MatrixStack matrixStack, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
    }

    /** setBlitOffset */
    public void func_230926_e_(int offset) {
    }
}
