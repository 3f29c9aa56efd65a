// Stand-in for Minecraft's FocusableGui: a GUI part that keeps its focused child and dragging state.
package net.minecraft.client.gui;

public abstract class FocusableGui extends AbstractGui implements INestedGuiEventHandler {
    private IGuiEventListener listener;
    private boolean dragging;

    @Override
    public IGuiEventListener func_241217_q_() {
        return listener;
    }

    @Override
    public void func_231035_a_(IGuiEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean func_231041_ay__() {
        return dragging;
    }

    @Override
    public void func_231037_b__(boolean dragging) {
        this.dragging = dragging;
    }
}
