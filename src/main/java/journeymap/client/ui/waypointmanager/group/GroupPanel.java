/*
 * Shows the waypoint groups as a scrolling list of GroupSlot rows for the waypoint manager. It
 * draws its own selection box, accepts only mouse buttons 0 and 1, and passes clicks to the
 * widgets of the row under the pointer. Slot setup, repositioning, widget visits and selection all
 * run over the root slots.
 */
package journeymap.client.ui.waypointmanager.group;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Optional;
import java.util.function.Consumer;

import journeymap.client.ui.component.ScrollListLayoutPane;
import journeymap.client.ui.waypointmanager.WaypointManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;

public class GroupPanel<T extends GroupSlot> extends ScrollListLayoutPane<T> {

    private int lastIndex = -1;
    final WaypointManager manager;

    public GroupPanel(Minecraft mc, WaypointManager manager, int x, int y, int width, int height, int itemHeight) {
        super(mc, x, y, width, height, itemHeight);
        this.manager = manager;
        func_230943_a_(false);
    }

    @Override public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        this.func_212930_a(mouseX, mouseY);
        return super.func_231048_c_(mouseX, mouseY, button);
    }

    @Override
    public void renderSelection(MatrixStack poseStack, int top, int width, int height, int outerColor, int innerColor) {
        // j and k centre a span of the given width in the list. Example: left 10, list width 200,
        // width 100 gives j=60 and k=160; the outer box covers 60 to 164 and the inner box is
        // inset by 1.
        int j = this.field_230675_l_ + (this.field_230670_d_ - width) / 2;
        int k = this.field_230675_l_ + (this.field_230670_d_ + width) / 2;
        func_238467_a_(poseStack, j, top - 2, k + 4, top + height + 2, outerColor);
        func_238467_a_(poseStack, j + 1, top - 1, k + 3, top + height + 1, innerColor);
    }

    @Override
    public void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks) {
        //noop
    }

    protected boolean isValidMouseClick(int button) {
        // Any other button is rejected.
        return button == 0 || button == 1;
    }

    /**
     * Visit the children of each slot
     */
    @Override public void visitSlots(Consumer<Widget> consumer) {
        getRootSlots().forEach(slot -> slot.getLayout().visitWidgets(consumer));
    }

    @Override public void initSlots() {
        getRootSlots().forEach(GroupSlot::init);
    }

    @Override public void repositionSlots() {
        getRootSlots().forEach(GroupSlot::repositionElements);
    }

    /**
     * Only the slots' own flags are cleared; the list's func_241215_a_ choice is left as it is.
     */
    public void unselect() {
        getRootSlots().forEach(slot -> {
            slot.setSelected(false);
        });
    }

    public void select(String guid) {
        // Only the first slot with a matching GUID is selected, and nothing happens when none
        // matches; guid must not be null.
        getRootSlots().stream().filter(slot -> guid.equals(slot.getGroup().getGuid())).findFirst().ifPresent(t -> {
            t.setSelected(true);
            func_241215_a_(t);
        });
    }

    /**
     * Clicks inside the list go to every widget of the row under the pointer; each widget checks
     * its own bounds. Rows scrolled out of view keep the places they were last drawn at, so they
     * get none. Clicks outside return false and reach no widget.
     */
    @Override public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (this.func_231047_b_(mouseX, mouseY)) {
            T slot = func_230933_a_(mouseX, mouseY);
            if (slot != null) {
                slot.getLayout().visitWidgets(widget -> {
                    widget.func_231044_a_(mouseX, mouseY, button);
                });
            }
            // The superclass also gets the click after the row widgets, so one click can act in
            // both places.
            return super.func_231044_a_(mouseX, mouseY, button);
        } else {
            return false;
        }
    }

    public void setSelected(String lastSelected) {
        // Falls back to the first root slot when no GUID matches, so an empty list throws
        // IndexOutOfBoundsException. Other slots are not unselected here.
        Optional<T> group = getRootSlots().stream().filter(s -> lastSelected.equals(s.getGroup().getGuid())).findFirst();
        T slot = group.orElseGet(() -> getRootSlots().get(0));
        slot.setSelected(true);
        func_241215_a_(slot);
    }
}
