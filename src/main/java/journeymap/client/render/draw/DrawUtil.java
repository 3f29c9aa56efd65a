package journeymap.client.render.draw;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.awt.geom.Point2D;
import java.util.List;

import journeymap.api.v2.client.model.ShapeProperties;
import journeymap.client.cartography.color.RGB;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.texture.TextureAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.texture.Texture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.vector.Matrix4f;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * The mod's drawing helpers: labels, rectangles, gradients, textured quads and polygons. Text is
 * drawn with the game's font; shapes and textures go to the game's GUI drawing, polygons to its
 * tessellator.
 */
public class DrawUtil {
    /**
     * Where a label goes from its anchor point: Left puts it left of the anchor (ending there),
     * Right puts it right of the anchor (starting there), Center centres it on the anchor.
     */
    public enum HAlign {
        Left, Center, Right
    }

    /**
     * Where a label goes from its anchor point: centred on it, or below it.
     */
    public enum VAlign {
        Middle, Below
    }

    /**
     * Padding of a label's background around its text, in unscaled pixels.
     */
    private static final int LABEL_PADDING = 2;

    /**
     * Set by sizeDisplay. While they are zero, drawClampedImage does not clamp.
     */
    private static double displayWidth;
    private static double displayHeight;

    public static void drawLabel(RenderContext ctx, String text, double x, double y, HAlign hAlign, VAlign vAlign, Integer bgColor, float bgAlpha, Integer color, float alpha, double fontScale, boolean fontShadow) {
        // Null or empty text draws nothing, not even its background.
        if (text == null || text.isEmpty()) {
            return;
        }
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        // Both sizes are in scaled pixels.
        double width = font.func_78256_a(text) * fontScale;
        double height = font.field_78288_b * fontScale;
        double left;
        switch (hAlign) {
            case Left:
                left = x - width;
                break;
            case Right:
                left = x;
                break;
            default:
                left = x - width / 2;
                break;
        }
        // Below puts the label's top at y; Middle centres it on y.
        double top = vAlign == VAlign.Below ? y : y - height / 2;
        // The background is padded by 2 pixels times the scale on each side, so scale 2 gives 4.
        // It is skipped when there is no colour or the alpha is zero.
        if (bgColor != null && bgAlpha > 0) {
            double pad = LABEL_PADDING * fontScale;
            drawRectangle(ctx, left - pad, top - pad, width + pad * 2, height + pad * 2, bgColor, bgAlpha);
        }

        MatrixStack poseStack = ctx.getPoseStack();
        // Pushed so the translate and scale do not leak into the caller's pose; popped after
        // drawing.
        poseStack.func_227860_a_();
        // The text is drawn at 0,0 after translating, so the scale applies about the label's
        // top-left.
        poseStack.func_227861_a_(left, top, 0);
        if (fontScale != 1) {
            poseStack.func_227862_a_((float) fontScale, (float) fontScale, 1);
        }
        // A null colour means white.
        int argb = RGB.toArgb(color == null ? 0xFFFFFF : color, alpha);
        if (fontShadow) {
            font.func_238405_a_(poseStack, text, 0, 0, argb);
        } else {
            font.func_238421_b_(poseStack, text, 0, 0, argb);
        }
        poseStack.func_227865_b_();
    }

    public static void drawCenteredLabel(RenderContext ctx, String text, double x, double y, Integer bgColor, float bgAlpha, Integer color, float alpha, double fontScale, boolean fontShadow) {
        drawLabel(ctx, text, x, y, HAlign.Center, VAlign.Middle, bgColor, bgAlpha, color, alpha, fontScale, fontShadow);
    }

    public static void drawRectangle(RenderContext ctx, double x, double y, double width, double height, int color, float alpha) {
        // Nothing is drawn for a zero or negative size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The corners are rounded to whole pixels, so a rectangle under half a pixel wide may draw
        // nothing.
        AbstractGui.func_238467_a_(ctx.getPoseStack(), (int) Math.round(x), (int) Math.round(y), (int) Math.round(x + width), (int) Math.round(y + height), RGB.toArgb(color, alpha));
    }

    /**
     * A one-pixel frame just inside the rectangle.
     */
    public static void drawFrame(RenderContext ctx, double x, double y, double width, double height, int color, float alpha) {
        // The top and bottom rows span the full width. The sides fill only the rows between them,
        // so corners are drawn once. At height 5 the sides cover rows 1 to 3; at height 2 they are
        // skipped.
        drawRectangle(ctx, x, y, width, 1, color, alpha);
        drawRectangle(ctx, x, y + height - 1, width, 1, color, alpha);
        drawRectangle(ctx, x, y + 1, 1, height - 2, color, alpha);
        drawRectangle(ctx, x + width - 1, y + 1, 1, height - 2, color, alpha);
    }

    /**
     * A rectangle shading from the start colour at its top to the end colour at its bottom.
     */
    public static void drawGradientRect(RenderContext ctx, double x, double y, double width, double height, int startColor, float startAlpha, int endColor, float endAlpha) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // The corners are rounded to whole pixels, as in drawRectangle.
        Gui.INSTANCE.fillGradient(ctx.getPoseStack(), (int) Math.round(x), (int) Math.round(y), (int) Math.round(x + width), (int) Math.round(y + height),
                RGB.toArgb(startColor, startAlpha), RGB.toArgb(endColor, endAlpha));
    }

    public static void drawQuad(RenderContext ctx, DynamicTexture texture, double x, double y, double width, double height, boolean flip, double rotation) {
        drawQuad(ctx, texture, 0xFFFFFF, 1f, x, y, width, height, flip, rotation);
    }

    public static void drawQuad(RenderContext ctx, DynamicTexture texture, int color, float alpha, double x, double y, double width, double height, boolean flip, double rotation) {
        drawQuad(ctx, texture, color, alpha, x, y, width, height, flip, rotation, false);
    }

    public static void drawQuad(RenderContext ctx, DynamicTexture texture, int color, float alpha, double x, double y, double width, double height, boolean flip, double rotation, boolean blur) {
        // Draws the whole texture with alpha blending, repeating at its edges.
        drawQuad(ctx, texture, color, alpha, x, y, width, height, 0, 0, 1, 1, rotation, flip, true, GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, false, blur);
    }

    /**
     * Draws the part of the texture between the UVs (0..1) over the rectangle, tinted by the
     * colour, mirrored left to right when flipped, blended with the given factors, smoothed when
     * blurred and clamped at its edges when asked. The pose the game's GUI draws with has no
     * rotation, so the quad is drawn unrotated.
     */
    public static void drawQuad(RenderContext ctx, DynamicTexture texture, int color, float alpha, double x, double y, double width, double height, double minU, double minV, double maxU, double maxV, double rotation, boolean flip, boolean blend, int glBlendSfactor, int glBlendDFactor, boolean clampTexture, boolean blur) {
        NativeImage image = texture == null ? null : texture.func_195414_e();
        // A missing texture or image, or an empty size, draws nothing.
        if (image == null || width <= 0 || height <= 0) {
            return;
        }
        int imageWidth = image.func_195702_a();
        int imageHeight = image.func_195714_b();
        // The UVs become pixels. A 64-wide image with u 0.25 to 0.75 gives u 16 and width 32.
        int u = (int) Math.round(minU * imageWidth);
        int v = (int) Math.round(minV * imageHeight);
        // At least 1 pixel, so the scale below never divides by zero.
        int regionWidth = Math.max(1, (int) Math.round((maxU - minU) * imageWidth));
        int regionHeight = Math.max(1, (int) Math.round((maxV - minV) * imageHeight));

        // Bound first, because the texture parameters apply to the bound texture.
        texture.func_229148_d_();
        int filter = blur ? GL11.GL_LINEAR : GL11.GL_NEAREST;
        // The parameters stay on the texture, so every draw sets them anew.
        RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
        int wrap = clampTexture ? GL12.GL_CLAMP_TO_EDGE : GL11.GL_REPEAT;
        RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, wrap);
        RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, wrap);
        if (blend) {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(glBlendSfactor, glBlendDFactor);
        }
        float[] rgba = RGB.floats(color, alpha);
        // The tint applies to this draw only; it is reset to white after.
        RenderSystem.color4f(rgba[0], rgba[1], rgba[2], rgba[3]);
        MatrixStack poseStack = ctx.getPoseStack();
        poseStack.func_227860_a_();
        // Flipping moves the origin to the right edge and scales x by -1, mirroring the quad.
        poseStack.func_227861_a_(flip ? x + width : x, y, 0);
        // Stretches the source region to the target size; a region 32 wide drawn 48 wide scales by
        // 1.5.
        poseStack.func_227862_a_((float) (width / regionWidth) * (flip ? -1 : 1), (float) (height / regionHeight), 1);
        AbstractGui.func_238463_a_(poseStack, 0, 0, u, v, regionWidth, regionHeight, imageWidth, imageHeight);
        poseStack.func_227865_b_();
        RenderSystem.color4f(1f, 1f, 1f, 1f);
        if (blend) {
            // Restores the game's default blend factors for the draws that follow.
            RenderSystem.defaultBlendFunc();
        }
    }

    /**
     * Draws the texture scaled, its position kept inside the display.
     */
    public static void drawClampedImage(RenderContext ctx, DynamicTexture texture, Integer color, float alpha, double x, double y, float scale, double rotation) {
        NativeImage image = texture == null ? null : texture.func_195414_e();
        if (image == null) {
            return;
        }
        double width = image.func_195702_a() * scale;
        double height = image.func_195714_b() * scale;
        // Keeps the image inside the display. On an 800-wide display a 64-wide image has x at most
        // 736; an image wider than the display gets x 0.
        if (displayWidth > 0) {
            x = Math.max(0, Math.min(x, displayWidth - width));
        }
        if (displayHeight > 0) {
            y = Math.max(0, Math.min(y, displayHeight - height));
        }
        // A null colour draws untinted.
        drawQuad(ctx, texture, color == null ? 0xFFFFFF : color, alpha, x, y, width, height, false, rotation);
    }

    /**
     * Draws the texture at its own size times the scale, tinted by the colour.
     */
    public static void drawColoredImage(RenderContext ctx, DynamicTexture texture, int color, float alpha, double x, double y, float scale, double rotation) {
        NativeImage image = texture == null ? null : texture.func_195414_e();
        if (image == null) {
            return;
        }
        drawQuad(ctx, texture, color, alpha, x, y, image.func_195702_a() * scale, image.func_195714_b() * scale, false, rotation);
    }

    /**
     * Draws a polygon: its fill as the triangles of the fill points (every three a triangle), in the
     * fill colour, or with the texture laid over the blocks (one image pixel a block, the texture
     * points being the blocks' x and z), then each stroke ring as a closed line. A part whose
     * opacity (or, for the outline, width) is zero is not drawn.
     */
    public static void drawPolygon(RenderContext ctx, double xOffset, double yOffset, List<Point2D.Double> fillPoints, List<List<Point2D.Double>> strokePoints,
                                   List<Point2D.Double> texturePoints, Texture texture, ShapeProperties shapeProperties) {
        // Taken once, so every vertex is transformed by the pose as it is now.
        Matrix4f matrix = ctx.getPoseStack().func_227866_c_().func_227870_a_();
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Fewer than three points make no triangle, so the fill is skipped.
        if (shapeProperties.getFillOpacity() > 0 && fillPoints.size() >= 3) {
            float[] rgba = RGB.floats(shapeProperties.getFillColor(), shapeProperties.getFillOpacity());
            // The width alone serves as the texture size for both axes. A texture without
            // TextureAccess gives a plain colour fill; the max(1) avoids dividing by zero.
            int textureSize = texture instanceof TextureAccess ? Math.max(1, ((TextureAccess) texture).journeymap$getWidth()) : 0;
            if (textureSize > 0) {
                texture.func_229148_d_();
            } else {
                // Texturing is turned back on after the fill.
                RenderSystem.disableTexture();
            }
            // The vertex format has texture coordinates only when a texture is drawn, matching the
            // vertices below.
            buffer.func_181668_a(GL11.GL_TRIANGLES, textureSize > 0 ? DefaultVertexFormats.field_181709_i : DefaultVertexFormats.field_181706_f);
            for (int i = 0; i < fillPoints.size(); i++) {
                Point2D.Double point = fillPoints.get(i);
                IVertexBuilder vertex = buffer.func_227888_a_(matrix, (float) (point.x + xOffset), (float) (point.y + yOffset), 0);
                // When textured, the texture points must be at least as many as the fill points,
                // and in the same order.
                if (textureSize > 0) {
                    // The UV is the block coordinate over the texture size, so block 40 on a
                    // 16-wide texture gives 2.5. Values past 1 depend on the texture's wrap mode.
                    vertex = vertex.func_225583_a_((float) (texturePoints.get(i).x / textureSize), (float) (texturePoints.get(i).y / textureSize));
                }
                vertex.func_227885_a_(rgba[0], rgba[1], rgba[2], rgba[3]).func_181675_d();
            }
            tessellator.func_78381_a();
            RenderSystem.enableTexture();
        }
        if (shapeProperties.getStrokeOpacity() > 0 && shapeProperties.getStrokeWidth() > 0) {
            float[] rgba = RGB.floats(shapeProperties.getStrokeColor(), shapeProperties.getStrokeOpacity());
            RenderSystem.disableTexture();
            // The line width is the stroke width, reset to 1 after.
            RenderSystem.lineWidth(shapeProperties.getStrokeWidth());
            for (List<Point2D.Double> ring : strokePoints) {
                // Each ring is its own line loop, which joins its last point back to its first.
                buffer.func_181668_a(GL11.GL_LINE_LOOP, DefaultVertexFormats.field_181706_f);
                for (Point2D.Double point : ring) {
                    buffer.func_227888_a_(matrix, (float) (point.x + xOffset), (float) (point.y + yOffset), 0)
                            .func_227885_a_(rgba[0], rgba[1], rgba[2], rgba[3]).func_181675_d();
                }
                tessellator.func_78381_a();
            }
            RenderSystem.lineWidth(1f);
            RenderSystem.enableTexture();
        }
        // Blending is turned off at the end, whatever it was before.
        RenderSystem.disableBlend();
    }

    /**
     * Sets the size of the display the helpers draw in.
     */
    public static void sizeDisplay(RenderContext ctx, double width, double height) {
        displayWidth = width;
        displayHeight = height;
    }

    /**
     * The game's GUI drawing, for the parts of it only its subclasses reach.
     */
    private static final class Gui extends AbstractGui {
        private static final Gui INSTANCE = new Gui();

        void fillGradient(MatrixStack poseStack, int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
            func_238468_a_(poseStack, x1, y1, x2, y2, colorFrom, colorTo);
        }
    }
}
