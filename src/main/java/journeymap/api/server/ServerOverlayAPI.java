package journeymap.api.server;

import java.util.Arrays;

import journeymap.api.v2.server.overlay.IServerOverlayAPI;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.Journeymap;
import journeymap.common.network.dispatch.NetworkDispatcher;

import net.minecraft.entity.player.ServerPlayerEntity;

/** Implementation handle for {@link IServerOverlayAPI}. */
public enum ServerOverlayAPI implements IServerOverlayAPI {
    INSTANCE;

    /**
     * Test-only override: when set, it is used instead of the dispatcher from
     * {@code Journeymap.getInstance()}.
     */
    private static NetworkDispatcher dispatcherOverrideForTest = null;

    /** Test hook — inject a dispatcher stub. */
    public static void setDispatcherForTest(NetworkDispatcher dispatcher) {
        dispatcherOverrideForTest = dispatcher;
    }

    private static NetworkDispatcher dispatcher() {
        // The test dispatcher, once set, stays in use until it is reset to null; otherwise the
        // live dispatcher is fetched on each call.
        if (dispatcherOverrideForTest != null) return dispatcherOverrideForTest;
        return Journeymap.getInstance().getDispatcher();
    }

    /**
     * {@inheritDoc}
     *
     * <p>Empty {@code polygons} is a silent no-op. Callers that want to clear an
     * overlay should use {@link #remove(ServerPlayerEntity, String, String)} or
     * {@link #clearAll(ServerPlayerEntity, String)}.
     */
    @Override
    public void show(ServerPlayerEntity player, String namespaceId, ServerPolygon... polygons) {
        // A null player or an empty polygon array returns without sending. An array of
        // ServerPolygons with empty shape lists is not empty, so that is still sent and replaces
        // those overlays.
        if (player == null || polygons == null || polygons.length == 0) return;
        dispatcher().sendOverlayShow(player, namespaceId, Arrays.asList(polygons));
    }

    @Override
    public void remove(ServerPlayerEntity player, String namespaceId, String polygonId) {
        if (player == null) return;
        // The namespace and polygon id are passed on unchecked; a null player is the only case
        // that is dropped.
        dispatcher().sendOverlayRemove(player, namespaceId, polygonId);
    }

    @Override
    public void clearAll(ServerPlayerEntity player, String namespaceId) {
        if (player == null) return;
        // Clears every overlay under namespaceId for this player only.
        dispatcher().sendOverlayClear(player, namespaceId);
    }
}
