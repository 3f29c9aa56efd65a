/*
 * A scroll list of image rows whose background and selection highlight are both overridden to draw
 * nothing. Only the rows themselves appear.
 */
package journeymap.client.ui.component.popupscreenbutton.imageselect;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.ui.component.ScrollListLayoutPane;

import net.minecraft.client.Minecraft;

public class ImageScrollListPane<T extends ImageListSlot> extends ScrollListLayoutPane<ImageListSlot> {
    public ImageScrollListPane(int x, int y, int width, int height, int slotHeight) {
        super(Minecraft.func_71410_x(), x, y, width, height, slotHeight);
    }

    @Override
    protected void renderBackground(MatrixStack poseStack, int x, int y, float partialTicks) {
        //No background
    }

    @Override
    public void renderSelection(MatrixStack poseStack, int top, int width, int height, int outerColor, int innerColor) {
        //No selection highlight
    }
}
