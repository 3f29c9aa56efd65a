/*
 * Scroll list that tracks a set of selected slots alongside the parent's single current selection.
 * All selection changes pass through the func_241215_a_ override. A null argument clears
 * everything. When Screen.func_231172_r_() is true, a slot is toggled in or out; otherwise the set
 * is replaced by the one slot. The set drives func_230957_f_, which renderItem uses to draw a
 * selection frame between each slot's back and front layers.
 */
package journeymap.client.ui.component;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;

public class MultiSelectableScrollListPane<T extends Slot> extends ScrollListPane<T>
{
    /**
     * Kept in insertion order. When the current slot is toggled off, the entry at index 0 becomes
     * current.
     */
    private final List<Slot> selectedElements = new ArrayList<>();

    public MultiSelectableScrollListPane(Minecraft mc, int x, int y, int width, int height, int slotHeight)
    {
        super(mc, x, y, width, height, slotHeight);
    }

    public int getTotalItemHeight()
    {
        // Pure arithmetic: for example, 20 and 5 give 20 * 5 + 4 = 104.
        return this.field_230669_c_ * this.func_230965_k_() + 4;
    }

    public void selectAll()
    {
        // On an empty list the method returns early, so the existing selection is left untouched.
        if (this.func_231039_at__().isEmpty())
        {
            return;
        }
        this.selectedElements.clear();
        this.selectedElements.addAll(this.func_231039_at__());
        // Calls super directly so the override does not reset the set just filled. An existing
        // current slot is kept.
        if (this.func_230958_g_() == null)
        {
            super.func_241215_a_(this.func_231039_at__().get(0));
        }
    }

    public List<Slot> getAllSelected()
    {
        // Returns the live list, not a copy, so changes made by callers change the selection.
        return selectedElements;
    }

    public int getSelectedCount()
    {
        return selectedElements.size();
    }

    @Override
    public void func_241215_a_(@Nullable Slot slot)
    {
        if (slot == null)
        {
            this.selectedElements.clear();
        }
        else if (Screen.func_231172_r_())
        {
            // Toggle the slot; deselecting keeps another selected slot as the current one
            if (this.selectedElements.remove(slot))
            {
                // Removing the last selected slot also clears the parent's current selection.
                if (this.selectedElements.isEmpty())
                {
                    super.func_241215_a_(null);
                }
                else if (this.func_230958_g_() == slot)
                {
                    // If the current slot was removed, the first remaining slot becomes current.
                    // For example, with [A, B] selected and B current, toggling B leaves [A] with
                    // A current.
                    super.func_241215_a_(this.selectedElements.get(0));
                }
                // Returning here skips the super call below, so a slot that was toggled off never
                // becomes current.
                return;
            }
            // Appended here, then made current by the super call at the end.
            this.selectedElements.add(slot);
        }
        else
        {
            this.selectedElements.clear();
            this.selectedElements.add(slot);
        }
        super.func_241215_a_(slot);
    }

    /**
     * Adds to the set without calling super, so the current slot stays the same. Duplicates are
     * ignored.
     */
    public void setSelectedAndKeepCurrent(Slot slot)
    {
        if (!this.selectedElements.contains(slot))
        {
            this.selectedElements.add(slot);
        }
    }

    @Override
    public boolean func_230957_f_(int index)
    {
        // The index must be within func_231039_at__(), or get throws IndexOutOfBoundsException.
        return this.selectedElements.contains(this.func_231039_at__().get(index));
    }

    public boolean isSelectedItem(Slot slot)
    {
        return this.selectedElements.contains(slot);
    }

    @Override
    protected void renderItem(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks, int index, int x, int y, int displayWidth, int displayHeight)
    {
        Slot slot = this.func_230953_d_(index);
        boolean hovered = slot.func_231047_b_(mouseX, mouseY);
        slot.renderBack(poseStack, index, y, x, displayWidth, displayHeight, mouseX, mouseY, hovered, partialTicks);
        if (func_230957_f_(index))
        {
            // The frame is white or grey depending on func_230971_aw__(), with a black fill.
            int frameColor = this.func_230971_aw__() ? 0xFFFFFFFF : 0xFF808080;
            this.renderSelection(poseStack, y, displayWidth, displayHeight, frameColor, 0xFF000000);
        }
        // Drawn after the frame so the slot content sits on top of it.
        slot.func_230432_a_(poseStack, index, y, x, displayWidth, displayHeight, mouseX, mouseY, hovered, partialTicks);
    }

    /**
     * Left empty, so no list background is drawn.
     */
    @Override
    public void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {

    }
}
