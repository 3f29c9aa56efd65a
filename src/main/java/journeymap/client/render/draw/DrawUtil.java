package journeymap.client.render.draw;

import journeymap.client.render.backend.RenderContext;

import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * The mod's drawing helpers: labels, rectangles, gradients and textured quads.
 */
public class DrawUtil {
    /**
     * Where a label goes from its anchor point.
     */
    public enum HAlign {
        Left, Center, Right
    }

    public enum VAlign {
        Above, Middle, Below
    }

    public static void drawLabel(RenderContext ctx, String text, double x, double y, HAlign hAlign, VAlign vAlign, Integer bgColor, float bgAlpha, Integer color, float alpha, double fontScale, boolean fontShadow) {
        // SKELETON
    }

    public static void drawCenteredLabel(RenderContext ctx, String text, double x, double y, Integer bgColor, float bgAlpha, Integer color, float alpha, double fontScale, boolean fontShadow) {
        // SKELETON
    }

    public static void drawRectangle(RenderContext ctx, double x, double y, double width, double height, int color, float alpha) {
        // SKELETON
    }

    public static void drawGradientRect(RenderContext ctx, double x, double y, double width, double height, int startColor, float startAlpha, int endColor, float endAlpha) {
        // SKELETON
    }

    public static void drawQuad(RenderContext ctx, DynamicTexture texture, double x, double y, double width, double height, boolean flip, double rotation) {
        // SKELETON
    }

    public static void drawQuad(RenderContext ctx, DynamicTexture texture, int color, float alpha, double x, double y, double width, double height, boolean flip, double rotation) {
        // SKELETON
    }

    public static void drawQuad(RenderContext ctx, DynamicTexture texture, int color, float alpha, double x, double y, double width, double height, boolean flip, double rotation, boolean blur) {
        // SKELETON
    }

    public static void drawQuad(RenderContext ctx, DynamicTexture texture, int color, float alpha, double x, double y, double width, double height, double minU, double minV, double maxU, double maxV, double rotation, boolean flip, boolean blend, int glBlendSfactor, int glBlendDFactor, boolean clampTexture, boolean blur) {
        // SKELETON
    }

    /**
     * Draws the texture scaled, its position kept inside the display.
     */
    public static void drawClampedImage(RenderContext ctx, DynamicTexture texture, Integer color, float alpha, double x, double y, float scale, double rotation) {
        // SKELETON
    }

    public static void drawColoredImage(RenderContext ctx, DynamicTexture texture, int color, float alpha, double x, double y, float scale, double rotation) {
        // SKELETON
    }

    /**
     * Sets the size of the display the helpers draw in.
     */
    public static void sizeDisplay(RenderContext ctx, double width, double height) {
        // SKELETON
    }
}
