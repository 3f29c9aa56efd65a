package journeymap.api.v2.server.overlay;

import java.util.List;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * One overlay a server plugin shows: its id, dimension, polygons and shape properties.
 */
public record ServerPolygon(String overlayId, RegistryKey<World> dimension, List<OverlayPolygon> polygons, OverlayShapeProps props)
{
}
