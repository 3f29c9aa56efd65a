// Stand-in for Minecraft's ConfirmScreen: a question (its title and a message under it) with a yes
// and a no button, which hand true or false to the callback.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;
import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;

public class ConfirmScreen extends Screen {
    private final BooleanConsumer callback;
    private final ITextComponent message;
    private final ITextComponent yesButton;
    private final ITextComponent noButton;

    public ConfirmScreen(BooleanConsumer callback, ITextComponent title, ITextComponent message, ITextComponent yesButton, ITextComponent noButton) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    /** init: the yes and no buttons side by side under the message. */
    @Override
    protected void func_231160_c_() {
        func_230480_a_(new Button(field_230708_k_ / 2 - 155, field_230709_l_ / 6 + 96, 150, 20, yesButton, b -> callback.accept(true)));
        func_230480_a_(new Button(field_230708_k_ / 2 + 5, field_230709_l_ / 6 + 96, 150, 20, noButton, b -> callback.accept(false)));
    }

    /** render: the title and the message centred, then the buttons. */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // No background is drawn and the message is not wrapped; the game does both.
        func_238472_a_(matrixStack, field_230712_o_, field_230704_d_, field_230708_k_ / 2, 70, 0xFFFFFF);
        func_238472_a_(matrixStack, field_230712_o_, message, field_230708_k_ / 2, 90, 0xFFFFFF);
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
