package journeymap.common.waypoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import journeymap.api.services.EventBus;
import journeymap.api.v2.common.event.common.WaypointEvent;
import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.ExternalWaypointFiles;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.Journeymap;
import journeymap.common.nbt.waypoint.WaypointDAO;

/**
 * The client's waypoints in memory, keyed by guid, for the current world and scope.
 *
 * <p>Without a server that manages waypoints (single player without the mod's server side, or a
 * server without the mod), changes are written to the local store of the world's folder. With
 * one, changes are sent to the server through the back end, and shown here at once when they are
 * about the scope shown; what the server sends back (scopes, pushes) replaces them. Saves and
 * removals raise a {@link WaypointEvent}; every change runs the scope-data hook.
 */
public class WaypointStore {

    private static final WaypointStore INSTANCE = new WaypointStore();

    /**
     * Volatile, so a hook set from one thread is seen by the thread that runs changed().
     */
    private static volatile Runnable onScopeDataChanged;

    /**
     * Insertion order is kept; replacing a guid keeps its original position.
     */
    private final Map<String, ClientWaypointImpl> waypoints = new LinkedHashMap<>();
    /**
     * Holds the guids in the waypoints map that came in as the global overlay. loadGlobalOverlay
     * uses it to take the previous overlay out again.
     */
    private final Set<String> globalOverlay = new HashSet<>();
    private WaypointScope activeScope;

    public static WaypointStore getInstance() {
        return INSTANCE;
    }

    /**
     * What to run after each change of the waypoints or groups shown (one slot); null for nothing.
     */
    public static void setOnScopeDataChanged(Runnable runnable) {
        onScopeDataChanged = runnable;
    }

    /**
     * The scope shown, or null when none was chosen (the back end's default then applies).
     */
    public WaypointScope getActiveScope() {
        return activeScope;
    }

    public void setActiveScope(WaypointScope scope) {
        this.activeScope = scope;
    }

    /**
     * Whether the scope is the one shown; with none chosen, the player's own.
     */
    boolean isActiveScope(WaypointScope scope) {
        // A null scope resolves to the active scope, so save or remove with null always counts as
        // the active scope.
        return scopeOrActive(null).equals(scopeOrActive(scope));
    }

    public WaypointScope scopeOrActive(WaypointScope scope) {
        if (scope != null) {
            return scope;
        }
        return activeScope != null ? activeScope : WaypointScope.self();
    }

    public Collection<ClientWaypointImpl> getAll() {
        // Returns a copy, so callers may change the store while iterating it (see remove by
        // group).
        return new ArrayList<>(waypoints.values());
    }

    /**
     * The waypoint with this guid, or null.
     */
    public ClientWaypointImpl get(String guid) {
        return waypoints.get(guid);
    }

    /**
     * Whether the waypoint is one of the server's global waypoints shown along with the scope's
     * own.
     */
    public boolean isGlobalOverlayWaypoint(String guid) {
        return globalOverlay.contains(guid);
    }

    /**
     * The dimension ids the waypoints are shown in.
     */
    public Set<String> getLoadedDimensions() {
        Set<String> dimensions = new LinkedHashSet<>();
        for (ClientWaypointImpl waypoint : waypoints.values()) {
            dimensions.addAll(waypoint.getDimensions());
        }
        return dimensions;
    }

    /**
     * Adds or updates a waypoint and stores it: in the local store, or on the server (a
     * non-persistent waypoint stays here only).
     *
     * @return false when a listener cancelled the change, which is then not made
     */
    public boolean save(ClientWaypointImpl waypoint, boolean isNew, WaypointScope scope) {
        // The event is posted before anything changes, so a cancel leaves memory, storage and the
        // hook untouched.
        WaypointEvent event = new WaypointEvent(waypoint, isNew ? WaypointEvent.Context.CREATE : WaypointEvent.Context.UPDATE,
                null, CommonEvent.Side.Client);
        EventBus.post(event);
        if (event.isCancelled()) {
            return false;
        }
        if (WaypointGroupStore.isLocal()) {
            store(waypoint);
            writeLocal();
        } else {
            WaypointScope target = scopeOrActive(scope);
            // A non-persistent waypoint is never sent, but it is still shown below.
            if (waypoint.isPersistent()) {
                WaypointHandler.getInstance().getBackend().saveWaypoint(target, waypoint, isNew);
            }
            // A waypoint saved to another scope goes to the server only and is not shown here.
            if (isActiveScope(target)) {
                waypoints.put(waypoint.getGuid(), waypoint);
            }
        }
        changed();
        return true;
    }

    /**
     * Removes a waypoint, and from storage too when {@code deleteFromStore} is set: the local
     * store, or the server.
     */
    public void remove(ClientWaypointImpl waypoint, boolean deleteFromStore, WaypointScope scope) {
        // In the local branch globalOverlay is not touched, and without deleteFromStore the local
        // store still holds the waypoint.
        if (WaypointGroupStore.isLocal()) {
            if (deleteFromStore) {
                drop(waypoint.getGuid());
                writeLocal();
            } else {
                waypoints.remove(waypoint.getGuid());
            }
        } else {
            WaypointScope target = scopeOrActive(scope);
            if (deleteFromStore && waypoint.isPersistent()) {
                WaypointHandler.getInstance().getBackend().deleteWaypoint(target, waypoint.getGuid());
            }
            if (isActiveScope(target)) {
                waypoints.remove(waypoint.getGuid());
                globalOverlay.remove(waypoint.getGuid());
            }
        }
        // Posted after the removal, even when the guid was not present; its cancel flag is not
        // read.
        EventBus.post(new WaypointEvent(waypoint, WaypointEvent.Context.DELETED, null, CommonEvent.Side.Client));
        changed();
    }

    /**
     * Removes the waypoints of a native group (the group itself stays), as
     * {@link #remove(ClientWaypointImpl, boolean, WaypointScope)} does.
     */
    public void remove(WaypointGroup group, WaypointScope scope) {
        // Iterates a copy, because remove changes the map; iterating the map itself would throw
        // ConcurrentModificationException.
        for (ClientWaypointImpl waypoint : getAll()) {
            if (group.getGuid().equals(waypoint.getGroupId())) {
                // Each removal posts its own event and runs changed() once.
                remove(waypoint, true, scope);
            }
        }
    }

    /**
     * Adds waypoints loaded or migrated from elsewhere; a waypoint whose guid is already here is
     * left out.
     */
    public void bulkAdd(List<ClientWaypointImpl> added) {
        for (ClientWaypointImpl waypoint : added) {
            // An existing guid wins. Within the list, the first waypoint with a guid is kept,
            // since store() has added it by the time the next one is checked.
            if (!waypoints.containsKey(waypoint.getGuid())) {
                store(waypoint);
            }
        }
        // Writes once for the whole batch, even when nothing was added.
        writeLocal();
        changed();
    }

    /**
     * Writes the local store if a change is not written yet.
     */
    public void bulkSave() {
        writeLocal();
    }

    /**
     * Empties the store, for a new connection or world. Without a server connection that keeps the
     * waypoints, the groups and waypoints of the world's local store are loaded again.
     *
     * @param wasJMServerConnection the waypoints come from a server (or there is no world): nothing
     *                              is loaded
     */
    public void reset(boolean wasJMServerConnection) {
        waypoints.clear();
        globalOverlay.clear();
        // With no scope chosen, isActiveScope falls back to SELF.
        activeScope = null;
        if (!wasJMServerConnection) {
            WaypointDAO dao = WaypointHandler.getInstance().getDao();
            // Groups load before the waypoints; changed() at the end reindexes them with the
            // loaded waypoints.
            WaypointGroupStore.getInstance().loadLocal(dao.getGroups().values());
            for (WaypointImpl waypoint : dao.getWaypoints().values()) {
                waypoints.put(waypoint.getGuid(), toClient(waypoint));
            }
            Journeymap.getLogger().info("Loaded {} waypoint(s) from the local store", waypoints.size());
        }
        changed();
    }

    /**
     * Replaces the waypoints shown with those of a scope the server sent (an empty list empties
     * the store).
     */
    public void loadFromServerScope(List<? extends WaypointImpl> scopeWaypoints) {
        // Nothing is written or sent: server data is only shown.
        waypoints.clear();
        globalOverlay.clear();
        for (WaypointImpl waypoint : scopeWaypoints) {
            waypoints.put(waypoint.getGuid(), toClient(waypoint));
        }
        changed();
    }

    /**
     * Replaces the server's global waypoints shown along with the scope's own.
     */
    public void loadGlobalOverlay(List<ClientWaypointImpl> globalWaypoints) {
        // The old overlay guids must be removed before the set is cleared, or they could not be
        // found. A scope waypoint sharing such a guid is removed too.
        waypoints.keySet().removeAll(globalOverlay);
        globalOverlay.clear();
        applyServerUpsert(globalWaypoints, true);
    }

    /**
     * Adds or replaces waypoints the server pushed, without sending anything.
     *
     * @param overlay they are global waypoints shown along with the scope's own
     */
    public void applyServerUpsert(List<ClientWaypointImpl> pushed, boolean overlay) {
        for (ClientWaypointImpl waypoint : pushed) {
            // Replaces any waypoint with the same guid. With overlay false, a guid already in
            // globalOverlay stays there.
            waypoints.put(waypoint.getGuid(), waypoint);
            if (overlay) {
                globalOverlay.add(waypoint.getGuid());
            }
        }
        changed();
    }

    /**
     * Removes waypoints the server deleted, without sending anything.
     */
    public void applyServerDelete(Collection<String> guids) {
        for (String guid : guids) {
            waypoints.remove(guid);
            globalOverlay.remove(guid);
        }
        changed();
    }

    private static ClientWaypointImpl toClient(WaypointImpl waypoint) {
        // A ClientWaypointImpl is kept as the same object; any other WaypointImpl goes through the
        // ClientWaypointImpl constructor.
        return waypoint instanceof ClientWaypointImpl ? (ClientWaypointImpl) waypoint : new ClientWaypointImpl(waypoint);
    }

    /**
     * Keeps the waypoint here and, without a server that keeps waypoints, in the local store (when
     * persistent); written by {@link #writeLocal()}.
     */
    void store(ClientWaypointImpl waypoint) {
        waypoints.put(waypoint.getGuid(), waypoint);
        // A non-persistent waypoint is kept in memory only.
        if (WaypointGroupStore.isLocal() && waypoint.isPersistent()) {
            WaypointHandler.getInstance().getDao().addWaypoint(waypoint);
        }
    }

    /**
     * Forgets the waypoint here and, without a server that keeps waypoints, in the local store;
     * written by {@link #writeLocal()}.
     */
    void drop(String guid) {
        ClientWaypointImpl waypoint = waypoints.remove(guid);
        // The local store is told only about waypoints that were present here.
        if (waypoint != null && WaypointGroupStore.isLocal()) {
            WaypointHandler.getInstance().getDao().deleteWaypoint(waypoint);
        }
    }

    /**
     * Writes the local store when it changed and the waypoints are kept locally.
     */
    void writeLocal() {
        if (WaypointGroupStore.isLocal()) {
            WaypointHandler.getInstance().getDao().save(false);
        }
    }

    /**
     * Rebuilds the groups' waypoint ids and runs the scope-data hook.
     */
    void changed() {
        // Reindexes from every waypoint shown, on every change.
        WaypointGroupStore.getInstance().reindex(waypoints.values());
        // Reads the volatile field once, so a hook cleared concurrently cannot turn null between
        // the check and the run.
        Runnable runnable = onScopeDataChanged;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * The other minimap mod's waypoints for the current world, read from its files now (see
     * {@link ExternalWaypointFiles} for where and in what form).
     */
    public ExternalWaypoints getExternalWaypoints() {
        // Reads the files again on each call.
        return new ExternalWaypoints(ExternalWaypointFiles.read(ExternalWaypointFiles.getWorldFolder()));
    }

    /**
     * Waypoints found in other map mods' files, which can be imported.
     */
    public static class ExternalWaypoints {
        private final List<ClientWaypointImpl> otherMinimapWaypoints;

        private ExternalWaypoints(List<ClientWaypointImpl> otherMinimapWaypoints) {
            this.otherMinimapWaypoints = otherMinimapWaypoints;
        }

        public boolean hasExternalWaypoints() {
            return !otherMinimapWaypoints.isEmpty();
        }

        /**
         * The other minimap mod's waypoints.
         */
        public List<ClientWaypointImpl> getXaeroWaypoints() {
            return otherMinimapWaypoints;
        }
    }
}
