// Stand-in for Minecraft's AbstractList: a scrolling list of entries of one height, with a selected
// entry. Rows are 220 wide and centred, start 4 below the top and scroll by the wheel; each visible
// row is drawn by its entry. A click goes to the entry under the mouse, which then takes the drags
// and keys. It implements the mod's AbstractSelectionListAccessor mixin interface by hand.
package net.minecraft.client.gui.widget.list;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.mojang.blaze3d.matrix.MatrixStack;
import journeymap.common.mixin.client.AbstractSelectionListAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FocusableGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.IRenderable;
import net.minecraft.util.math.MathHelper;

/**
 * Up and Down do not move the selection here, and the scrollbar cannot be dragged; Minecraft's
 * list does both.
 */
public abstract class AbstractList<E extends AbstractList.AbstractListEntry> extends FocusableGui implements IRenderable, AbstractSelectionListAccessor {
    /** minecraft */
    protected final Minecraft field_230668_b_;
    /** itemHeight */
    protected final int field_230669_c_;
    private final List<E> children = new Entries();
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

    /** The entries; an entry added knows its list. */
    private class Entries extends java.util.AbstractList<E> {
        private final List<E> items = new ArrayList<>();

        @Override
        public E get(int index) {
            return items.get(index);
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public E set(int index, E entry) {
            entry.field_230666_a_ = AbstractList.this;
            return items.set(index, entry);
        }

        @Override
        public void add(int index, E entry) {
            entry.field_230666_a_ = AbstractList.this;
            items.add(index, entry);
        }

        @Override
        public E remove(int index) {
            return items.remove(index);
        }
    }

    /** getRowWidth */
    public int func_230949_c_() {
        return 220;
    }

    /** children: the entries */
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
        return Objects.equals(selected, children.get(index));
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
        return field_230675_l_ + field_230670_d_ / 2 - func_230949_c_() / 2 + 2;
    }

    /** getMaxScroll */
    public int func_230955_e_() {
        // No header height is added here or in row places; Minecraft adds it when the list renders
        // a header.
        return Math.max(0, func_230965_k_() * field_230669_c_ - (field_230673_j_ - field_230672_i_ - 4));
    }

    /** getRowTop */
    protected int func_230962_i_(int index) {
        return field_230672_i_ + 4 - (int) scrollAmount + index * field_230669_c_;
    }

    /** getScrollAmount */
    public double func_230966_l_() {
        return scrollAmount;
    }

    /** setScrollAmount: kept between 0 and the last row's place */
    public void func_230932_a_(double scroll) {
        this.scrollAmount = MathHelper.func_151237_a(scroll, 0.0D, func_230955_e_());
    }

    /** getEntryAtPosition: the entry of the row under the point, or null */
    protected E func_230933_a_(double mouseX, double mouseY) {
        int half = func_230949_c_() / 2;
        int centre = field_230675_l_ + field_230670_d_ / 2;
        int y = MathHelper.func_76128_c(mouseY - field_230672_i_) + (int) scrollAmount - 4;
        int index = y / field_230669_c_;
        // No scrollbar check here; Minecraft also needs the point left of the scrollbar.
        return mouseX >= centre - half && mouseX <= centre + half && index >= 0 && y >= 0
                && index < func_230965_k_() ? children.get(index) : null;
    }

    /** isFocused: whether this list has the open screen's focus */
    protected boolean func_230971_aw__() {
        return field_230668_b_.field_71462_r != null && field_230668_b_.field_71462_r.func_241217_q_() == this;
    }

    /** render: each row inside the list's top and bottom is drawn by its entry, over its selection box (the background and the scrollbar draw nothing here). */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        for (int index = 0; index < func_230965_k_(); index++) {
            int top = func_230962_i_(index);
            if (top + field_230669_c_ >= field_230672_i_ && top <= field_230673_j_) {
                int height = field_230669_c_ - 4;
                E entry = func_230953_d_(index);
                int width = func_230949_c_();
                if (renderSelection && func_230957_f_(index)) {
                    int left = field_230675_l_ + field_230670_d_ / 2 - width / 2;
                    int right = field_230675_l_ + field_230670_d_ / 2 + width / 2;
                    func_238467_a_(matrixStack, left, top - 2, right, top + height + 2, func_230971_aw__() ? -1 : -8355712);
                    func_238467_a_(matrixStack, left + 1, top - 1, right - 1, top + height + 1, -16777216);
                }
                boolean hovered = func_231047_b_(mouseX, mouseY) && Objects.equals(func_230933_a_(mouseX, mouseY), entry);
                entry.func_230432_a_(matrixStack, index, top, func_230968_n_(), width, height, mouseX, mouseY, hovered, partialTicks);
            }
        }
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // A click on the scrollbar never starts scrolling here; Minecraft sets scrolling when the
        // left button goes down on it.
        if (!func_231047_b_(mouseX, mouseY)) {
            return false;
        }
        E entry = func_230933_a_(mouseX, mouseY);
        if (entry != null && entry.func_231044_a_(mouseX, mouseY, button)) {
            func_231035_a_(entry);
            func_231037_b__(true);
            return true;
        }
        return entry == null && button == 0;
    }

    /** mouseScrolled: half a row per notch */
    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        func_230932_a_(scrollAmount - delta * (double) field_230669_c_ / 2.0D);
        return true;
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
        /** list: the list this entry is in */
        protected AbstractList<?> field_230666_a_;

        /** render */
        public abstract void func_230432_a_(MatrixStack matrixStack, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTicks);

        /** isMouseOver: this entry's row is under the point */
        @Override
        public boolean func_231047_b_(double mouseX, double mouseY) {
            return field_230666_a_ != null && Objects.equals(field_230666_a_.func_230933_a_(mouseX, mouseY), this);
        }
    }
}
