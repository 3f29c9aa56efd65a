// Stand-in for Minecraft's ChatScreen: the chat input line, prefilled with a text. Enter sends the
// line (a "/" command goes through Forge's ClientChatEvent first) and closes; Escape closes; a
// click on a piece of chat text runs its click event.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.gui.NewChatGui;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.util.text.Style;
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
        field_146415_a.func_146185_a(false);
        field_146415_a.func_146180_a(defaultInputFieldText);
        field_230705_e_.add(field_146415_a);
        func_212928_a(field_146415_a);
    }

    @Override
    public void func_231023_e_() {
        field_146415_a.func_146178_a();
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (super.func_231046_a_(keyCode, scanCode, modifiers)) {
            return true;
        }
        // In this stub, Up and Down (sent history) and Page Up and Page Down (chat scrolling) go
        // unhandled, and no command suggestions see keys first, unlike the game.
        if (keyCode == 257 || keyCode == 335) {
            String text = field_146415_a.func_146179_b().trim();
            if (!text.isEmpty()) {
                func_231159_b_(text, true);
            }
            field_230706_i_.func_147108_a(null);
            return true;
        }
        return false;
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            NewChatGui chat = field_230706_i_.field_71456_v.func_146158_b();
            Style style = chat.func_238494_b_(mouseX, mouseY);
            if (style != null && func_230455_a_(style)) {
                return true;
            }
        }
        return field_146415_a.func_231044_a_(mouseX, mouseY, button) || super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        func_231035_a_(field_146415_a);
        field_146415_a.func_146195_b(true);
        // This stub draws no command suggestions and no hover tooltips for chat text, unlike the
        // game.
        func_238467_a_(matrixStack, 2, field_230709_l_ - 14, field_230708_k_ - 2, field_230709_l_ - 2, Integer.MIN_VALUE);
        field_146415_a.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
