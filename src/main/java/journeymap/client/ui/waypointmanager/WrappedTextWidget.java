package journeymap.client.ui.waypointmanager;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;
import java.util.function.Consumer;

import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;

/**
 * The manager's wrapped text: shown on as many lines as it needs within a maximum width, optionally
 * centred. Its size is that of the wrapped lines: the widest line by the lines' height.
 */
public class WrappedTextWidget extends Widget implements LayoutElement {
    private static final int TEXT_COLOR = 0xFFFFFF;

    private final FontRenderer font;
    private int maxWidth = Integer.MAX_VALUE;
    private boolean centered;
    private List<IReorderingProcessor> lines;

    public WrappedTextWidget(ITextComponent message, FontRenderer font) {
        super(0, 0, 0, 0, message);
        this.font = font;
        wrap();
    }

    public WrappedTextWidget setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        wrap();
        return this;
    }

    public WrappedTextWidget setCentered(boolean centered) {
        this.centered = centered;
        return this;
    }

    @Override
    public void func_238482_a_(ITextComponent message) {
        super.func_238482_a_(message);
        wrap();
    }

    /**
     * Breaks the message into lines no wider than the maximum width and takes their size.
     */
    private void wrap() {
        ITextComponent message = func_230458_i_();
        int fullWidth = font.func_238414_a_(message);
        lines = font.func_238425_b_(message, Math.min(maxWidth, Math.max(1, fullWidth)));
        int width = 0;
        for (IReorderingProcessor line : lines) {
            width = Math.max(width, font.func_243245_a(line));
        }
        this.field_230688_j_ = width;
        this.field_230689_k_ = lines.size() * font.field_78288_b;
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        int y = field_230691_m_;
        for (IReorderingProcessor line : lines) {
            int x = centered ? field_230690_l_ + (field_230688_j_ - font.func_243245_a(line)) / 2 : field_230690_l_;
            font.func_238407_a_(poseStack, line, x, y, TEXT_COLOR);
            y += font.field_78288_b;
        }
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

    @Override
    public void visitWidgets(Consumer<Widget> consumer) {
        consumer.accept(this);
    }
}
