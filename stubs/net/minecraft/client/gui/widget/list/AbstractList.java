// Stand-in for Minecraft's AbstractList: a scrolling list of entries of one height, with a selected
// entry. Rows are 220 wide and centred, start 4 below the top and scroll by the wheel or by dragging the scrollbar; each visible
// row is drawn by its entry. A click goes to the entry under the mouse, which then takes the drags
// and keys; Up and Down move the selection. It implements the mod's AbstractSelectionListAccessor
// mixin interface by hand.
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

    /** getScrollbarPosition */
    protected int func_230952_b_() {
        return field_230670_d_ / 2 + 124;
    }

    /** getMaxPosition: the height of all rows */
    protected int func_230945_b_() {
        return func_230965_k_() * field_230669_c_;
    }

    /** getMaxScroll */
    public int func_230955_e_() {
        return Math.max(0, func_230945_b_() - (field_230673_j_ - field_230672_i_ - 4));
    }

    /** getRowTop */
    protected int func_230962_i_(int index) {
        return field_230672_i_ + 4 - (int) scrollAmount + index * field_230669_c_;
    }

    /** getRowBottom */
    protected int func_230948_j_(int index) {
        return func_230962_i_(index) + field_230669_c_;
    }

    /** getScrollAmount */
    public double func_230966_l_() {
        return scrollAmount;
    }

    /** setScrollAmount: kept between 0 and the last row's place */
    public void func_230932_a_(double scroll) {
        this.scrollAmount = MathHelper.func_151237_a(scroll, 0.0D, func_230955_e_());
    }

    /** ensureVisible */
    protected void func_230954_g_(E entry) {
        int top = func_230962_i_(children.indexOf(entry));
        int above = top - field_230672_i_ - 4 - field_230669_c_;
        if (above < 0) {
            func_230932_a_(scrollAmount + above);
        }
        int below = field_230673_j_ - top - field_230669_c_ - field_230669_c_;
        if (below < 0) {
            func_230932_a_(scrollAmount - below);
        }
    }

    /** getEntryAtPosition: the entry of the row under the point, or null */
    protected E func_230933_a_(double mouseX, double mouseY) {
        int half = func_230949_c_() / 2;
        int centre = field_230675_l_ + field_230670_d_ / 2;
        int y = MathHelper.func_76128_c(mouseY - field_230672_i_) + (int) scrollAmount - 4;
        int index = y / field_230669_c_;
        return mouseX < func_230952_b_() && mouseX >= centre - half && mouseX <= centre + half && index >= 0 && y >= 0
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
            int bottom = func_230948_j_(index);
            if (bottom >= field_230672_i_ && top <= field_230673_j_) {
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

    /** updateScrollingState: a left press on the scrollbar starts scrolling */
    protected void func_230947_a_(double mouseX, double mouseY, int button) {
        this.scrolling = button == 0 && mouseX >= func_230952_b_() && mouseX < func_230952_b_() + 6;
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        func_230947_a_(mouseX, mouseY, button);
        if (!func_231047_b_(mouseX, mouseY)) {
            return false;
        }
        E entry = func_230933_a_(mouseX, mouseY);
        if (entry != null) {
            if (entry.func_231044_a_(mouseX, mouseY, button)) {
                func_231035_a_(entry);
                func_231037_b__(true);
                return true;
            }
        } else if (button == 0) {
            return true;
        }
        return scrolling;
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        if (func_241217_q_() != null) {
            func_241217_q_().func_231048_c_(mouseX, mouseY, button);
        }
        return false;
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (super.func_231045_a_(mouseX, mouseY, button, dragX, dragY)) {
            return true;
        }
        if (button == 0 && scrolling) {
            if (mouseY < field_230672_i_) {
                func_230932_a_(0.0D);
            } else if (mouseY > field_230673_j_) {
                func_230932_a_(func_230955_e_());
            } else {
                double maxScroll = Math.max(1, func_230955_e_());
                int span = field_230673_j_ - field_230672_i_;
                int thumb = MathHelper.func_76125_a((int) ((float) (span * span) / (float) func_230945_b_()), 32, span - 8);
                double perPixel = Math.max(1.0D, maxScroll / (span - thumb));
                func_230932_a_(scrollAmount + dragY * perPixel);
            }
            return true;
        }
        return false;
    }

    /** mouseScrolled: half a row per notch */
    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        func_230932_a_(scrollAmount - delta * (double) field_230669_c_ / 2.0D);
        return true;
    }

    /** keyPressed: the focused entry first; Down and Up move the selection. */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (super.func_231046_a_(keyCode, scanCode, modifiers)) {
            return true;
        }
        if (keyCode == 264) {
            moveSelection(1);
            return true;
        }
        if (keyCode == 265) {
            moveSelection(-1);
            return true;
        }
        return false;
    }

    private void moveSelection(int step) {
        if (children.isEmpty()) {
            return;
        }
        int index = MathHelper.func_76125_a(children.indexOf(func_230958_g_()) + step, 0, children.size() - 1);
        E entry = children.get(index);
        func_241215_a_(entry);
        func_230954_g_(entry);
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
