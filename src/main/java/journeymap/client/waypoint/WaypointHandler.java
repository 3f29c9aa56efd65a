package journeymap.client.waypoint;

import com.mojang.serialization.DataResult;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import journeymap.api.client.impl.ClientAPI;
import journeymap.client.InternalStateHandler;
import journeymap.client.JourneymapClient;
import journeymap.client.io.FileHandler;
import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.nbt.waypoint.WaypointDAO;
import journeymap.common.network.dispatch.ClientNetworkDispatcher;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * Manages the lifecycle of the active {@link WaypointDAO} and {@link WaypointBackend}.
 *
 * <p>Backend selection is deterministic from the current connection state (see
 * {@link #getBackend()}): the server backend exists only while the client is in a managed
 * connection ({@link InternalStateHandler#isServerManagedWaypointConnection()}), and is
 * replaced as soon as that stops being true.
 */
public class WaypointHandler {

    private static WaypointHandler instance;
    private WaypointDAO dao;
    private WaypointBackend backend;
    private final List<ClientWaypointImpl> pendingWaypoints = new ArrayList<>();

    public static WaypointHandler getInstance() {
        if (instance == null) {
            instance = new WaypointHandler();
        }
        return instance;
    }

    public synchronized WaypointDAO getDao() {
        if (dao == null) {
            dao = new ClientWaypointDAO();
        }
        return dao;
    }

    /**
     * Returns the active backend. Exactly one backend is live at a time, selected by the current
     * connection:
     *
     * <ul>
     *   <li><b>Managed-waypoint connection</b> — {@link ServerWaypointBackend}.</li>
     *   <li><b>Everything else</b> — {@link ClientWaypointBackend}.</li>
     * </ul>
     *
     * <p>The backend is rebuilt whenever the required kind no longer matches the current one.
     */
    public synchronized WaypointBackend getBackend() {
        InternalStateHandler stateHandler = JourneymapClient.getInstance().getStateHandler();
        boolean shouldBeRemote = stateHandler.isServerManagedWaypointConnection();
        if (backend == null || shouldBeRemote != backend.isRemote()) {
            String prev = backend == null ? "null" : (backend.isRemote() ? "Server" : "Client");
            backend = shouldBeRemote
                    ? new ServerWaypointBackend()
                    : new ClientWaypointBackend();
            Journeymap.getLogger().info(
                "WaypointBackend selected: {} (was={}, shouldBeRemote={}, isJMServer={}, serverManagedWP={}, isServerManagedWaypointConnection={}, hasSingleplayerServer={})",
                shouldBeRemote ? "Server" : "Client",
                prev,
                shouldBeRemote,
                stateHandler.isJourneyMapServerConnection(),
                stateHandler.isServerManagedWaypoints(),
                stateHandler.isServerManagedWaypointConnection(),
                Minecraft.func_71410_x().func_71356_B());
        }
        return backend;
    }

    /**
     * Queues a waypoint for deferred storage. The queue is flushed by the next {@link #reset()},
     * either into the local store or as save requests to the server.
     */
    public synchronized void queueWaypoint(ClientWaypointImpl waypoint) {
        Journeymap.getLogger().info("Waypoint directory not ready, queuing waypoint '{}' for deferred save.", waypoint.getName());
        pendingWaypoints.add(waypoint);
    }

    /** Clears the backend so the next {@link #getBackend()} call recreates it from the current connection state. */
    public synchronized void resetBackend() {
        backend = null;
    }

    /**
     * Resets using {@link InternalStateHandler#isJourneyMapServerConnection()} as the connection state.
     */
    public void reset() {
        reset(JourneymapClient.getInstance().getStateHandler().isJourneyMapServerConnection());
    }

    /**
     * Clears the DAO and backend and reloads waypoints, requesting the scope when connected to a
     * JourneyMap server.
     *
     * @param wasJMServerConnection {@code true} if currently connected to a JourneyMap server;
     *                               {@code false} for singleplayer or vanilla.
     */
    public synchronized void reset(boolean wasJMServerConnection) {
        reset(wasJMServerConnection, true);
    }

    /**
     * Clears the DAO and backend and reloads waypoints.
     *
     * @param wasJMServerConnection {@code true} if currently connected to a JourneyMap server, in
     *                               which case local data is migrated to the server; {@code false}
     *                               to load legacy waypoint files into the local store.
     * @param requestScope {@code true} to send a scope request to the server when connected to a
     *                               JourneyMap server.
     */
    public synchronized void reset(boolean wasJMServerConnection, boolean requestScope) {
        // Mapping state is read before anything is cleared so that mapping can be stopped for the
        // reset and restarted afterwards in the same dimension.
        boolean wasMapping = JourneymapClient.getInstance().isMapping();
        RegistryKey<World> dim = null;
        // The stop event fires only when there is a world to take the dimension from. With no
        // world, dim stays null and no restart event fires either.
        if (wasMapping && Minecraft.func_71410_x().field_71441_e != null) {
            dim = Minecraft.func_71410_x().field_71441_e.func_234923_W_();
            ClientAPI.INSTANCE.getClientEventManager().fireMappingEvent(false, dim);
        }

        // Nulling both fields makes the next getDao() and getBackend() build fresh instances
        // against the new connection state.
        this.dao = null;
        this.backend = null;
        WaypointAvailableScopesCache.clear();
        WaypointShareTargetsCache.clear();
        WaypointScopeSnapshotCache.clear();
        // Drop per-scope addon state alongside the caches before the stores are reset.
        ClientAPI.INSTANCE.getClientEventManager().onScopeReset();
        // Group store is reset before the waypoint store, and both before any migration or flush
        // below adds entries back.
        WaypointGroupStore.getInstance().reset();
        WaypointStore.getInstance().reset(wasJMServerConnection);

        // Without a JourneyMap server, legacy files are read into the local store. With one, local
        // data is sent to the server instead, so the two paths never both run.
        if (!wasJMServerConnection) {
            File dir = FileHandler.getWaypointDir();
            // A missing or absent waypoint directory simply skips legacy loading.
            if (dir != null && dir.exists()) {
                List<ClientWaypointImpl> migratedWaypoints = LegacyWaypointFileMigrator.loadWaypoints(dir);
                if (!migratedWaypoints.isEmpty()) {
                    WaypointStore.getInstance().bulkAdd(migratedWaypoints);
                }
            }
        } else {
            migrateLocalDaoToServer();
        }

        // Queued waypoints are flushed after loading or migration, so they land on top of the
        // reloaded data rather than being wiped by the store reset.
        if (!pendingWaypoints.isEmpty()) {
            Journeymap.getLogger().info("Flushing {} queued waypoint(s) deferred from before mapping was ready.", pendingWaypoints.size());
            // The queue is copied and cleared before sending, so a waypoint queued during the
            // flush waits for the next reset instead of being lost or sent twice.
            List<ClientWaypointImpl> toFlush = new ArrayList<>(pendingWaypoints);
            pendingWaypoints.clear();
            if (wasJMServerConnection) {
                ClientNetworkDispatcher dispatcher = JourneymapClient.getInstance().getDispatcher();
                for (ClientWaypointImpl wp : toFlush) {
                    if (wp.isPersistent()) {
                        // A waypoint that fails to encode is only logged and is dropped, since the
                        // queue was already cleared.
                        DataResult<INBT> encResult = ClientWaypointImpl.CODEC.encodeStart(NBTDynamicOps.field_210820_a, wp);
                        encResult.result().ifPresent(tag -> dispatcher.sendWaypointCrudRequest(new WaypointCrudAction.SaveWaypoint((CompoundNBT) tag), "SELF", ""));
                        encResult.error().ifPresent(err -> Journeymap.getLogger().warn("WaypointHandler: could not encode queued waypoint {}: {}", wp.getGuid(), err.message()));
                    }
                    // Non-persistent waypoints are not sent to the server.
                }
            } else {
                WaypointStore.getInstance().bulkAdd(toFlush);
            }
        }

        // Scope is requested last, after all migration and flushed saves have been dispatched.
        if (wasJMServerConnection && requestScope) {
            JourneymapClient.getInstance().getDispatcher().sendWaypointScopeRequest("SELF", "");
        }

        // Mapping restarts only if it was running before and a dimension was captured, mirroring
        // the stop event above.
        if (wasMapping && dim != null) {
            ClientAPI.INSTANCE.getClientEventManager().fireMappingEvent(true, dim);
        }
    }

    /**
     * Sends the client-local groups and persistent waypoints, including legacy waypoint files, to
     * the server after a JourneyMap server connection, then moves the local store to backup.
     *
     * <p>Groups are sent before waypoints so the server has the parent group before processing
     * dependent waypoints.
     */
    private void migrateLocalDaoToServer() {
        // A separate DAO reads the on-disk local store so that the handler's own dao field, nulled
        // by reset, is left untouched.
        ClientWaypointDAO tmpDao = new ClientWaypointDAO();
        // LinkedHashMap keeps DAO order, with legacy waypoints appended after. Copying avoids
        // mutating the DAO's own map.
        LinkedHashMap<String, WaypointImpl> localWaypoints = new LinkedHashMap<>(tmpDao.getWaypoints());
        Map<String, WaypointGroupImpl> localGroups = tmpDao.getGroups();

        List<ClientWaypointImpl> legacyWaypoints = LegacyWaypointFileMigrator.loadWaypoints(FileHandler.getWaypointDir());
        for (ClientWaypointImpl wp : legacyWaypoints) {
            // putIfAbsent: a DAO entry wins over a legacy entry with the same guid.
            localWaypoints.putIfAbsent(wp.getGuid(), wp);
        }

        // With nothing to send, the local store is left in place and not moved to backup.
        if (localWaypoints.isEmpty() && localGroups.isEmpty()) {
            return;
        }

        Journeymap.getLogger().info("Migrating {} local waypoint(s) and {} group(s) to server.",
                localWaypoints.size(), localGroups.size());

        ClientNetworkDispatcher dispatcher = JourneymapClient.getInstance().getDispatcher();

        // Groups must reach the server before waypoints that reference them. Native and
        // non-persistent groups are skipped.
        for (WaypointGroupImpl group : localGroups.values()) {
            // Native groups are not sent to the server.
            if (WaypointGroupStore.isNative(group) || !group.isPersistent()) {
                continue;
            }
            DataResult<INBT> r = WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.encodeStart(NBTDynamicOps.field_210820_a, group);
            r.result().ifPresent(tag -> dispatcher.sendWaypointCrudRequest(new WaypointCrudAction.SaveGroup((CompoundNBT) tag), "SELF", ""));
            r.error().ifPresent(err -> Journeymap.getLogger().warn("WaypointHandler: could not encode group {}: {}", group.getGuid(), err.message()));
        }

        // Only persistent waypoints are migrated.
        for (WaypointImpl wp : localWaypoints.values()) {
            if (wp.isPersistent()) {
                DataResult<INBT> r = ClientWaypointImpl.CODEC.encodeStart(NBTDynamicOps.field_210820_a, wp);
                r.result().ifPresent(tag -> dispatcher.sendWaypointCrudRequest(new WaypointCrudAction.SaveWaypoint((CompoundNBT) tag), "SELF", ""));
                r.error().ifPresent(err -> Journeymap.getLogger().warn("WaypointHandler: could not encode waypoint {}: {}", wp.getGuid(), err.message()));
            }
        }

        // The local store is moved to backup even if some entries failed to encode; those entries
        // only appear in the log.
        tmpDao.moveToBackup();
    }
}
