package journeymap.api.v2.server.overlay;

import java.util.List;

/**
 * A ring of block positions, each packed as {@code BlockPos.func_218275_a()} does.
 */
public record OverlayPoints(List<Long> points)
{
}
