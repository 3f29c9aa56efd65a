package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.list.AbstractList;
import net.minecraft.util.IReorderingProcessor;

/**
 * A scrolling list of slots, each row drawn by its slot, with a selection frame and slot tooltips
 * shown after a hover delay.
 */
public class ScrollListPane<T extends Slot> extends AbstractList<Slot>
{
    protected final List<T> rootSlots = new ArrayList<>();
    protected int scrollbarX;
    protected int listWidth;
    protected int hpad = 12;
    public List<IReorderingProcessor> lastTooltip;
    public long lastTooltipTime;
    public long hoverDelay = 800;

    public ScrollListPane(Minecraft mc, int x, int y, int width, int height, int slotHeight)
    {
        super(mc, width, height, y, y + height, slotHeight);
        func_230959_g_(x);
    }

    public void setSlots(List<T> slots)
    {
        rootSlots.clear();
        rootSlots.addAll(slots);
        // SKELETON: the rows (with child slots) are not rebuilt yet
    }

    public List<T> getRootSlots()
    {
        return rootSlots;
    }

    public void updateSlots()
    {
        // SKELETON
    }

    public void setListWidth(int listWidth)
    {
        this.listWidth = listWidth;
    }

    protected boolean isValidMouseClick(int mouseButton)
    {
        return false; // SKELETON
    }

    @SuppressWarnings("unchecked")
    @Override
    public T func_230953_d_(int index)
    {
        return (T) super.func_230953_d_(index);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T func_230933_a_(double mouseX, double mouseY)
    {
        return (T) super.func_230933_a_(mouseX, mouseY);
    }

    protected void renderItem(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks, int index, int x, int y, int width, int height)
    {
        // SKELETON
    }

    protected void renderSelection(MatrixStack poseStack, int top, int width, int height, int outerColor, int innerColor)
    {
        // SKELETON
    }

    protected void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {
    }
}
