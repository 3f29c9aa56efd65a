package journeymap.client.texture;

import net.minecraft.util.ResourceLocation;

/**
 * A hold on a texture adapted for the web map from the one a polygon is drawn with: the location
 * it is drawn from, published for the web map on demand (giving the location the web map reads),
 * released when closed.
 */
public interface WebMapTextureAdapterLease extends AutoCloseable {
    /**
     * The location the polygon is drawn from.
     */
    ResourceLocation location();

    /**
     * Publishes once if not yet done and returns the location the web map reads, which need not
     * equal location().
     */
    ResourceLocation publishForWebMap();

    /**
     * Declared without exceptions, so callers can close it without a catch.
     */
    @Override
    void close();
}
