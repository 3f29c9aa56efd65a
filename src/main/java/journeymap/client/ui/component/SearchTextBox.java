/*
 * A text field that draws a search icon left of its text, so the widget is built 15 pixels wider
 * and the text starts 15 pixels further right. The render method replaces the parent's own and
 * reads the parent's private state through EditBoxAccessor to place the text, cursor, suggestion
 * and selection highlight after the icon. A click selects all the text when the current text is
 * contained in the initial value. The getters, setters and visitWidgets let a layout place the box
 * as a single widget.
 */
package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Consumer;

import journeymap.client.Constants;
import journeymap.client.cartography.color.RGB;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.component.layouts.LayoutElement;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.mixin.client.EditBoxAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

public class SearchTextBox extends TextFieldWidget implements LayoutElement {
    private static final ResourceLocation SPRITE_NORMAL = JMResourceLocation.withDefaultNamespace("widget/text_field");
    private static final ResourceLocation SPRITE_HIGHLIGHTED = JMResourceLocation.withDefaultNamespace("widget/text_field_highlighted");
    private boolean bordered = true;
    private static final DynamicTexture icon = TextureCache.getTexture(TextureCache.SearchIcon);
    private final String initialValue;
    private int fillColor = 0xff000000;
    private boolean drawBackground = true;

    /**
     * A null value gives an empty message, but initialValue keeps the null, which turns off
     * select-all on click.
     */
    public SearchTextBox(String value, FontRenderer fontRenderer, int width, int height) {
        super(fontRenderer, 0, 0, width + 15, height, Constants.getStringTextComponent(value == null ? "" : value.toString()));
        this.initialValue = value;
    }

    /**
     * The flag is also kept here because render reads it to choose between the sprite background
     * and the plain fill.
     */
    @Override
    public void func_146185_a(boolean bordered) {
        super.func_146185_a(bordered);
        this.bordered = bordered;
    }

    /**
     * Selects all the text after a click the parent accepted, if the text is a substring of the
     * initial value. With initial "Search", the text "Sea" is selected and "Seat" is not.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        boolean mouseClicked = super.func_231044_a_(mouseX, mouseY, button);
        if (mouseClicked && initialValue != null && initialValue.contains(this.func_146179_b())) {
            this.selectAll();
        }
        return mouseClicked;
    }

    @Override
    public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTick) {
        // Nothing is drawn unless field_230694_p_ is set.
        if (this.field_230694_p_) {
            if (this.bordered) {
                ResourceLocation resourcelocation = this.func_230999_j_() ? SPRITE_HIGHLIGHTED : SPRITE_NORMAL;
                Minecraft.func_71410_x().func_110434_K().func_110577_a(resourcelocation);
                RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
                RenderSystem.enableBlend();
                func_238474_b_(matrixStack, this.getX(), this.getY(), 0, 0, this.func_230998_h_(), this.func_238483_d_());
            } else if (this.isDrawBackground()) {
                AbstractGui.func_238467_a_(matrixStack, this.getX() + 1, this.getY() + 1, this.func_230998_h_() + this.getX() - 1, this.func_238483_d_() + this.getY() - 1, fillColor);
            }

            int textColor = ((EditBoxAccessor) this).isEditable() ? ((EditBoxAccessor) this).getTextColor() : ((EditBoxAccessor) this).getUneditableTextColor();
            // The cursor is measured from the first visible character, so it is negative, or
            // beyond the visible length, when it is scrolled out of view.
            int cursor = this.func_146198_h() - ((EditBoxAccessor) this).getDisplayPos();
            // The visible text starts at the display position and is trimmed to the width from
            // func_146200_o.
            String textToRender = ((EditBoxAccessor) this).getFont().func_238412_a_(this.func_146179_b().substring(((EditBoxAccessor) this).getDisplayPos()), this.func_146200_o());
            boolean cursorInRange = cursor >= 0 && cursor <= textToRender.length();
            // The frame test shows the cursor for 6 frames and hides it for the next 6.
            boolean renderCursor = this.func_230999_j_() && ((EditBoxAccessor) this).getFrame() / 6 % 2 == 0 && cursorInRange;
            // This is 4 pixels of padding plus 15 for the icon, which is drawn at textX - 15.
            int textX = this.getX() + 4 + 15;
            int textY = this.getY() + (this.field_230689_k_ - 8) / 2;
            int cursorX = textX;
            // Clamped so the highlight's substring below stays within the visible text.
            int fsHighlight = MathHelper.func_76125_a(((EditBoxAccessor) this).getHighlightPos() - ((EditBoxAccessor) this).getDisplayPos(), 0, textToRender.length());
            // The text before the cursor is drawn first, and the returned end x becomes cursorX so
            // that the rest continues from there.
            if (!textToRender.isEmpty()) {
                String beforeCursor = cursorInRange ? textToRender.substring(0, cursor) : textToRender;
                cursorX = ((EditBoxAccessor) this).getFont().func_238422_b_(matrixStack, ((EditBoxAccessor) this).getFormatter().apply(beforeCursor, ((EditBoxAccessor) this).getDisplayPos()), textX, textY, textColor);
            }
            // The icon is drawn white when func_230999_j_ is true and grey otherwise, at 11 by 11
            // pixels.
            int iconColor = this.func_230999_j_() ? 0xffffff : 0x808080;
            RenderContext renderContext = RenderBackends.get().context(matrixStack);
            DrawUtil.drawQuad(renderContext, icon, iconColor, 1f, textX - 15, textY - 1, 11, 11, false, 0);

            // The cursor is drawn as a bar when it is not at the end of the text or the text is at
            // its maximum length. Otherwise it is drawn as an underscore, and a suggestion may
            // follow.
            boolean cursorIsBar = this.func_146198_h() < this.func_146179_b().length() || this.func_146179_b().length() >= ((EditBoxAccessor) this).maxLength();
            int textEndX = cursorX;
            if (!cursorInRange) {
                // A hidden cursor after the visible part puts the end at the right edge; one
                // before it puts the end at textX.
                textEndX = cursor > 0 ? textX + this.field_230688_j_ : textX;
            } else if (cursorIsBar) {
                // Moving one pixel left puts the bar between characters, and the rest of the text
                // starts from that point.
                textEndX = cursorX - 1;
                --cursorX;
            }

            // The formatter gets the cursor's index in the full text, so formatting lines up with
            // the hidden prefix.
            if (!textToRender.isEmpty() && cursorInRange && cursor < textToRender.length()) {
                ((EditBoxAccessor) this).getFont().func_238422_b_(matrixStack, ((EditBoxAccessor) this).getFormatter().apply(textToRender.substring(cursor), this.func_146198_h()), cursorX, textY, textColor);
            }

            // A suggestion only appears with the underscore cursor, that is, at the end of text
            // below its maximum length.
            if (!cursorIsBar && ((EditBoxAccessor) this).getSuggestion() != null) {
                ((EditBoxAccessor) this).getFont().func_238421_b_(matrixStack, ((EditBoxAccessor) this).getSuggestion(), textEndX - 1, textY, -8355712);
            }

            if (renderCursor) {
                if (cursorIsBar) {
                    AbstractGui.func_238467_a_(matrixStack, textEndX, textY - 1, textEndX + 1, textY + 1 + 9, -3092272);
                } else {
                    ((EditBoxAccessor) this).getFont().func_238421_b_(matrixStack, "_", textEndX, textY, textColor);
                }
            }

            // The highlight spans from the cursor end to the selection end, which is measured in
            // visible characters. With cursor 2 and fsHighlight 5, it runs from textEndX to textX
            // plus the width of the first 5 characters, less one.
            if (fsHighlight != cursor) {
                int scx = textX +  ((EditBoxAccessor) this).getFont().func_78256_a(textToRender.substring(0, fsHighlight));
                this.renderHighlight(matrixStack, textEndX, textY - 1, scx - 1, textY + 1 + 9);
            }

        }
    }

    /**
     * Sorting the x values lets a selection drawn in either direction fill the same rectangle.
     */
    private void renderHighlight(MatrixStack matrixStack, int sx, int sy, int scx, int scy) {
        int minX = Math.min(sx, scx);
        int maxX = Math.max(sx, scx);
        AbstractGui.func_238467_a_(matrixStack, minX, sy, maxX, scy, -16776961);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillColor(int fillColor, float alpha) {
        // Combines the RGB colour and alpha into one ARGB value for the plain background fill.
        this.fillColor = RGB.toArgb(fillColor, alpha);
    }

    public boolean isDrawBackground() {
        return drawBackground;
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    @Override
    public int func_146200_o() {
        // The drawn text is cut to this width. It is kept well below the full width because the
        // text starts 19 pixels in to clear the icon.
        return this.field_230688_j_ - 28;
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        // The box is a single widget, so it hands only itself to the layout.
        consumer.accept(this);
    }

    @Override
    public int getX() {
        return field_230690_l_;
    }

    @Override
    public int getY() {
        return this.field_230691_m_;
    }

    @Override
    public void setPosX(int x) {
        // The setters write the same fields that getX and getY read, so render picks up a new
        // position on the next frame.
        this.field_230690_l_ = x;
    }

    @Override
    public void setPosY(int y) {
        this.field_230691_m_ = y;
    }

    public boolean isActive() {
        return field_230693_o_;
    }

    public void selectAll() {
        this.func_146202_e();
        this.func_146199_i(0);
    }
}
