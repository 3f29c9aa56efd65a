/*
 * Abstract base for rows in the waypoint manager list, holding shared background colours,
 * click-tracking state and a helper that outlines a rectangle. Subclasses supply the layout, the
 * setup and the repositioning, and ToolTipMeta carries a fixed tooltip list for a slot.
 */
package journeymap.client.ui.waypointmanager;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;
import java.util.List;

import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.ui.component.LayoutSlot;
import journeymap.client.ui.component.layouts.Layout;
import journeymap.client.ui.option.SlotMetadata;

import net.minecraft.util.IReorderingProcessor;

/**
 * Base slot for entries shown in the waypoint manager.
 */
public abstract class ManagerSlot extends LayoutSlot implements Comparable<ManagerSlot> {

    /**
     * ARGB value for a dark grey; the hover colour below is slightly lighter.
     */
    protected static Integer background = new Color(20, 20, 20).getRGB();
    public static Integer backgroundHover = new Color(40, 40, 40).getRGB();
    protected long lastClickTime;
    protected int lastClickButton;
    protected boolean doubleclick;

    /**
     * Draws four one-pixel strips; for width 10 and height 5, the top is at y and the bottom at
     * y+5, the left covers y+1 to y+4, and the right, at x+10, spans y to y+5 and so closes the
     * bottom-right corner.
     */
    public void outline(MatrixStack poseStack, int x, int y, int width, int height, int color, float alpha) {
        RenderContext ctx = RenderBackends.get().context(poseStack);
        DrawUtil.drawRectangle(ctx, x, y, width, 1, color, alpha);
	    DrawUtil.drawRectangle(ctx, x, y + height, width, 1, color, alpha);
	    DrawUtil.drawRectangle(ctx, x, y + 1, 1, height - 1, color, alpha);
	    DrawUtil.drawRectangle(ctx, x + width, y, 1, height + 1, color, alpha);
    }

    public static class ToolTipMeta extends SlotMetadata<ManagerSlot> {
        List<IReorderingProcessor> tooltips;

        /**
         * Passes nulls and false for every other metadata field, so this object is only useful for
         * its tooltip.
         */
        public ToolTipMeta(List<IReorderingProcessor> tooltips) {
            super(null, null, null, null, null, false);
            this.tooltips = tooltips;
        }

        @Override
        public List<IReorderingProcessor> getTooltip() {
            return this.tooltips;
        }
    }

    public abstract void repositionElements();

    public abstract void init();

    @Override
    public abstract Layout getLayout();
}
