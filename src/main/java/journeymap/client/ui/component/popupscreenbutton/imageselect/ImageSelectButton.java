/*
 * A popup button with an empty label whose face draws a tinted texture, looked up by its resource
 * location, at a fixed image size. The location and color can be changed with setters, and both
 * are read again on each draw.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Supplier;

import journeymap.client.cartography.color.RGB;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class ImageSelectButton<T> extends PopupButton<T> {
    private ResourceLocation location;
    private int color;
    private boolean blur;
    private final int imageWidth;
    private final int imageHeight;

    public ImageSelectButton(int width, int height, int imageWidth, int imageHeight, ResourceLocation location, Integer color, ITextComponent title, boolean blur, Supplier<PopupButtonScreen<T>> screen, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, StringTextComponent.field_240750_d_, screen, onClose);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.location = location;
        // -1 is the tint used when no color is given.
        this.color = -1;
        this.blur = blur;
        if(color != null) {
            // A color given here is converted with RGB.floats and RGB.toInteger, but setColor
            // stores its value unchanged.
            this.color = RGB.toInteger(RGB.floats(color, 255));
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLocation(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        super.func_230431_b_(poseStack, mouseX, mouseY, partialTick);
        // Looked up again on each draw, so a new value from setLocation shows on the next frame.
        DynamicTexture tex = TextureCache.getTexture(location);
        Minecraft.func_71410_x().func_228019_au_().func_228487_b_().func_228461_a_();

        RenderContext ctx = RenderBackends.get().context(poseStack);
        // The image is offset by an eighth of its own size: an image 32 wide starts 4 pixels right
        // of the button's x.
        DrawUtil.drawQuad(ctx, tex, color, 1, getX() + (imageWidth>>3), getY() + (imageHeight>>3), imageWidth, imageHeight, false, 0, blur);
    }

    /**
     * Overridden with an empty body, so this class writes no text here.
     */
    public void renderString(MatrixStack poseStack, FontRenderer font, int color) {
        //No string is rendered
    }
}
