/*
 * A popup button that opens a color picker screen and shows a color wheel texture on its face. The
 * picker screen is built by a supplier that reads the current color and the alpha flag only when
 * it is invoked, so each opening starts from whatever values the suppliers give then. The chosen
 * result is passed to the onClose callback as a ColorPickerResponse.
 */
package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import journeymap.client.Constants;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.text.StringTextComponent;

public class ColorPickerButton extends PopupButton<ColorPickerScreen.ColorPickerResponse> {
    /**
     * Fetched once, when the button is constructed, and reused on every draw.
     */
    final DynamicTexture colorWheel = TextureCache.getTexture(TextureCache.ColorWheel);

    public ColorPickerButton(int width, int height, IntSupplier color, PopupButtonScreen.OnClose<ColorPickerScreen.ColorPickerResponse> onClose) {
        // Callers that give no alpha flag get a supplier that always answers false.
        this(width, height, color, () -> false, onClose);
    }

    public ColorPickerButton(int width, int height, IntSupplier color, BooleanSupplier withAlpha, PopupButtonScreen.OnClose<ColorPickerScreen.ColorPickerResponse> onClose) {
        // The label is an empty text component.
        super(width, height, new StringTextComponent(""), () -> new ColorPickerScreen(Constants.getTranslatedTextComponent(""), color.getAsInt(), withAlpha.getAsBoolean()), onClose);
        // Sets the tooltip as soon as the superclass constructor has run.
        init();
    }

    void init() {
        setTooltip(new String[]{Constants.getString("jm.common.button.colorwheel.tooltip")});
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        super.func_230431_b_(poseStack, mouseX, mouseY, partialTicks);
        RenderContext ctx = RenderBackends.get().context(poseStack);
        // Drawn after the superclass call, so the wheel sits on top of it, with a 3-pixel margin
        // on every side: a 20 by 20 button gives a 14 by 14 wheel at offset (3, 3).
        DrawUtil.drawQuad(ctx, colorWheel, getX() + 3, getY() + 3, func_230998_h_() - 6, func_238483_d_() - 6, false, 0);
    }
}
