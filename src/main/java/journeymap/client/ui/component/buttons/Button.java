package journeymap.client.ui.component.buttons;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import journeymap.client.render.draw.DrawUtil;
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
 * tooltip, and a size that fits the label when it is given as 0. Also a layout element.
 */
public class Button extends net.minecraft.client.gui.widget.button.Button implements LayoutElement, TooltipProvider {
    protected static int WIDTH_PAD = 12;

    protected FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    protected String label;
    protected Integer labelColor;
    protected Integer hoverLabelColor;
    protected Integer disabledLabelColor;
    protected Integer varLabelColor;
    protected Integer customFrameColorDark;
    protected boolean drawLabelShadow = true;
    protected boolean drawBackground = true;
    protected boolean drawFrame = true;
    protected boolean defaultStyle = true;
    protected boolean drawHovered = true;
    protected boolean underline;
    protected DrawUtil.HAlign horizontalAlignment = DrawUtil.HAlign.Center;
    protected List<Function<Button, Boolean>> clickListeners;
    protected String[] tooltip;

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
        super(0, 0, width, height, label, onPress);
        this.label = label.getString();
        // SKELETON: a width of 0 is to fit the label, a height of 0 to be 20
    }

    public static IPressable emptyPressable() {
        return button -> {
        };
    }

    public void updateLabel() {
    }

    public void refresh() {
    }

    public String getLabel() {
        return label;
    }

    public int getFitWidth(FontRenderer fr) {
        return 0; // SKELETON
    }

    public void fitWidth(FontRenderer fr) {
        // SKELETON
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setDrawFrame(boolean drawFrame) {
        this.drawFrame = drawFrame;
    }

    public void setDefaultStyle(boolean defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    public void drawHovered(boolean drawHovered) {
        this.drawHovered = drawHovered;
    }

    public void drawUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setTextOnly(FontRenderer fr) {
        // SKELETON
    }

    public void setHorizontalAlignment(DrawUtil.HAlign horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setLabelColors(Integer hoverColor, Integer labelColor, Integer disabledColor) {
        this.hoverLabelColor = hoverColor;
        this.labelColor = labelColor;
        this.disabledLabelColor = disabledColor;
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public int getActiveColor() {
        return 0; // SKELETON
    }

    public void setEnabled(boolean enabled) {
        this.field_230693_o_ = enabled;
    }

    public boolean isEnabled() {
        return field_230693_o_;
    }

    public boolean isActive() {
        return isEnabled() && field_230694_p_;
    }

    public void setVisible(boolean visible) {
        this.field_230694_p_ = visible;
    }

    public void setHovered(boolean hovered) {
        this.field_230692_n_ = hovered;
    }

    public boolean isHoveredOrFocused() {
        return func_230449_g_();
    }

    public boolean mouseOver(double mouseX, double mouseY) {
        return false; // SKELETON
    }

    public void checkClickListeners() {
        // SKELETON
    }

    public void setHeight(int height) {
        this.field_230689_k_ = height;
    }

    public Button setTooltip(String... tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    @Override
    public List<IReorderingProcessor> getWrappedTooltip() {
        return null; // SKELETON
    }

    public void renderSpecialDecoration(MatrixStack poseStack, int mouseX, int mouseY, int x, int y, int width, int height) {
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // SKELETON
    }

    @Override
    public void func_230996_d_(boolean focused) {
        super.func_230996_d_(focused);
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
        consumer.accept(this);
    }
}
