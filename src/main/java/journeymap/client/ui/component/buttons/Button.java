package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import journeymap.client.Constants;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.GuiUtils;
import journeymap.client.ui.component.TooltipProvider;
import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

/**
 * The mod's button: a label with its colours and alignment, an optional background and frame, a
 * tooltip, and a size that fits the label when it is given as 0 (the label's width plus
 * WIDTH_PAD, and 20 high). Also a layout element.
 */
public class Button extends net.minecraft.client.gui.widget.button.Button implements LayoutElement, TooltipProvider {
    /**
     * Shared by every button and not final, so changing it changes every fit width. Half of it (6)
     * is the inset of a label that is not centred.
     */
    protected static int WIDTH_PAD = 12;
    protected static final int DEFAULT_HEIGHT = 20;
    private static final int TOOLTIP_WIDTH = 200;
    private static final int DEFAULT_LABEL_COLOR = 0xE0E0E0;
    private static final int DEFAULT_HOVER_LABEL_COLOR = 0xFFFFA0;
    private static final int DEFAULT_DISABLED_LABEL_COLOR = 0xA0A0A0;
    private static final int FRAME_COLOR_LIGHT = 0xA0A0A0;
    private static final int FRAME_COLOR_HOVER = 0xFFFFFF;
    private static final int FILL_COLOR = 0x101010;
    private static final int FILL_COLOR_HOVER = 0x303030;

    /**
     * Taken once, when the button is made.
     */
    protected FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    protected String label;
    /**
     * These three colours are null until set; null means the default colour of that state.
     */
    protected Integer labelColor;
    protected Integer hoverLabelColor;
    protected Integer disabledLabelColor;
    /**
     * The label colour of the last frame drawn, for decorations drawn after the label.
     */
    protected Integer varLabelColor;
    /**
     * Used for the bottom and right edges of the flat frame.
     */
    protected Integer customFrameColorDark = 0x404040;
    protected boolean drawLabelShadow = true;
    protected boolean drawBackground = true;
    protected boolean drawFrame = true;
    protected boolean defaultStyle = true;
    protected boolean underline;
    protected DrawUtil.HAlign horizontalAlignment = DrawUtil.HAlign.Center;
    /**
     * Told of each click, in order, until one answers false.
     */
    protected List<Function<Button, Boolean>> clickListeners;
    protected String[] tooltip;
    private boolean drawHovered = true;

    public Button(String label) {
        this(0, 0, label, emptyPressable());
    }

    public Button(String label, IPressable onPress) {
        this(0, 0, label, onPress);
    }

    public Button(int width, int height, String label) {
        this(width, height, label, emptyPressable());
    }

    public Button(int width, int height, String label, IPressable onPress) {
        this(width, height, new StringTextComponent(label), onPress);
    }

    public Button(int width, int height, ITextComponent label, IPressable onPress) {
        // Placed at 0,0; a layout moves it later through setPosX and setPosY.
        super(0, 0, width, height, label, onPress);
        this.label = label.getString();
        // Measured here rather than through getFitWidth, which subclasses override with state
        // they set only after this constructor.
        if (width <= 0) {
            // For example, a label 40 wide gives a button 52 wide.
            this.field_230688_j_ = fontRenderer.func_238414_a_(label) + WIDTH_PAD;
        }
        if (height <= 0) {
            this.field_230689_k_ = DEFAULT_HEIGHT;
        }
    }

    public static IPressable emptyPressable() {
        return button -> {
        };
    }

    /**
     * Sets the label from the button's state; subclasses with a value override it.
     */
    public void updateLabel() {
    }

    /**
     * Reads the button's state again from what it stands for; subclasses with a value override it.
     */
    public void refresh() {
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void func_238482_a_(ITextComponent message) {
        super.func_238482_a_(message);
        // Keeps getLabel in step with the text that is drawn.
        this.label = message.getString();
    }

    /**
     * The width that fits the label with its padding.
     */
    public int getFitWidth(FontRenderer fr) {
        // Measures the current message, so it still fits after the label has changed.
        return fr.func_238414_a_(func_230458_i_()) + WIDTH_PAD;
    }

    public void fitWidth(FontRenderer fr) {
        func_230991_b_(getFitWidth(fr));
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setDrawFrame(boolean drawFrame) {
        this.drawFrame = drawFrame;
    }

    /**
     * The game's button look (true) or the mod's flat one.
     */
    public void setDefaultStyle(boolean defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    /**
     * Whether the label is underlined while hovered.
     */
    public void drawUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * Just the label: no background or frame, one text line high, as wide as the label.
     */
    public void setTextOnly(FontRenderer fr) {
        setDrawBackground(false);
        setDrawFrame(false);
        // One text line plus 3.
        setHeight(fr.field_78288_b + 3);
        fitWidth(fr);
    }

    public void setHorizontalAlignment(DrawUtil.HAlign horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    /**
     * The label colours when hovered, normal and disabled; null keeps the default of that state.
     */
    public void setLabelColors(Integer hoverColor, Integer labelColor, Integer disabledColor) {
        // All three are replaced, so passing null for one puts that state back to its default.
        this.hoverLabelColor = hoverColor;
        this.labelColor = labelColor;
        this.disabledLabelColor = disabledColor;
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    /**
     * The label colour of the button's state: disabled, hovered or normal.
     */
    public int getActiveColor() {
        // Disabled wins over hovered, so a disabled button never shows the hover colour.
        if (!isEnabled()) {
            return disabledLabelColor != null ? disabledLabelColor : DEFAULT_DISABLED_LABEL_COLOR;
        }
        if (isHoveredOrFocused()) {
            return hoverLabelColor != null ? hoverLabelColor : DEFAULT_HOVER_LABEL_COLOR;
        }
        return labelColor != null ? labelColor : DEFAULT_LABEL_COLOR;
    }

    public void setEnabled(boolean enabled) {
        this.field_230693_o_ = enabled;
    }

    public boolean isEnabled() {
        return field_230693_o_;
    }

    public boolean isActive() {
        // Both enabled and visible are needed; mouseOver uses this, so a hidden or disabled button
        // takes no clicks.
        return isEnabled() && field_230694_p_;
    }

    public void setVisible(boolean visible) {
        this.field_230694_p_ = visible;
    }

    public void setHovered(boolean hovered) {
        this.field_230692_n_ = hovered;
    }

    public boolean isHoveredOrFocused() {
        // While drawHovered is false, the button shows no hover colour, texture or underline, even
        // under the mouse.
        return drawHovered && func_230449_g_();
    }

    /**
     * Whether the button may show as hovered (a row's buttons only while their row is).
     */
    public void drawHovered(boolean drawHovered) {
        this.drawHovered = drawHovered;
    }

    /**
     * Whether the point is on the button and the button takes input (visible and enabled).
     */
    public boolean mouseOver(double mouseX, double mouseY) {
        // The right and bottom edges are exclusive: a button at x 10 and 20 wide takes x 10 to 29.
        return isActive() && mouseX >= getX() && mouseY >= getY() && mouseX < getX() + field_230688_j_ && mouseY < getY() + field_230689_k_;
    }

    /**
     * Tells the click listeners of a click, in order, until one answers false.
     */
    public void checkClickListeners() {
        if (clickListeners != null) {
            for (Function<Button, Boolean> listener : clickListeners) {
                // A null answer counts as false and stops the chain, like an answer of false.
                if (!Boolean.TRUE.equals(listener.apply(this))) {
                    break;
                }
            }
        }
    }

    public void setHeight(int height) {
        this.field_230689_k_ = height;
    }

    /**
     * Lines of the tooltip: translation keys or text already translated.
     */
    public Button setTooltip(String... tooltip) {
        // The array is kept, not copied, so later changes to it show in the tooltip.
        this.tooltip = tooltip;
        return this;
    }

    @Override
    public List<IReorderingProcessor> getWrappedTooltip() {
        // Null entries in the array are skipped below.
        if (tooltip == null || tooltip.length == 0) {
            return Collections.emptyList();
        }
        List<IReorderingProcessor> lines = new ArrayList<>();
        for (String line : tooltip) {
            if (line != null) {
                // Each entry is wrapped to 200 pixels, so one entry can become several lines.
                lines.addAll(fontRenderer.func_238425_b_(Constants.getTranslatedTextComponent(line), TOOLTIP_WIDTH));
            }
        }
        return lines;
    }

    /**
     * Drawn after the label, in the button's bounds.
     */
    public void renderSpecialDecoration(MatrixStack poseStack, int mouseX, int mouseY, int x, int y, int width, int height) {
    }

    /**
     * A left click on the button, when it takes input, presses it.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Only the left button, and only while the button takes input. The press runs before the
        // click listeners. Returning true ends handling of the click.
        if (button == 0 && mouseOver(mouseX, mouseY)) {
            func_230930_b_();
            checkClickListeners();
            return true;
        }
        return false;
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        // Hovering shows only while the button is enabled.
        boolean hovered = isHoveredOrFocused() && isEnabled();
        int x = getX();
        int y = getY();
        int width = field_230688_j_;
        int height = field_230689_k_;

        if (drawBackground) {
            if (defaultStyle) {
                // Rows of the game's widget sheet: 46 disabled, 66 normal, 86 hovered.
                int textureV = !isEnabled() ? 46 : hovered ? 86 : 66;
                GuiUtils.drawContinuousTexturedBox(poseStack, field_230687_i_, x, y, 0, textureV, width, height, 200, 20, 2, 3, 2, 2, 0.0F);
            } else {
                // The flat fill is drawn at 0.8 opacity.
                DrawUtil.drawRectangle(ctx, x, y, width, height, hovered ? FILL_COLOR_HOVER : FILL_COLOR, 0.8f);
            }
        }
        // The game's textured look has its own edges, so the frame is drawn only for the flat look
        // or when there is no background: light on top and left, dark on bottom and right.
        if (drawFrame && !(drawBackground && defaultStyle)) {
            int light = hovered ? FRAME_COLOR_HOVER : FRAME_COLOR_LIGHT;
            DrawUtil.drawRectangle(ctx, x, y, width, 1, light, 1f);
            DrawUtil.drawRectangle(ctx, x, y, 1, height, light, 1f);
            // Each edge is one pixel thick and lies inside the button's bounds.
            DrawUtil.drawRectangle(ctx, x, y + height - 1, width, 1, customFrameColorDark, 1f);
            DrawUtil.drawRectangle(ctx, x + width - 1, y, 1, height, customFrameColorDark, 1f);
        }
        func_230441_a_(poseStack, Minecraft.func_71410_x(), mouseX, mouseY);

        varLabelColor = getActiveColor();
        String text = func_230458_i_().getString();
        // An empty label draws neither the label nor the underline.
        if (!text.isEmpty()) {
            double labelX;
            switch (horizontalAlignment) {
                case Left:
                    labelX = getRightX() - WIDTH_PAD / 2;
                    break;
                case Right:
                    labelX = x + WIDTH_PAD / 2;
                    break;
                default:
                    labelX = getCenterX();
                    break;
            }
            // Centred vertically on getMiddleY.
            DrawUtil.drawLabel(ctx, text, labelX, getMiddleY(), horizontalAlignment, DrawUtil.VAlign.Middle, null, 0f, varLabelColor, field_230695_q_, 1, drawLabelShadow);
            if (underline && hovered) {
                int textWidth = fontRenderer.func_78256_a(text);
                // The underline's left end follows the label's anchor. For Left it ends at labelX,
                // for Right it starts there, and otherwise it is centred: a label 40 wide centred
                // at 100 runs from 80 to 120.
                double textLeft = horizontalAlignment == DrawUtil.HAlign.Left ? labelX - textWidth
                        : horizontalAlignment == DrawUtil.HAlign.Right ? labelX : labelX - textWidth / 2.0;
                // Drawn half a text line below the middle.
                DrawUtil.drawRectangle(ctx, textLeft, getMiddleY() + fontRenderer.field_78288_b / 2.0, textWidth, 1, varLabelColor, 1f);
            }
        }
        // Called even when the label is empty.
        renderSpecialDecoration(poseStack, mouseX, mouseY, x, y, width, height);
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
        this.field_230690_l_ = x;
    }

    @Override
    public void setPosY(int y) {
        this.field_230691_m_ = y;
    }

    public int getCenterX() {
        // Integer division: at x 0 and 21 wide, the centre is 10.
        return field_230690_l_ + field_230688_j_ / 2;
    }

    public int getRightX() {
        return field_230690_l_ + field_230688_j_;
    }

    public int getMiddleY() {
        return field_230691_m_ + field_230689_k_ / 2;
    }

    public int getBottomY() {
        return field_230691_m_ + field_230689_k_;
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        // A button is a single widget, with no children.
        consumer.accept(this);
    }
}
