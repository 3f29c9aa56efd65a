/*
 * Points of a polygon's outer area or of one hole, kept in the order given.
 */
package journeymap.api.v2.client.model;

import java.util.Arrays;
import java.util.List;

import net.minecraft.util.math.BlockPos;

/**
 * A closed ring of block positions, in order.
 */
public class MapPolygon
{
    private final List<BlockPos> points;

    public MapPolygon(BlockPos... points)
    {
        // Arrays.asList wraps the varargs array in a fixed-size list.
        this(Arrays.asList(points));
    }

    public MapPolygon(List<BlockPos> points)
    {
        this.points = points;
    }

    public List<BlockPos> getPoints()
    {
        return points;
    }
}
