/*
 * Draws a popup button as the game's textured button background with a sprite over it, while
 * pressing still opens the popup as PopupButton does. The title goes to PopupButton as its label.
 * The sprite can be colour-tinted and is faded when the button is disabled.
 */
package journeymap.client.ui.component.popupscreenbutton;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Supplier;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.GuiUtils;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/**
 * A popup button that shows a sprite, optionally tinted, instead of a label (the title stays its
 * message).
 */
public class ImagePopupButton<T> extends PopupButton<T> {
    protected final ResourceLocation sprite;
    /**
     * Null means no tint: the sprite is then drawn with 0xFFFFFF.
     */
    protected final Integer tint;

    public ImagePopupButton(int width, int height, ResourceLocation sprite, ITextComponent title, Supplier<PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        this(width, height, sprite, null, title, screenSupplier, onClose);
    }

    public ImagePopupButton(int width, int height, ResourceLocation sprite, Integer tint, ITextComponent title, Supplier<PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, title, screenSupplier, onClose);
        this.sprite = sprite;
        this.tint = tint;
    }

    /**
     * The game's button background for the state, then the sprite one pixel in from its edges.
     */
    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // Picks the background's texture row by state; disabled takes precedence over hovered or
        // focused.
        int textureV = !isEnabled() ? 46 : isHoveredOrFocused() ? 86 : 66;
        GuiUtils.drawContinuousTexturedBox(poseStack, field_230687_i_, getX(), getY(), 0, textureV, field_230688_j_, field_230689_k_, 200, 20, 2, 3, 2, 2, 0.0F);
        // A disabled button draws its sprite at half opacity, an enabled one fully opaque.
        DrawUtil.drawQuad(RenderBackends.get().context(poseStack), TextureCache.getTexture(sprite), tint == null ? 0xFFFFFF : tint, isEnabled() ? 1f : 0.5f,
                getX() + 1, getY() + 1, field_230688_j_ - 2, field_230689_k_ - 2, false, 0);
    }
}
