// Stand-in for Minecraft's ChatScreen: the chat input line, prefilled with a text.
package net.minecraft.client.gui.screen;

import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.util.text.TranslationTextComponent;

public class ChatScreen extends Screen {
    private final String defaultInputFieldText;
    /** inputField */
    protected TextFieldWidget field_146415_a;

    public ChatScreen(String defaultText) {
        super(new TranslationTextComponent("chat_screen.title"));
        this.defaultInputFieldText = defaultText;
    }

    @Override
    protected void func_231160_c_() {
        field_146415_a = new TextFieldWidget(field_230712_o_, 4, field_230709_l_ - 12, field_230708_k_ - 4, 12, new TranslationTextComponent("chat.editBox"));
        field_146415_a.func_146203_f(256);
        field_146415_a.func_146180_a(defaultInputFieldText);
    }
}
