/*
 * Holds the colour being picked as hue, saturation and brightness floats plus an alpha, and
 * rebuilds the packed colour from them whenever it is drawn or answered. Each Picker turns a mouse
 * point into fractions and calls one pick method, which updates the floats and rewrites the hex
 * field. Typing in the field feeds the floats back through setRgb. Every Painter method reads the
 * same floats, so the square, bars, swatch and field stay in step.
 */
package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;
import java.util.Locale;
import java.util.function.Consumer;

import journeymap.client.cartography.color.RGB;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.TextBox;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LayoutElement;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.StringWidget;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Picks a colour (with its alpha when asked): saturation and brightness on a square, the hue on a
 * bar beside it, the alpha on a second bar, each by clicking or dragging; or typed as hex in a
 * text field (RRGGBB, or AARRGGBB with alpha). Done answers the colour (0xRRGGBB, or 0xAARRGGBB
 * with alpha); Cancel, Escape or any other way out answers that it was cancelled, with the colour
 * it opened with.
 */
public class ColorPickerScreen extends PopupButtonScreen<ColorPickerScreen.ColorPickerResponse> {
    private static final int AREA_SIZE = 100;
    private static final int BAR_WIDTH = 12;
    private static final int SWATCH_SIZE = 24;
    private static final int STRIPE = 4;
    private static final int MARKER_COLOR = 0xFFFFFF;
    private static final int FRAME_COLOR = 0x404040;

    /**
     * The colour the screen opened with, answered unchanged on Cancel.
     */
    private final int color;
    private final boolean withAlpha;
    private float hue;
    private float saturation;
    private float brightness;
    private float alpha;
    private TextBox hexBox;

    public ColorPickerScreen(ITextComponent title, int color, boolean withAlpha) {
        super(title);
        this.color = color;
        this.withAlpha = withAlpha;
        // Without alpha the colour's top byte is ignored and alpha stays fully opaque.
        this.alpha = withAlpha ? ((color >>> 24) & 0xFF) / 255f : 1f;
        setRgb(color);
        // Starts as a cancelled answer, so a close by any way other than Done answers the opening
        // colour as cancelled.
        this.response = new ColorPickerResponse(true, color);
    }

    /**
     * The colour picked so far, as it is answered.
     */
    private int getColor() {
        // HSBtoRGB sets the top byte to 0xFF, so it is masked off before the alpha is combined in
        // by RGB.toArgb.
        int rgb = Color.HSBtoRGB(hue, saturation, brightness) & 0xFFFFFF;
        return withAlpha ? RGB.toArgb(rgb, alpha) : rgb;
    }

    private void setRgb(int rgb) {
        // Reads only the low 24 bits, so alpha is left as it was; for example 0x80FF0000 gives hue
        // 0, saturation 1 and brightness 1.
        float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.brightness = hsb[2];
    }

    @Override
    protected void func_231160_c_() {
        layout.defaultChildLayoutSetting().alignHorizontallyCenter();
        ITextComponent title = field_230704_d_.getString().isEmpty() ? new TranslationTextComponent("jm.colorpicker.title") : field_230704_d_;
        layout.addChild(new StringWidget(title.func_230532_e_().func_240699_a_(TextFormatting.BOLD), field_230712_o_));

        LinearLayout pickers = LinearLayout.horizontal(6);
        pickers.addChild(new Picker(AREA_SIZE, AREA_SIZE, this::pickSaturationBrightness, this::renderSaturationBrightness));
        pickers.addChild(new Picker(BAR_WIDTH, AREA_SIZE, this::pickHue, this::renderHue));
        if (withAlpha) {
            pickers.addChild(new Picker(BAR_WIDTH, AREA_SIZE, this::pickAlpha, this::renderAlpha));
        }
        // The swatch only shows the colour, so its pick does nothing.
        pickers.addChild(new Picker(SWATCH_SIZE, SWATCH_SIZE, point -> {
        }, this::renderSwatch));
        layout.addChild(pickers);

        LinearLayout hexRow = LinearLayout.horizontal(4);
        hexRow.defaultChildLayoutSetting().alignVerticallyMiddle();
        hexRow.addChild(new StringWidget(new StringTextComponent("#"), field_230712_o_));
        hexBox = new TextBox(hex(), field_230712_o_, withAlpha ? 60 : 48, 16, false, false, this::onHexTyped);
        hexBox.func_146203_f(withAlpha ? 8 : 6);
        hexRow.addChild(hexBox);
        layout.addChild(hexRow);

        LinearLayout buttons = LinearLayout.horizontal(4);
        buttons.addChild(new Button(0, 0, new TranslationTextComponent("gui.done"), b -> setResponseAndClose(new ColorPickerResponse(false, getColor()))));
        buttons.addChild(new Button(0, 0, DialogTexts.field_240633_d_, b -> setResponseAndClose(new ColorPickerResponse(true, color))));
        // The button row gets its own settings object, so later changes to the layout's defaults
        // leave it centred.
        layout.addChild(buttons, LayoutSettings.defaults().alignHorizontallyCenter());

        // Runs after every child is built, so all their widgets are added to the screen;
        // repositionElements then places them.
        layout.visitWidgets(this::func_230480_a_);
        repositionElements();
    }

    private String hex() {
        // Upper-case, zero-padded hex of the current colour: 0x00FF00 without alpha reads 00FF00.
        return withAlpha ? String.format(Locale.ROOT, "%08X", getColor()) : String.format(Locale.ROOT, "%06X", getColor());
    }

    /**
     * A complete hex colour typed in the field is taken; anything else waits for more typing.
     */
    private void onHexTyped() {
        String text = hexBox.func_146179_b().trim();
        // Needs exactly 6 digits (8 with alpha), all hex; an empty field is not marked as an error
        // but a partial or bad one is, and in both cases the floats stay unchanged.
        if (text.length() != (withAlpha ? 8 : 6) || !text.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
            hexBox.setErrorState(!text.isEmpty());
            return;
        }
        hexBox.setErrorState(false);
        // Parsed as a long because eight digits can exceed the int range, as FFFFFFFF does; the
        // cast keeps the low 32 bits. For 80FF0000, alpha becomes 128/255, about 0.5.
        long value = Long.parseLong(text, 16);
        if (withAlpha) {
            alpha = ((value >>> 24) & 0xFF) / 255f;
        }
        setRgb((int) value);
    }

    private void picked() {
        hexBox.func_146180_a(hex());
        hexBox.setErrorState(false);
    }

    private void pickSaturationBrightness(float[] point) {
        saturation = point[0];
        // The top of the square is full brightness and the bottom none, so y is inverted.
        brightness = 1 - point[1];
        picked();
    }

    private void pickHue(float[] point) {
        // The bottom of the bar (point[1] of 1) is held at 0.999 instead of 1.
        hue = Math.min(point[1], 0.999f);
        picked();
    }

    private void pickAlpha(float[] point) {
        alpha = 1 - point[1];
        picked();
    }

    private void renderSaturationBrightness(RenderContext ctx, Picker area) {
        for (int dx = 0; dx < area.func_230998_h_(); dx += STRIPE) {
            // Each stripe uses the saturation at its centre: with width 100 and STRIPE 4, the
            // first is 2/100 = 0.02 and the last 98/100 = 0.98.
            float stripeSaturation = (dx + STRIPE / 2f) / area.func_230998_h_();
            int top = Color.HSBtoRGB(hue, stripeSaturation, 1) & 0xFFFFFF;
            // Each stripe fades from its hue at full brightness at the top to black at the bottom;
            // Math.min trims the last stripe when the width is not a multiple of STRIPE.
            DrawUtil.drawGradientRect(ctx, area.getX() + dx, area.getY(), Math.min(STRIPE, area.func_230998_h_() - dx), area.func_238483_d_(), top, 1f, 0, 1f);
        }
        // The marker reverses Picker.pick's mapping, so it sits where the point was picked:
        // saturation 0.5 on a width of 100 gives 50, rounded from 49.5.
        int markerX = area.getX() + Math.round(saturation * (area.func_230998_h_() - 1));
        int markerY = area.getY() + Math.round((1 - brightness) * (area.func_238483_d_() - 1));
        DrawUtil.drawFrame(ctx, markerX - 2, markerY - 2, 5, 5, MARKER_COLOR, 1f);
    }

    private void renderHue(RenderContext ctx, Picker bar) {
        for (int dy = 0; dy < bar.func_238483_d_(); dy += STRIPE) {
            int stripeColor = Color.HSBtoRGB((dy + STRIPE / 2f) / bar.func_238483_d_(), 1, 1) & 0xFFFFFF;
            DrawUtil.drawRectangle(ctx, bar.getX(), bar.getY() + dy, bar.func_230998_h_(), Math.min(STRIPE, bar.func_238483_d_() - dy), stripeColor, 1f);
        }
        // A three-pixel band one pixel wider on each side than the bar, centred on the hue's row.
        DrawUtil.drawFrame(ctx, bar.getX() - 1, bar.getY() + Math.round(hue * (bar.func_238483_d_() - 1)) - 1, bar.func_230998_h_() + 2, 3, MARKER_COLOR, 1f);
    }

    private void renderAlpha(RenderContext ctx, Picker bar) {
        int rgb = getColor() & 0xFFFFFF;
        // The current colour, opaque at the top and fully transparent at the bottom, matching
        // pickAlpha's inverted y.
        DrawUtil.drawGradientRect(ctx, bar.getX(), bar.getY(), bar.func_230998_h_(), bar.func_238483_d_(), rgb, 1f, rgb, 0f);
        DrawUtil.drawFrame(ctx, bar.getX() - 1, bar.getY() + Math.round((1 - alpha) * (bar.func_238483_d_() - 1)) - 1, bar.func_230998_h_() + 2, 3, MARKER_COLOR, 1f);
    }

    private void renderSwatch(RenderContext ctx, Picker swatch) {
        DrawUtil.drawFrame(ctx, swatch.getX() - 1, swatch.getY() - 1, swatch.func_230998_h_() + 2, swatch.func_238483_d_() + 2, FRAME_COLOR, 1f);
        DrawUtil.drawRectangle(ctx, swatch.getX(), swatch.getY(), swatch.func_230998_h_(), swatch.func_238483_d_(), getColor() & 0xFFFFFF, alpha);
    }

    /**
     * A picking area: a click or a drag that began on it picks the point under the mouse, as
     * fractions (0..1) of its width and height.
     */
    private static final class Picker extends Widget implements LayoutElement {
        private final Consumer<float[]> onPick;
        private final Painter painter;
        private boolean pressed;

        private Picker(int width, int height, Consumer<float[]> onPick, Painter painter) {
            super(0, 0, width, height, StringTextComponent.field_240750_d_);
            this.onPick = onPick;
            this.painter = painter;
        }

        /**
         * Fractions run over one less than the width (or height) and are clamped to 0..1, so the
         * last pixel gives 1 and a drag outside stops at the edge: 100 wide at x 50, mouse 99.5
         * gives 49.5/99 = 0.5. Math.max(1, ...) keeps a size of 1 or less from dividing by zero.
         */
        private void pick(double mouseX, double mouseY) {
            float fx = (float) Math.max(0, Math.min(1, (mouseX - getX()) / Math.max(1, field_230688_j_ - 1)));
            float fy = (float) Math.max(0, Math.min(1, (mouseY - getY()) / Math.max(1, field_230689_k_ - 1)));
            onPick.accept(new float[]{fx, fy});
        }

        @Override
        public boolean func_231044_a_(double mouseX, double mouseY, int button) {
            // Only a press of button 0 for which func_231047_b_ holds starts a pick; pressed
            // records that, so drags that began elsewhere are ignored.
            pressed = button == 0 && func_231047_b_(mouseX, mouseY);
            if (pressed) {
                pick(mouseX, mouseY);
            }
            return pressed;
        }

        @Override
        public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            if (pressed && button == 0) {
                pick(mouseX, mouseY);
                return true;
            }
            return false;
        }

        @Override
        public boolean func_231048_c_(double mouseX, double mouseY, int button) {
            boolean wasPressed = pressed;
            // Always clears pressed, and claims the release only if this picker had the press.
            pressed = false;
            return wasPressed;
        }

        @Override
        public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
            painter.paint(RenderBackends.get().context(poseStack), this);
        }

        @Override
        public int getX() {
            return field_230690_l_;
        }

        @Override
        public int getY() {
            return field_230691_m_;
        }

        @Override
        public void setPosX(int x) {
            field_230690_l_ = x;
        }

        @Override
        public void setPosY(int y) {
            field_230691_m_ = y;
        }

        @Override
        public void visitWidgets(Consumer<Widget> consumer) {
            consumer.accept(this);
        }
    }

    private interface Painter {
        void paint(RenderContext ctx, Picker picker);
    }

    /**
     * The answer on close: whether it was cancelled, and the colour, which is the opening colour
     * when cancelled.
     */
    public static class ColorPickerResponse {
        private final boolean canceled;
        private final int color;

        public ColorPickerResponse(boolean canceled, int color) {
            this.canceled = canceled;
            this.color = color;
        }

        public boolean canceled() {
            return canceled;
        }

        public int color() {
            return color;
        }
    }
}
