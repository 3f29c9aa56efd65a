package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.INestedGuiEventHandler;
import net.minecraft.client.gui.widget.list.AbstractList;

/**
 * An entry of a ScrollListPane: it draws a row, has children that take input, and may carry
 * metadata (tooltips, the control it stands for) and child slots. It knows its list (the game's
 * list entry does), so it knows when the mouse is over its row and whether it has the list's focus.
 */
public abstract class Slot<T> extends AbstractList.AbstractListEntry<Slot> implements INestedGuiEventHandler
{
    /**
     * The slot's own focus and drag state, for its children, kept apart from the list's.
     */
    private IGuiEventListener focused;
    private boolean dragging;
    /**
     * The width of the row the slot was last laid out in.
     */
    int rowWidth;

    public abstract Collection<SlotMetadata<T>> getMetadata();

    public abstract List<? extends Slot<T>> getChildSlots(int listWidth, int columnWidth);

    public abstract SlotMetadata<T> getLastPressed();

    public abstract SlotMetadata<T> getCurrentTooltip();

    public SlotMetadata<T> getCurrentTooltip(int mouseX, int mouseY)
    {
        return getCurrentTooltip();
    }

    public abstract void setEnabled(boolean enabled);

    public abstract boolean contains(SlotMetadata<T> slotMetadata);

    /**
     * The width of the row the slot was last drawn in.
     */
    public int getColumnWidth()
    {
        // This is 0 until ScrollListPane has drawn the row once.
        return rowWidth;
    }

    /**
     * Draws the row's background, under the selection frame and the row itself.
     */
    public void renderBack(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int itemHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTicks)
    {
    }

    /**
     * Whether the row shows what it shows under the mouse; a plain slot shows nothing more.
     */
    public void displayHover(boolean enabled)
    {
    }

    /**
     * Whether the slot is its list's focused row.
     */
    public boolean isFocused()
    {
        // Identity with the list's focused listener. It is false while the slot has no list.
        return field_230666_a_ != null && field_230666_a_.func_241217_q_() == this;
    }

    /**
     * What takes input in the row; a plain slot has nothing.
     */
    @Override
    public List<? extends IGuiEventListener> func_231039_at__()
    {
        // With no children, a plain slot never focuses one.
        return Collections.emptyList();
    }

    /**
     * A click on the row is taken by the row. The widgets in a row get their clicks from the
     * list (or the screen) holding it, so they are not handed the click a second time here.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button)
    {
        // The row takes any click over it, and ScrollListPane then focuses it.
        return func_231047_b_(mouseX, mouseY);
    }

    @Override
    public boolean func_231041_ay__()
    {
        return dragging;
    }

    @Override
    public void func_231037_b__(boolean dragging)
    {
        this.dragging = dragging;
    }

    @Override
    public IGuiEventListener func_241217_q_()
    {
        return focused;
    }

    @Override
    public void func_231035_a_(IGuiEventListener listener)
    {
        this.focused = listener;
    }
}
