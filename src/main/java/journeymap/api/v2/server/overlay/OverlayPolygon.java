package journeymap.api.v2.server.overlay;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * An outer ring with optional holes.
 */
public record OverlayPolygon(OverlayPoints outer, @Nullable List<OverlayPoints> holes)
{
}
