/*
 * Underlined, right-aligned, text-only on/off button that draws a rotated arrow glyph after its
 * label while sorting is set. It also draws a one-pixel line under itself while active. getKey
 * returns the stored key string unchanged, and setSorting turns the arrow on or off.
 */
package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureAccess;
import journeymap.client.texture.TextureCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * An OnOffButton that also shows a sort glyph.
 */
public class SortButton extends OnOffButton {

    private final String key;
    private boolean sorting = true;
    protected DynamicTexture glyphIcon = TextureCache.getTexture(TextureCache.ARROW_GLYPH);

    public SortButton(String message, String key, boolean toggled, IPressable onPress) {
        super(message, message, toggled, onPress);
        this.key = key;
        this.setTextOnly(Minecraft.func_71410_x().field_71466_p);
        this.drawUnderline(true);
        // Widens the fitted text width by 5 pixels to leave room for the glyph.
        this.func_230991_b_(field_230688_j_ + 5);
        setHorizontalAlignment(DrawUtil.HAlign.Right);
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        super.func_230431_b_(poseStack, mouseX, mouseY, partialTicks);
        RenderContext ctx = RenderBackends.get().context(poseStack);

        if (sorting) {
            // The glyph is scaled to a quarter of its size and centred vertically on getMiddleY: a
            // texture 32 pixels high becomes 8 and is drawn from 4 above the middle. Its rotation
            // is 90 when toggled and -90 otherwise.
            DrawUtil.drawClampedImage(ctx, glyphIcon, varLabelColor, 0.8F,
                    this.getX() + this.getFitWidth(Minecraft.func_71410_x().field_71466_p) - 5,
                    getMiddleY() - (((TextureAccess) glyphIcon).journeymap$getHeight() * 0.25f) / 2f, 0.25f, toggled ? 90 : -90);
        }
        if (this.isActive()) {
            // Drawn at getY() plus field_230689_k_, just below the button, one pixel high.
            DrawUtil.drawRectangle(ctx, this.getX(), this.getY() + this.field_230689_k_, field_230688_j_, 1, customFrameColorDark, 1);
        }
    }

    public String getKey() {
        return key;
    }

    public void setSorting(boolean sorting) {
        this.sorting = sorting;
    }
}
