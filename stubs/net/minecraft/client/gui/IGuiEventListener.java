// Stand-in for Minecraft's IGuiEventListener: something on a screen that takes mouse and key input.
// Each handler answers whether it used the input.
package net.minecraft.client.gui;

public interface IGuiEventListener {
    /** mouseClicked */
    default boolean func_231044_a_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased */
    default boolean func_231048_c_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged */
    default boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /** mouseScrolled */
    default boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** keyPressed */
    default boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped */
    default boolean func_231042_a_(char codePoint, int modifiers) {
        return false;
    }

    /** changeFocus: moves the keyboard focus forwards or back; whether this now has it. */
    default boolean func_231049_c__(boolean forward) {
        return false;
    }

    /** isMouseOver */
    default boolean func_231047_b_(double mouseX, double mouseY) {
        return false;
    }
}
