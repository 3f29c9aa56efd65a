// Stand-in for Minecraft's Button: a button that runs its IPressable when pressed (the only ITooltip
// the code passes is the empty one, so no tooltip is kept).
package net.minecraft.client.gui.widget.button;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.util.text.ITextComponent;

public class Button extends AbstractButton {
    /** EMPTY_TOOLTIP */
    public static final ITooltip field_238486_s_ = (button, matrixStack, mouseX, mouseY) -> {
    };
    /** onPress action */
    protected final IPressable field_230697_t_;

    public Button(int x, int y, int width, int height, ITextComponent title, IPressable pressedAction) {
        this(x, y, width, height, title, pressedAction, field_238486_s_);
    }

    public Button(int x, int y, int width, int height, ITextComponent title, IPressable pressedAction, ITooltip onTooltip) {
        super(x, y, width, height, title);
        this.field_230697_t_ = pressedAction;
    }

    @Override
    public void func_230930_b_() {
        field_230697_t_.onPress(this);
    }

    public interface IPressable {
        void onPress(Button button);
    }

    public interface ITooltip {
        void onTooltip(Button button, MatrixStack matrixStack, int mouseX, int mouseY);
    }
}
