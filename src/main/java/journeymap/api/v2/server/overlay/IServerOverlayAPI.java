package journeymap.api.v2.server.overlay;

import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * Polygon overlays a server plugin shows on one player's maps, by namespace and overlay id.
 */
public interface IServerOverlayAPI
{
    /**
     * Overlays are addressed by namespace plus each ServerPolygon's overlayId.
     */
    void show(ServerPlayerEntity player, String namespaceId, ServerPolygon... polygons);

    void remove(ServerPlayerEntity player, String namespaceId, String polygonId);

    void clearAll(ServerPlayerEntity player, String namespaceId);
}
