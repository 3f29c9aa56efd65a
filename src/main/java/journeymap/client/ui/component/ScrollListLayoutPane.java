/*
 * Scroll list whose rows are LayoutSlots, each carrying a layout of widgets. It sizes the pane and
 * reserves offset pixels for the scrollbar. It forwards init, reposition and widget visits to the
 * root slots only. Each row is rendered by the parent first, and then the row's widgets are drawn
 * over it.
 */
package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;

public class ScrollListLayoutPane<T extends LayoutSlot> extends ScrollListPane<T>
{
    /**
     * Width reserved for the scrollbar. For example, width 200 at xLeft 10 gives scrollbarX 203
     * and listWidth 193.
     */
    protected final int offset = 7;
    protected float alpha = 1f;

    public ScrollListLayoutPane(Minecraft mc, int x, int y, int width, int height, int slotHeight)
    {
        super(mc, x, y, width, height, slotHeight);
    }

    @Override
    public void func_230940_a_(int displayWidth, int displayHeight, int xLeft, int yTop)
    {
        this.field_230670_d_ = displayWidth;
        this.field_230671_e_ = displayHeight;
        this.field_230672_i_ = yTop;
        this.field_230673_j_ = yTop + displayHeight;
        // Passes a value 3 pixels left of xLeft.
        this.func_230959_g_(xLeft - 3);
        this.scrollbarX = field_230670_d_ + xLeft - offset;
        this.listWidth = field_230670_d_ - offset;
    }

    @Override
    public void setListWidth(int listWidth)
    {
        // Integer division truncates. For example, a stored width of 300 and listWidth 200 give
        // scrollbarX 243 and listWidth 193.
        this.scrollbarX = (field_230670_d_ + listWidth) / 2 - offset;
        this.listWidth = listWidth - offset;
    }

    public void visitSlots(Consumer<Widget> consumer)
    {
        // Only root slots are walked here, each through its own layout.
        this.getRootSlots().forEach(slot -> slot.getLayout().visitWidgets(consumer));
    }

    public void initSlots()
    {
        this.getRootSlots().forEach(LayoutSlot::init);
    }

    public void repositionSlots()
    {
        this.getRootSlots().forEach(LayoutSlot::repositionElements);
    }

    @Override
    public void renderItem(MatrixStack poseStack, int mouseX, int mouseY, float partialTick, int index, int left, int top, int width, int height)
    {
        LayoutSlot e = this.func_230953_d_(index);
        // The row is drawn first, so its widgets render above it.
        super.renderItem(poseStack, mouseX, mouseY, partialTick, index, left, top, width, height);
        e.getLayout().visitWidgets(widget -> {
            widget.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
        });
    }
}
