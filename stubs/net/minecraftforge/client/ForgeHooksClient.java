// Stand-in for Forge's ForgeHooksClient: the GUI's far plane and the drawing of the open screen.
package net.minecraftforge.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.gui.screen.Screen;

public class ForgeHooksClient {
    /** 1000 units for the overlay background and 2000 for the screen (this game has no Forge GUI layers). */
    public static float getGuiFarPlane() {
        return 1000.0F + 2000.0F;
    }

    /** Draws the open screen. */
    public static void drawScreen(Screen screen, MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        matrixStack.func_227860_a_();
        screen.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        matrixStack.func_227865_b_();
    }
}
