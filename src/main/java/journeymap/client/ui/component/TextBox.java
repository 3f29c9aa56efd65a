package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Consumer;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.layouts.LayoutElement;
import journeymap.common.mixin.client.EditBoxAccessor;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.StringTextComponent;

/**
 * The mod's text field: optionally numeric (whole numbers, and then optionally negative), with a
 * minimum length and an error state (a red frame); also a layout element. Its onChange runs after
 * each edit the player makes (typing, deleting), not when the code sets the text.
 */
public class TextBox extends TextFieldWidget implements LayoutElement
{
    private static final int ERROR_COLOR = 0xFF0000;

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
        // The box carries an empty message.
        super(fontRenderer, 0, 0, width, height, StringTextComponent.field_240750_d_);
        this.numeric = isNumeric;
        this.allowNegative = negative;
        this.onChange = onChange;
        // Setting the text here does not go through the key handlers, so onChange does not run.
        // Null text becomes "".
        func_146180_a(text == null ? "" : text.toString());
    }

    public void setMinLength(int minLength)
    {
        this.minLength = minLength;
    }

    /**
     * Whether the text is at least the minimum length (always, when there is none). A numeric
     * box's text counts only while it is a whole number an int holds: a lone "-" (or too many
     * digits) is not long enough to be one.
     */
    public boolean hasMinLength()
    {
        String text = func_146179_b();
        // Empty text skips the parse and passes only when there is no minimum. "-" and
        // "2147483648" fail the parse.
        if (numeric && !text.isEmpty())
        {
            try
            {
                Integer.parseInt(text);
            }
            catch (NumberFormatException e)
            {
                return false;
            }
        }
        // With no minimum set this is always true; with minimum 3, "12" fails.
        return minLength == null || text.length() >= minLength;
    }

    public void setErrorState(boolean errorState)
    {
        this.errorState = errorState;
    }

    /**
     * Selects the whole text, the cursor at its end.
     */
    public void selectAll()
    {
        func_146202_e();
        func_146199_i(0);
    }

    public boolean isActive()
    {
        return field_230693_o_ && field_230694_p_;
    }

    /**
     * A typed character, refused when the box is numeric and it would not make a number.
     */
    @Override
    public boolean func_231042_a_(char codePoint, int modifiers)
    {
        // A refused character never reaches the field, so the text and onChange are untouched.
        if (numeric && !acceptsNumeric(codePoint))
        {
            return false;
        }
        String before = func_146179_b();
        boolean used = super.func_231042_a_(codePoint, modifiers);
        // onChange runs only when the text really differs, so a key that moves the cursor does not
        // fire it.
        changed(before);
        return used;
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers)
    {
        String before = func_146179_b();
        boolean used = super.func_231046_a_(keyCode, scanCode, modifiers);
        changed(before);
        return used;
    }

    private boolean acceptsNumeric(char c)
    {
        if (Character.isDigit(c))
        {
            return true;
        }
        // A minus is refused unless negatives are allowed.
        if (c != '-' || !allowNegative)
        {
            return false;
        }
        // A minus only goes first, and only once (unless the selection replaces the one there).
        int start = Math.min(func_146198_h(), ((EditBoxAccessor) this).getHighlightPos());
        // start is the lower of the cursor and the selection end, so a selection made in either
        // direction counts. For example, with "5" and the cursor at 0 a minus is taken. With "-5"
        // it is taken only if a selection starting at 0 covers the minus.
        return start == 0 && (!func_146179_b().startsWith("-") || !func_146207_c().isEmpty());
    }

    private void changed(String before)
    {
        if (onChange != null && !before.equals(func_146179_b()))
        {
            onChange.run();
        }
    }

    @Override
    public void func_230431_b_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
        super.func_230431_b_(poseStack, mouseX, mouseY, partialTicks);
        // The frame is drawn after the box so it lies on top, one pixel outside it on every side.
        if (errorState && field_230694_p_)
        {
            DrawUtil.drawFrame(RenderBackends.get().context(poseStack), getX() - 1, getY() - 1, field_230688_j_ + 2, field_230689_k_ + 2, ERROR_COLOR, 1f);
        }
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
        // A text box is a single widget with none inside it.
        consumer.accept(this);
    }
}
