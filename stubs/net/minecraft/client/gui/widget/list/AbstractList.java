// Stand-in for Minecraft's AbstractList: a scrolling list of entries of one height, with a selected
// entry.
package net.minecraft.client.gui.widget.list;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import journeymap.common.mixin.client.AbstractSelectionListAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FocusableGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.IRenderable;

public abstract class AbstractList<E extends AbstractList.AbstractListEntry> extends FocusableGui implements IRenderable, AbstractSelectionListAccessor {
    /** minecraft */
    protected final Minecraft field_230668_b_;
    /** itemHeight */
    protected final int field_230669_c_;
    private final List<E> children = new ArrayList<>();
    /** width */
    protected int field_230670_d_;
    /** height */
    protected int field_230671_e_;
    /** y0 */
    protected int field_230672_i_;
    /** y1 */
    protected int field_230673_j_;
    /** x1 */
    protected int field_230674_k_;
    /** x0 */
    protected int field_230675_l_;
    private double scrollAmount;
    private boolean renderSelection = true;
    private boolean scrolling;
    private E selected;

    public AbstractList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.field_230668_b_ = minecraft;
        this.field_230670_d_ = width;
        this.field_230671_e_ = height;
        this.field_230672_i_ = y0;
        this.field_230673_j_ = y1;
        this.field_230669_c_ = itemHeight;
        this.field_230675_l_ = 0;
        this.field_230674_k_ = width;
    }

    /** children */
    @Override
    public List<E> func_231039_at__() {
        return children;
    }

    /** getSelected */
    public E func_230958_g_() {
        return selected;
    }

    /** setSelected */
    public void func_241215_a_(E entry) {
        this.selected = entry;
    }

    /** getEntry */
    protected E func_230953_d_(int index) {
        return children.get(index);
    }

    /** getItemCount */
    protected int func_230965_k_() {
        return children.size();
    }

    /** isSelectedItem */
    protected boolean func_230957_f_(int index) {
        return selected != null && selected.equals(children.get(index));
    }

    /** setRenderSelection */
    public void func_230943_a_(boolean render) {
        this.renderSelection = render;
    }

    /** updateSize */
    public void func_230940_a_(int width, int height, int y0, int y1) {
        this.field_230670_d_ = width;
        this.field_230671_e_ = height;
        this.field_230672_i_ = y0;
        this.field_230673_j_ = y1;
        this.field_230675_l_ = 0;
        this.field_230674_k_ = width;
    }

    /** setLeftPos */
    public void func_230959_g_(int x0) {
        this.field_230675_l_ = x0;
        this.field_230674_k_ = x0 + field_230670_d_;
    }

    /** getRowLeft */
    public int func_230968_n_() {
        return field_230675_l_ + field_230670_d_ / 2 - 220 / 2 + 2;
    }

    /** getScrollAmount */
    public double func_230966_l_() {
        return scrollAmount;
    }

    /** setScrollAmount */
    public void func_230932_a_(double scroll) {
        this.scrollAmount = scroll; // SKELETON: not clamped to the content height yet
    }

    /** getEntryAtPosition */
    protected E func_230933_a_(double mouseX, double mouseY) {
        return null; // SKELETON
    }

    /** isFocused: whether this list has the screen's focus */
    protected boolean func_230971_aw__() {
        return false; // SKELETON
    }

    /** render */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // SKELETON
    }

    @Override
    public boolean func_231047_b_(double mouseX, double mouseY) {
        return mouseY >= field_230672_i_ && mouseY <= field_230673_j_ && mouseX >= field_230675_l_ && mouseX <= field_230674_k_;
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public abstract static class AbstractListEntry<E extends AbstractList.AbstractListEntry> implements IGuiEventListener {
        /** render */
        public abstract void func_230432_a_(MatrixStack matrixStack, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTicks);

        @Override
        public boolean func_231047_b_(double mouseX, double mouseY) {
            return false; // SKELETON
        }
    }
}
