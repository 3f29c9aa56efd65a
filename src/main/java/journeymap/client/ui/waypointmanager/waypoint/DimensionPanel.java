/*
 * Scrollable list pane of DimensionSlot rows; init, reposition and widget visits are each
 * forwarded to every root slot's own layout. Clicks go to the widgets of the row under the pointer
 * before the list handles them. Rendering adds a one-pixel-wide dark rectangle after the list and
 * draws no selection highlight or background.
 */
package journeymap.client.ui.waypointmanager.waypoint;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Consumer;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.ScrollListLayoutPane;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;

public class DimensionPanel<T extends DimensionSlot> extends ScrollListLayoutPane<T> {

    public DimensionPanel(Minecraft mc, int width, int height, int itemHeight) {
        super(mc, 0, 0, width, height, itemHeight);
        // Horizontal padding of 1 in the inherited pane.
        this.hpad = 1;
    }

    @Override
    public void visitSlots(Consumer<Widget> element) {
        getRootSlots().forEach(s -> s.getLayout().visitWidgets(element));
    }

    @Override
    public void initSlots() {
        getRootSlots().forEach(DimensionSlot::init);
    }

    @Override
    public void repositionSlots() {
        getRootSlots().forEach(DimensionSlot::repositionElements);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Clicks outside the panel bounds are ignored. Inside, the widgets of the row under the
        // pointer get the click before the list's own handling runs; rows scrolled out of view
        // keep the places they were last drawn at, so they get none.
        if (func_231047_b_(mouseX, mouseY)) {
            T e = func_230933_a_(mouseX, mouseY);
            if (e != null) {
                e.getLayout().visitWidgets(c -> {
                    c.func_231044_a_(mouseX, mouseY, button);
                });
            }
            // Results from the row widgets are ignored; the return value comes from the list's own
            // handling.
            return super.func_231044_a_(mouseX, mouseY, button);
        }
        return false;
    }

    @Override
    public void func_230430_a_(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        super.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
        RenderContext ctx = RenderBackends.get().context(poseStack);
        // Width 1, color 0x404040, at the pane's inherited alpha, drawn after the list so it sits
        // on top.
        DrawUtil.drawRectangle(ctx, field_230675_l_, field_230672_i_, 1, field_230671_e_, 0x404040, alpha);
    }

    /**
     * Empty overrides: no selection box and no background are drawn for this pane.
     */
    @Override
    public void renderSelection(MatrixStack poseStack, int top, int width, int height, int outerColor, int innerColor) {
    }

    @Override
    public void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
    }

    public void setPosX(int posX) {
        this.func_230959_g_(posX);
        // Keeps the scrollbar tied to the new posX: with field_230670_d_ at 120 and posX 10, it
        // sits at 123.
        this.scrollbarX = field_230670_d_ + posX - 7;
    }
}
