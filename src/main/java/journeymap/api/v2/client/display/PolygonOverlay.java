package journeymap.api.v2.client.display;

import java.util.List;

import journeymap.api.v2.client.model.MapPolygon;
import journeymap.api.v2.client.model.ShapeProperties;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

import org.jetbrains.annotations.Nullable;

/**
 * An area of the map: an outer ring of blocks and the holes cut out of it, filled and outlined as
 * its shape properties say.
 */
public class PolygonOverlay extends Displayable
{
    private final ShapeProperties shapeProperties;
    private final MapPolygon outerArea;
    @Nullable
    private final List<MapPolygon> holes;

    public PolygonOverlay(String modId, RegistryKey<World> dimension, ShapeProperties shapeProperties, MapPolygon outerArea)
    {
        // Without holes the field is null, not an empty list.
        this(modId, dimension, shapeProperties, outerArea, null);
    }

    public PolygonOverlay(String modId, RegistryKey<World> dimension, ShapeProperties shapeProperties, MapPolygon outerArea,
                          @Nullable List<MapPolygon> holes)
    {
        super(modId);
        // Set through the setter, so the dimension can still be changed after construction.
        setDimension(dimension);
        this.shapeProperties = shapeProperties;
        this.outerArea = outerArea;
        // The lists are kept as passed, so later changes to the caller's lists change the polygon.
        // getHoles callers must handle null.
        this.holes = holes;
    }

    public ShapeProperties getShapeProperties()
    {
        return shapeProperties;
    }

    public MapPolygon getOuterArea()
    {
        return outerArea;
    }

    /**
     * The holes, or null when it has none.
     */
    @Nullable
    public List<MapPolygon> getHoles()
    {
        return holes;
    }
}
