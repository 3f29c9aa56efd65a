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
 * metadata (tooltips, the control it stands for) and child slots.
 */
public abstract class Slot<T> extends AbstractList.AbstractListEntry<Slot> implements INestedGuiEventHandler
{
    private IGuiEventListener focused;
    private boolean dragging;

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

    public int getColumnWidth()
    {
        return 0; // SKELETON
    }

    public void displayHover(boolean enabled)
    {
    }

    /**
     * Draws the row's background, under the selection frame and the row itself.
     */
    public void renderBack(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int itemHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTicks)
    {
    }

    public boolean isFocused()
    {
        return false; // SKELETON
    }

    @Override
    public List<? extends IGuiEventListener> func_231039_at__()
    {
        return Collections.emptyList(); // SKELETON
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
