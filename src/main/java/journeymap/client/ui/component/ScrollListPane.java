package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.list.AbstractList;
import net.minecraft.util.IReorderingProcessor;

/**
 * A scrolling list of slots, each row drawn by its slot, with a selection frame and slot tooltips
 * shown after a hover delay. The rows (each root slot followed by its child slots) are listWidth
 * wide, centred in the pane, with the scrollbar at scrollbarX; only rows wholly inside the pane
 * are drawn.
 */
public class ScrollListPane<T extends Slot> extends AbstractList<Slot>
{
    /**
     * This gap above the first row counts in the hit test, and twice (top and bottom) in the
     * scroll range.
     */
    private static final int ROW_TOP_PAD = 2;
    private static final int SCROLLBAR_WIDTH = 6;
    /**
     * The thumb is never shorter than this, or than the pane when the pane is shorter.
     */
    private static final int SCROLLBAR_MIN_THUMB = 16;
    private static final int BACKGROUND_COLOR = 0x80000000;
    private static final int SCROLLBAR_TRACK_COLOR = 0xFF000000;
    private static final int SCROLLBAR_THUMB_COLOR = 0xFF808080;
    private static final int SELECTION_FOCUSED_COLOR = 0xFFFFFFFF;
    private static final int SELECTION_COLOR = 0xFF808080;
    private static final int SELECTION_INNER_COLOR = 0xFF000000;

    /**
     * The row list is built from these; the slots keep their own order.
     */
    protected final List<T> rootSlots = new ArrayList<>();
    protected int scrollbarX;
    protected int listWidth;
    /**
     * Room left on each side of the rows when the pane sizes them itself; the scrollbar sits in
     * the room on the right.
     */
    protected int hpad = 12;
    public List<IReorderingProcessor> lastTooltip;
    public long lastTooltipTime;
    public long hoverDelay = 800;
    private boolean drawSelection = true;
    private boolean scrollbarDragged;

    public ScrollListPane(Minecraft mc, int x, int y, int width, int height, int slotHeight)
    {
        super(mc, width, height, y, y + height, slotHeight);
        func_230959_g_(x);
        // Rows as wide as the pane less hpad on each side, the scrollbar on the right.
        this.listWidth = Math.max(0, field_230670_d_ - hpad * 2);
        // The 6-wide scrollbar starts hpad in from the right edge, inside the right-hand room.
        this.scrollbarX = field_230675_l_ + field_230670_d_ - hpad;
    }

    /**
     * Sets the root slots; the rows are built again from them.
     */
    public void setSlots(List<T> slots)
    {
        // The slots are copied in after clearing, so passing the list getRootSlots returns would
        // leave the pane empty.
        rootSlots.clear();
        rootSlots.addAll(slots);
        updateSlots();
    }

    public List<T> getRootSlots()
    {
        // This is the live list; changes to it show only after updateSlots.
        return rootSlots;
    }

    /**
     * The row at this index, as the slot type of the pane: the rows of a pane are its own slots.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected T func_230953_d_(int index)
    {
        return (T) super.func_230953_d_(index);
    }

    /**
     * Builds the rows again: each root slot followed by its child slots. The selection is kept
     * when its slot is still a row, and the scroll is kept inside the new content.
     */
    @SuppressWarnings("unchecked")
    public void updateSlots()
    {
        // Each root slot is handed the widest width any root slot was last drawn in. That is 0
        // before the first draw.
        int columnWidth = 0;
        for (T slot : rootSlots)
        {
            columnWidth = Math.max(columnWidth, slot.getColumnWidth());
        }
        // The rows are rebuilt in place in this list, which drawing and the hit test read by
        // index.
        List<Slot> rows = func_231039_at__();
        rows.clear();
        for (T slot : rootSlots)
        {
            rows.add(slot);
            List<? extends Slot> children = slot.getChildSlots(listWidth, columnWidth);
            // A null means the slot has no child rows.
            if (children != null)
            {
                rows.addAll(children);
            }
        }
        // A row that is gone must not stay selected or focused, or frames and input would go to a
        // row that is no longer drawn.
        if (func_230958_g_() != null && !rows.contains(func_230958_g_()))
        {
            func_241215_a_(null);
        }
        if (func_241217_q_() != null && !rows.contains(func_241217_q_()))
        {
            func_231035_a_(null);
        }
        func_230932_a_(func_230966_l_());
    }

    public void setListWidth(int listWidth)
    {
        this.listWidth = listWidth;
    }

    /**
     * Whether this mouse button clicks rows; the left one.
     */
    protected boolean isValidMouseClick(int mouseButton)
    {
        return mouseButton == 0;
    }

    /**
     * The row under the point, or null.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T func_230933_a_(double mouseX, double mouseY)
    {
        int left = func_230968_n_();
        if (mouseX < left || mouseX >= left + listWidth || mouseY < field_230672_i_ || mouseY > field_230673_j_)
        {
            return null;
        }
        // For example, with no scroll and rows 34 high, a point 10 below the pane top is offset 8,
        // row 0, and one 40 below is offset 38, row 1.
        double offset = mouseY - field_230672_i_ - ROW_TOP_PAD + func_230966_l_();
        // The pad above the first row hits no row.
        if (offset < 0)
        {
            return null;
        }
        int index = (int) (offset / field_230669_c_);
        return index < func_230965_k_() ? (T) func_231039_at__().get(index) : null;
    }

    /**
     * The left edge of the rows.
     */
    @Override
    public int func_230968_n_()
    {
        // The rows are centred: a pane 200 wide with rows 176 wide puts them 12 in.
        return field_230675_l_ + (field_230670_d_ - listWidth) / 2;
    }

    @Override
    public void func_230943_a_(boolean render)
    {
        super.func_230943_a_(render);
        this.drawSelection = render;
    }

    /**
     * How far the list can scroll: the rows' height past the pane's.
     */
    @Override
    public int func_230955_e_()
    {
        // For example, 10 rows of 34 plus 4 of padding is 344. In a pane 146 tall that can scroll
        // 198.
        return Math.max(0, func_230965_k_() * field_230669_c_ + ROW_TOP_PAD * 2 - (field_230673_j_ - field_230672_i_));
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
        renderBackground(poseStack, mouseX, mouseY, partialTicks);
        int left = func_230968_n_();
        int count = func_230965_k_();
        for (int index = 0; index < count; index++)
        {
            int top = field_230672_i_ + ROW_TOP_PAD + index * field_230669_c_ - (int) func_230966_l_();
            // A row partly outside the pane is not drawn at all, so nothing spills past its edges.
            if (top >= field_230672_i_ && top + field_230669_c_ <= field_230673_j_)
            {
                // The width is recorded so getColumnWidth reports it at the next updateSlots.
                func_231039_at__().get(index).rowWidth = listWidth;
                renderItem(poseStack, mouseX, mouseY, partialTicks, index, left, top, listWidth, field_230669_c_);
            }
        }
        renderScrollbar(poseStack);
        updateTooltip(mouseX, mouseY);
    }

    /**
     * Draws one row: its background, the selection frame when selected, then the slot.
     */
    protected void renderItem(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks, int index, int x, int y, int width, int height)
    {
        Slot slot = func_230953_d_(index);
        boolean hovered = slot.func_231047_b_(mouseX, mouseY);
        slot.renderBack(poseStack, index, y, x, width, height, mouseX, mouseY, hovered, partialTicks);
        // drawSelection follows the flag given to func_230943_a_.
        if (drawSelection && func_230957_f_(index))
        {
            renderSelection(poseStack, y, width, height, func_230971_aw__() ? SELECTION_FOCUSED_COLOR : SELECTION_COLOR, SELECTION_INNER_COLOR);
        }
        // The order is background, then frame, then slot, so the frame lies under the row's own
        // drawing.
        slot.func_230432_a_(poseStack, index, y, x, width, height, mouseX, mouseY, hovered, partialTicks);
    }

    /**
     * Frames the row of this width (centred in the pane) at this top: the outer colour around the
     * inner one.
     */
    protected void renderSelection(MatrixStack poseStack, int top, int width, int height, int outerColor, int innerColor)
    {
        int left = field_230675_l_ + (field_230670_d_ - width) / 2;
        int right = left + width;
        // The outer colour shows as a 1-pixel border; the inner colour fills from 1 pixel outside
        // the row inward.
        func_238467_a_(poseStack, left - 2, top - 2, right + 2, top + height + 2, outerColor);
        func_238467_a_(poseStack, left - 1, top - 1, right + 1, top + height + 1, innerColor);
    }

    /**
     * Darkens the pane behind the rows.
     */
    protected void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
        func_238467_a_(poseStack, field_230675_l_, field_230672_i_, field_230674_k_, field_230673_j_, BACKGROUND_COLOR);
    }

    private void renderScrollbar(MatrixStack poseStack)
    {
        int maxScroll = func_230955_e_();
        // When the content fits, no scrollbar is drawn.
        if (maxScroll <= 0)
        {
            return;
        }
        int paneHeight = field_230673_j_ - field_230672_i_;
        int thumbHeight = thumbHeight();
        // Continuing the 344-in-146 example, the thumb is 61 tall. Scrolled 99 of 198, its top is
        // 99 * 85 / 198 = 42 below the pane top.
        int thumbTop = field_230672_i_ + (int) (func_230966_l_() * (paneHeight - thumbHeight) / maxScroll);
        func_238467_a_(poseStack, scrollbarX, field_230672_i_, scrollbarX + SCROLLBAR_WIDTH, field_230673_j_, SCROLLBAR_TRACK_COLOR);
        func_238467_a_(poseStack, scrollbarX, thumbTop, scrollbarX + SCROLLBAR_WIDTH, thumbTop + thumbHeight, SCROLLBAR_THUMB_COLOR);
    }

    private int thumbHeight()
    {
        int paneHeight = field_230673_j_ - field_230672_i_;
        int contentHeight = paneHeight + func_230955_e_();
        // The thumb is pane² over content: 146 * 146 / 344 = 61. Math.max(1, ...) keeps an empty
        // content height from dividing by zero.
        return Math.max(Math.min(SCROLLBAR_MIN_THUMB, paneHeight), paneHeight * paneHeight / Math.max(1, contentHeight));
    }

    /**
     * The tooltip of the row (or the row's widget) under the mouse; the time it started showing
     * is kept while it stays the same.
     */
    @SuppressWarnings("unchecked")
    private void updateTooltip(int mouseX, int mouseY)
    {
        T hovered = func_230933_a_(mouseX, mouseY);
        SlotMetadata<?> metadata = hovered == null ? null : hovered.getCurrentTooltip(mouseX, mouseY);
        List<IReorderingProcessor> tooltip = metadata == null ? null : metadata.getTooltip();
        // An empty tooltip counts as none.
        if (tooltip == null || tooltip.isEmpty())
        {
            lastTooltip = null;
        }
        else if (!tooltip.equals(lastTooltip))
        {
            // The time resets only when the tooltip differs (by list equality), so hoverDelay, in
            // milliseconds, counts from when it first showed.
            lastTooltip = tooltip;
            lastTooltipTime = System.currentTimeMillis();
        }
    }

    private boolean isOverScrollbar(double mouseX, double mouseY)
    {
        // The scrollbar takes the mouse only while the list can scroll.
        return func_230955_e_() > 0 && mouseX >= scrollbarX && mouseX < scrollbarX + SCROLLBAR_WIDTH && mouseY >= field_230672_i_ && mouseY <= field_230673_j_;
    }

    private void scrollToMouse(double mouseY)
    {
        int paneHeight = field_230673_j_ - field_230672_i_;
        // Travel is at least 1, so a thumb that fills the pane does not divide by zero.
        int travel = Math.max(1, paneHeight - thumbHeight());
        // This puts the thumb's middle under the mouse: a point half a thumb below the top scrolls
        // to 0.
        func_230932_a_((mouseY - field_230672_i_ - thumbHeight() / 2.0) * func_230955_e_() / travel);
    }

    /**
     * A click on the scrollbar scrolls there; a click on a row goes to the row, which becomes the
     * focused (and dragged) one and the selected one.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button)
    {
        // Only left clicks inside the pane are taken.
        if (!isValidMouseClick(button) || !func_231047_b_(mouseX, mouseY))
        {
            return false;
        }
        if (isOverScrollbar(mouseX, mouseY))
        {
            // The drag keeps scrolling until the button is released.
            scrollbarDragged = true;
            scrollToMouse(mouseY);
            return true;
        }
        T slot = func_230933_a_(mouseX, mouseY);
        if (slot == null)
        {
            return false;
        }
        // The row is focused and dragging only if it took the click, but it becomes the selected
        // row either way.
        if (slot.func_231044_a_(mouseX, mouseY, button))
        {
            func_231035_a_(slot);
            func_231037_b__(true);
        }
        func_241215_a_(slot);
        return true;
    }

    /**
     * The focused row is told of the release wherever it is, so a row being dragged away stops.
     */
    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button)
    {
        scrollbarDragged = false;
        IGuiEventListener focused = func_241217_q_();
        boolean used = focused != null && focused.func_231048_c_(mouseX, mouseY, button);
        // Dragging ends on release even when the focused row did not use it.
        func_231037_b__(false);
        return used;
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY)
    {
        if (scrollbarDragged)
        {
            scrollToMouse(mouseY);
            return true;
        }
        IGuiEventListener focused = func_241217_q_();
        // Only left-button drags reach the row, and only while a click has set dragging.
        if (focused != null && func_231041_ay__() && button == 0)
        {
            focused.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
            return true;
        }
        return false;
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta)
    {
        // The wheel scrolls only while the mouse is over the pane.
        return func_231047_b_(mouseX, mouseY) && super.func_231043_a_(mouseX, mouseY, delta);
    }
}
