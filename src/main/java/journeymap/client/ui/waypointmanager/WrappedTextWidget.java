package journeymap.client.ui.waypointmanager;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Consumer;

import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

/**
 * The manager's wrapped text: shown on as many lines as it needs within a maximum width, optionally centred.
 */
public class WrappedTextWidget extends Widget implements LayoutElement {
    private final FontRenderer font;
    private int maxWidth = Integer.MAX_VALUE;
    private boolean centered;

    public WrappedTextWidget(ITextComponent message, FontRenderer font) {
        super(0, 0, 0, 0, message);
        this.font = font;
        // SKELETON: the size is not worked out from the wrapped lines yet
    }

    public WrappedTextWidget setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public WrappedTextWidget setCentered(boolean centered) {
        this.centered = centered;
        return this;
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        // SKELETON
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
