package journeymap.client.ui.component;

import java.util.function.Consumer;

import journeymap.client.ui.component.layouts.LayoutElement;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.StringTextComponent;

/**
 * The mod's text field: optionally numeric (and then optionally negative), with a minimum length
 * and an error state; also a layout element.
 */
public class TextBox extends TextFieldWidget implements LayoutElement
{
    protected final boolean numeric;
    protected final boolean allowNegative;
    protected Integer minLength;
    protected boolean errorState;
    protected final Runnable onChange;

    public TextBox(Object text, FontRenderer fontRenderer, int width, int height)
    {
        this(text, fontRenderer, width, height, false, false);
    }

    public TextBox(Object text, FontRenderer fontRenderer, int width, int height, boolean isNumeric, boolean negative)
    {
        this(text, fontRenderer, width, height, isNumeric, negative, null);
    }

    public TextBox(Object text, FontRenderer fontRenderer, int width, int height, boolean isNumeric, boolean negative, Runnable onChange)
    {
        super(fontRenderer, 0, 0, width, height, StringTextComponent.field_240750_d_);
        this.numeric = isNumeric;
        this.allowNegative = negative;
        this.onChange = onChange;
        func_146180_a(text == null ? "" : text.toString());
        // SKELETON: onChange is not run on edits yet
    }

    public void setMinLength(int minLength)
    {
        this.minLength = minLength;
    }

    public boolean hasMinLength()
    {
        return false; // SKELETON
    }

    public void setErrorState(boolean errorState)
    {
        this.errorState = errorState;
    }

    public void selectAll()
    {
        // SKELETON
    }

    public boolean isActive()
    {
        return field_230693_o_ && field_230694_p_;
    }

    @Override
    public void func_230996_d_(boolean focused)
    {
        super.func_230996_d_(focused);
    }

    @Override
    public int getX()
    {
        return field_230690_l_;
    }

    @Override
    public int getY()
    {
        return field_230691_m_;
    }

    @Override
    public void setPosX(int x)
    {
        this.field_230690_l_ = x;
    }

    @Override
    public void setPosY(int y)
    {
        this.field_230691_m_ = y;
    }

    public int getCenterX()
    {
        return field_230690_l_ + field_230688_j_ / 2;
    }

    public int getRightX()
    {
        return field_230690_l_ + field_230688_j_;
    }

    public int getMiddleY()
    {
        return field_230691_m_ + field_230689_k_ / 2;
    }

    public int getBottomY()
    {
        return field_230691_m_ + field_230689_k_;
    }

    @Override
    public void visitWidgets(Consumer<Widget> consumer)
    {
        consumer.accept(this);
    }
}
