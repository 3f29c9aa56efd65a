/*
 * A chat screen that can stay open but hidden. While the hidden flag is set, the key and mouse
 * handlers return false, the tick override does nothing, and rendering draws only the chat history
 * without the parent's screen. close() and the Enter key path run the overridden handler, which
 * does the parent's work and then sets hidden. setHidden and setText let a caller show the screen
 * again and prefill its input.
 */
package journeymap.client.ui.fullscreen;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.NewChatGui;
import net.minecraft.client.gui.screen.ChatScreen;

public class MapChat extends ChatScreen {
    protected boolean hidden = false;
    /**
     * Raised by one on each visible render and passed to the chat drawing call. While hidden, the
     * in-game GUI's own counter is used instead.
     */
    protected int cursorCounter;

    public MapChat(String defaultText, boolean hidden) {
        super(defaultText);
        this.hidden = hidden;
    }

    @Override
    public void func_231164_f_() {
        super.func_231164_f_();
        hidden = true;
    }

    public void close() {
        func_231164_f_();
    }

    @Override
    public void func_231023_e_() {
        if (hidden) {
            return;
        }
        super.func_231023_e_();
    }

    @Override
    public boolean func_231042_a_(char typedChar, int keyCode) {
        if (hidden) {
            return false;
        }
        // 256 = escape, 257 = enter, 335 = keypad enter
        if (keyCode == 256) {
            close();
            return true;
        } else if (keyCode != 257 && keyCode != 335) {
            return super.func_231042_a_(typedChar, keyCode);
        } else {
            String message = this.field_146415_a.func_146179_b().trim();

            // Blank or whitespace-only input sends nothing, but the box is still cleared below.
            if (!message.isEmpty()) {
                this.func_231159_b_(message, true);
            }

            this.field_146415_a.func_146180_a("");
            Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146240_d();
            return true;
        }
    }

    @Override
    public boolean func_231046_a_(int key, int scanCode, int modifier) {
        if (hidden) {
            return false;
        }
        // Same as the Enter path above, except this one also closes the screen afterwards.
        if (key != 257 && key != 335) {
            return super.func_231046_a_(key, scanCode, modifier);
        } else {
            String s = this.field_146415_a.func_146179_b().trim();

            if (!s.isEmpty()) {
                this.func_231159_b_(s, true);
            }

            this.field_146415_a.func_146180_a("");
            Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146240_d();
            // After this the screen is hidden, so later input is ignored until setHidden(false) is
            // called.
            this.close();
            return true;
        }
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int mouseButton) {
        if (hidden) {
            return false;
        }
        return super.func_231044_a_(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        poseStack.func_227860_a_();
        // The offset of field_230709_l_ minus 47.5 applies only to the chat drawing, because the
        // push/pop pair keeps it from reaching the parent render.
        poseStack.func_227861_a_(0.0D, this.field_230709_l_ - 47.5F, 0.0D);

        if (field_230706_i_ != null && field_230706_i_.field_71456_v != null) {
            NewChatGui gui = this.field_230706_i_.field_71456_v.func_146158_b();

            int i = hidden ? field_230706_i_.field_71456_v.func_73834_c() : cursorCounter++;

            gui.func_238492_a_(poseStack, i);
        }

        // The pop comes before the hidden check so the stack stays balanced on both paths.
        poseStack.func_227865_b_();
        if (hidden) {
            return;
        }

        super.func_230430_a_(poseStack, mouseX, mouseY, partialTicks);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setText(String defaultText) {
        this.field_146415_a.func_146180_a(defaultText);
    }
}
