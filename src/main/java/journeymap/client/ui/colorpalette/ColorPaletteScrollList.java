/*
 * A scrollable list pane for color palette items whose background drawing is turned off, with all
 * other behavior taken from ScrollListPane.
 */
package journeymap.client.ui.colorpalette;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.ui.component.ScrollListPane;

import net.minecraft.client.Minecraft;

public class ColorPaletteScrollList<T extends ColorPaletteItem> extends ScrollListPane<T>
{
    public ColorPaletteScrollList(Minecraft mc, int x, int y, int width, int height, int slotHeight)
    {
        super(mc, x, y, width, height, slotHeight);
    }

    /**
     * Left empty so no background is drawn behind the list; the surrounding screen's own
     * background shows through.
     */
    @Override
    public void renderBackground(MatrixStack poseStack, int mouseX, int mouseY, float partialTicks)
    {

    }
}
