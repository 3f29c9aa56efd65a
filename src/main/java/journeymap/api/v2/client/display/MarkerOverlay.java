/*
 * A marker's block and icon, both replaceable after construction; Displayable keeps its mod id and
 * gives it a guid.
 */
package journeymap.api.v2.client.display;

import journeymap.api.v2.client.model.MapImage;

import net.minecraft.util.math.BlockPos;

/**
 * An icon at a block, with its label.
 */
public class MarkerOverlay extends Displayable
{
    private BlockPos point;
    private MapImage icon;

    public MarkerOverlay(String modId, BlockPos point, MapImage icon)
    {
        super(modId);
        this.point = point;
        this.icon = icon;
    }

    public BlockPos getPoint()
    {
        return point;
    }

    /**
     * Changing it does not flag the marker for redrawing; showing it again through ClientAPI.show
     * does.
     */
    public void setPoint(BlockPos point)
    {
        this.point = point;
    }

    public MapImage getIcon()
    {
        return icon;
    }

    public void setIcon(MapImage icon)
    {
        this.icon = icon;
    }
}
