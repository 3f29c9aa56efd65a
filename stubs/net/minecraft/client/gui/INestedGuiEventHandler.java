// Stand-in for Minecraft's INestedGuiEventHandler: an input listener with children, to which it hands
// mouse and key input as the game does: a click goes to the children in order until one takes it,
// which becomes the focused child (and, for the left button, the one being dragged); drags go to the
// focused child while dragging; a release and the wheel go to the child under the mouse; keys and
// typed characters go to the focused child; Tab moves the focus through the children.
package net.minecraft.client.gui;

import java.util.List;
import java.util.ListIterator;
import java.util.Optional;

public interface INestedGuiEventHandler extends IGuiEventListener {
    /** children */
    List<? extends IGuiEventListener> func_231039_at__();

    /** getEventListenerForPos: the first child under the point. */
    default Optional<IGuiEventListener> func_212930_a(double mouseX, double mouseY) {
        for (IGuiEventListener child : func_231039_at__()) {
            if (child.func_231047_b_(mouseX, mouseY)) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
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
        for (IGuiEventListener child : func_231039_at__()) {
            if (child.func_231044_a_(mouseX, mouseY, button)) {
                func_231035_a_(child);
                if (button == 0) {
                    func_231037_b__(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean func_231048_c_(double mouseX, double mouseY, int button) {
        func_231037_b__(false);
        return func_212930_a(mouseX, mouseY).filter(child -> child.func_231048_c_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    default boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        IGuiEventListener focused = func_241217_q_();
        return focused != null && func_231041_ay__() && button == 0 && focused.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    default boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        return func_212930_a(mouseX, mouseY).filter(child -> child.func_231043_a_(mouseX, mouseY, delta)).isPresent();
    }

    @Override
    default boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        IGuiEventListener focused = func_241217_q_();
        return focused != null && focused.func_231046_a_(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean func_231042_a_(char codePoint, int modifiers) {
        IGuiEventListener focused = func_241217_q_();
        return focused != null && focused.func_231042_a_(codePoint, modifiers);
    }

    /** setFocusedDefault: focuses the child and gives it the keyboard focus. */
    default void func_212928_a(IGuiEventListener listener) {
        func_231035_a_(listener);
        if (listener != null) {
            listener.func_231049_c__(true);
        }
    }

    /** changeFocus: the focused child moves its own focus on, else the next (or previous) child that takes the focus gets it. */
    @Override
    default boolean func_231049_c__(boolean forward) {
        IGuiEventListener focused = func_241217_q_();
        if (focused != null && focused.func_231049_c__(forward)) {
            return true;
        }
        List<? extends IGuiEventListener> children = func_231039_at__();
        int index = children.indexOf(focused);
        int start = focused != null && index >= 0 ? index + (forward ? 1 : 0) : forward ? 0 : children.size();
        ListIterator<? extends IGuiEventListener> it = children.listIterator(start);
        while (forward ? it.hasNext() : it.hasPrevious()) {
            IGuiEventListener child = forward ? it.next() : it.previous();
            if (child.func_231049_c__(forward)) {
                func_231035_a_(child);
                return true;
            }
        }
        func_231035_a_(null);
        return false;
    }
}
