/*
 * A scrolling list of manager rows with a thin dark gray frame. It passes each click to the
 * widgets of the row under the pointer before the normal list handling runs, and it turns off the
 * list's own background and selection highlight. Resizing and setPosX keep the scrollbar one pixel
 * inside the right edge.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.ScrollListLayoutPane;
import journeymap.client.ui.waypointmanager.ManagerSlot;

import net.minecraft.client.Minecraft;

public class NotificationPanel<T extends ManagerSlot> extends ScrollListLayoutPane<T> {

    final int offset = 1;

    public NotificationPanel(Minecraft mc, int width, int height, int slotHeight)
    {
        super(mc, 0, 0, width, height, slotHeight);
        hpad = 1;
    }

    @Override
    public void func_230940_a_(int width, int height, int x, int y)
    {
        super.func_230940_a_(width, height, x - 0, y);
        // Puts the scrollbar at x + width - 1 and makes the list one pixel narrower than the pane,
        // so the scrollbar overlaps the last column.
        this.scrollbarX = field_230670_d_ + x - 1;
        listWidth = field_230670_d_ - 1;
    }

    @Override
    public void setListWidth(int listWidth){
        // Centers the scrollbar on the average of pane width and list width; for a width of 250
        // and a list width of 250 it lands at 249.
        this.scrollbarX = (this.field_230670_d_ + listWidth) / 2 - 1;
        this.listWidth = listWidth - 1;
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (this.func_231047_b_(mouseX, mouseY)) {

            // The widgets of the row under the pointer receive the click directly before the list
            // handles it, which is how the check boxes inside the rows get toggled. Rows scrolled
            // out of view keep the places they were last drawn at, so they get none.
            T e = this.func_230933_a_(mouseX, mouseY);
            // The lookup gives null when the pointer is over the pane but not over a row, for
            // example below the last row.
            if (e != null) {
                e.getLayout().visitWidgets(e2 -> {
                    e2.func_231044_a_(mouseX, mouseY, button);
                });
            }

            // The list still handles the same click afterwards (scrolling, dragging the scrollbar,
            // selection), and its result is what gets returned.
            return super.func_231044_a_(mouseX, mouseY, button);
        }
        else {
            return false;
        }
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick)
    {
        super.func_230430_a_(poseStack, mouseX, mouseY, partialTick);

        RenderContext ctx = RenderBackends.get().context(poseStack);

        // Frame lines are 1 pixel thick: top, bottom, left and right, in that order. The frame
        // runs 4 pixels past the pane's width, and the right line is one pixel taller so it
        // reaches the bottom line's corner.
        DrawUtil.drawRectangle(ctx, field_230675_l_, field_230672_i_, this.field_230670_d_ + 4, 1, 0x404040, 1.0f);
        DrawUtil.drawRectangle(ctx, field_230675_l_, field_230672_i_ + this.field_230671_e_, this.field_230670_d_ + 4, 1, 0x404040, 1.0f);
        DrawUtil.drawRectangle(ctx, field_230675_l_, field_230672_i_, 1, this.field_230671_e_, 0x404040, 1.0f);
        DrawUtil.drawRectangle(ctx, field_230675_l_ + field_230670_d_ + 4, field_230672_i_, 1, this.field_230671_e_ + 1 , 0x404040, 1.0f);
    }

    /**
     * Left empty so no list background is drawn behind the rows.
     */
    @Override
    protected void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTick)
    {

    }

    /**
     * Left empty so a selected row gets no highlight.
     */
    @Override
    protected void renderSelection(MatrixStack poseStack, int top, int width, int height, int outerColor, int innerColor)
    {

    }

    /**
     * Moves both horizontal edges together, keeping the width, and puts the scrollbar back at x +
     * width - 1 as in the resize method.
     */
    public void setPosX(int x){
        this.field_230675_l_ = x;
        this.field_230674_k_ = x + this.field_230670_d_;
        this.scrollbarX = field_230670_d_ + x - 1;
    }
}
