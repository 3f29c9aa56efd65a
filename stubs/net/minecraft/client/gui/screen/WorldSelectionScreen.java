// Stand-in for Minecraft's WorldSelectionScreen: the single-player world list, with Delete (for the
// selected world) and Cancel (back to the title screen).
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.gui.DialogTexts;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.TranslationTextComponent;

public class WorldSelectionScreen extends Screen {
    private WorldSelectionList list;

    public WorldSelectionScreen() {
        super(new TranslationTextComponent("selectWorld.title"));
    }

    /** init: the list (of the saves its predecessor read, if any; there is no search box), then the buttons under it. */
    @Override
    protected void func_231160_c_() {
        // No search box here, so the filter is always empty; Minecraft's screen has one and
        // filters the list by its text.
        list = func_230481_d_(new WorldSelectionList(this, field_230706_i_, field_230708_k_, field_230709_l_, 32, field_230709_l_ - 64, 36, () -> "", list));
        func_230480_a_(new Button(field_230708_k_ / 2 - 154, field_230709_l_ - 52, 150, 20, new TranslationTextComponent("selectWorld.delete"), b -> {
            if (list.func_230958_g_() != null) {
                list.func_230958_g_().deleteWorld();
            }
        }));
        func_230480_a_(new Button(field_230708_k_ / 2 + 4, field_230709_l_ - 52, 150, 20, DialogTexts.field_240633_d_, b -> field_230706_i_.func_147108_a(null)));
    }

    /** render: the list, the title, the buttons. */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        list.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        func_238472_a_(matrixStack, field_230712_o_, field_230704_d_, field_230708_k_ / 2, 8, 0xFFFFFF);
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
