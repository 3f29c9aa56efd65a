package journeymap.api.v2.server.overlay;

import java.util.Set;

import journeymap.api.v2.common.Context;

import org.jetbrains.annotations.Nullable;

/**
 * How an overlay is drawn: fill and stroke, order, the zoom range and where it shows, and its
 * optional label and title.
 */
public record OverlayShapeProps(int fillColor, float fillOpacity, int strokeColor, float strokeWidth, float strokeOpacity,
                                int displayOrder, int minZoom, int maxZoom, Set<Context.UI> activeUIs,
                                Set<Context.MapType> activeMapTypes, @Nullable String label, @Nullable String title)
{
}
