// Stand-in for Minecraft's INestedGuiEventHandler: an input listener with children, to which it hands
// mouse and key input, and a focused child.
package net.minecraft.client.gui;

import java.util.List;
import java.util.Optional;

public interface INestedGuiEventHandler extends IGuiEventListener {
    /** children */
    List<? extends IGuiEventListener> func_231039_at__();

    /** getEventListenerForPos: the first child under the point. */
    default Optional<IGuiEventListener> func_212930_a(double mouseX, double mouseY) {
        return Optional.empty(); // SKELETON
    }

    /** isDragging */
    boolean func_231041_ay__();

    /** setDragging */
    void func_231037_b__(boolean dragging);

    /** getListener: the focused child, or null. */
    IGuiEventListener func_241217_q_();

    /** setListener */
    void func_231035_a_(IGuiEventListener listener);

    @Override
    default boolean func_231044_a_(double mouseX, double mouseY, int button) {
        return false; // SKELETON
    }

    @Override
    default boolean func_231048_c_(double mouseX, double mouseY, int button) {
        return false; // SKELETON
    }

    @Override
    default boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false; // SKELETON
    }

    @Override
    default boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        return false; // SKELETON
    }

    @Override
    default boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        return false; // SKELETON
    }

    @Override
    default boolean func_231042_a_(char codePoint, int modifiers) {
        return false; // SKELETON
    }

    /** setFocusedDefault */
    default void func_212928_a(IGuiEventListener listener) {
        func_231035_a_(listener);
    }
}
