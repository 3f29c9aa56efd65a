/*
 * A list row that lays out its image slots side by side in a horizontal layout with 8 pixels
 * between them. Images must be added before init, which copies them into the layout. Images added
 * after init stay out of the layout unless init runs again. On each render call the layout is
 * moved to the x and y it is given, so the row follows the list's scrolling. updateColor tints
 * only the slots that report themselves tintable, and hit testing checks the images in the order
 * they were added.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import journeymap.client.ui.component.LayoutSlot;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.client.gui.IGuiEventListener;

public class ImageListSlot extends LayoutSlot<ImageSlot> {
    private final LinearLayout layout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
    /**
     * Holds the images in insertion order, which is also their order in the layout and in hit
     * testing.
     */
    private final List<ImageSlot> images = Lists.newArrayList();

    public void addImage(ImageSlot image) {
        images.add(image);
    }


    @Override
    public Layout getLayout() {
        return layout;
    }

    public void updateColor(int color) {
        images.forEach(slot -> {
            if (slot.isTintable()) {
                slot.setColor(color);
            }
        });
    }

    @Override
    public void init() {
        layout.spacing(8);
        images.forEach(layout::addChild);
        // Arranges the layout right away so it has a size before the first render.
        repositionElements();
    }

    @Override
    public void repositionElements() {
        layout.arrangeElements();
        // The rectangle is the layout's own size at the origin.
        FrameLayout.centerInRectangle(layout, 0, 0, layout.func_230998_h_(), layout.func_238483_d_());
    }

    @Override
    public Collection<SlotMetadata<ImageSlot>> getMetadata() {
        return null;
    }

    @Override
    public List<? extends Slot<ImageSlot>> getChildSlots(int listWidth, int columnWidth) {
        return Collections.emptyList();
    }

    @Override
    public Optional<IGuiEventListener> func_212930_a(double mouseX, double mouseY) {
        // The first image that reports the point wins; the superclass lookup runs only when no
        // image matches.
        for (ImageSlot image : images) {
            if (image.func_231047_b_(mouseX, mouseY)) {
                return Optional.of(image);
            }
        }
        return super.func_212930_a(mouseX, mouseY);
    }

    @Override
    public SlotMetadata<ImageSlot> getLastPressed() {
        return null;
    }

    @Override
    public SlotMetadata getCurrentTooltip() {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public boolean contains(SlotMetadata<ImageSlot> slotMetadata) {
        return false;
    }

    @Override
    public void func_230432_a_(MatrixStack poseStack, int slotIndex, int y, int x, int rowWidth, int itemHeight, int mouseX, int mouseY,
                               boolean isMouseOver, float partialTicks) {
        // The parameters come in y then x order, and posX is set from the one named x.
        layout.setPosX(x);
        layout.setPosY(y);
        // Each child of the layout draws itself at the position just set.
        layout.visitWidgets(widget -> widget.func_230430_a_(poseStack, mouseX, mouseY, partialTicks));
    }
}
