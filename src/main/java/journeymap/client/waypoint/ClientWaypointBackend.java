/*
 * Serves waypoints and groups from the local singleton stores. Every read and write goes straight
 * to WaypointStore or WaypointGroupStore, with no network step. loadScope copies both stores into
 * a snapshot keyed by guid. Save, delete and transfer calls forward to the matching store method,
 * passing the given scope along. Bulk save and both share requests always throw, and because
 * isRemote returns false, callers can test it before making share requests.
 */
package journeymap.client.waypoint;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import journeymap.client.InternalStateHandler;
import journeymap.client.JourneymapClient;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;
import journeymap.common.waypoint.WaypointScopeSnapshot;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;

/**
 * {@link WaypointBackend} that keeps waypoints locally. All storage goes through
 * {@link WaypointStore} and {@link WaypointGroupStore}.
 *
 * <p>The only scope offered is {@link WaypointScope#self()}.
 */
public class ClientWaypointBackend implements WaypointBackend {

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public WaypointScope getDefaultScope() {
        return WaypointScope.self();
    }

    @Override
    public WaypointScopeSnapshot loadScope(WaypointScope scope) {
        // Only WaypointGroupImpl entries are kept. The LinkedHashMap keeps the store's iteration
        // order, and when two groups share a guid the merge function keeps the first one seen
        // rather than letting toMap throw on the duplicate key.
        LinkedHashMap<String, WaypointGroupImpl> groups = WaypointGroupStore.getInstance().getAll().stream()
                .filter(g -> g instanceof WaypointGroupImpl)
                .collect(Collectors.toMap(
                        g -> g.getGuid(),
                        g -> (WaypointGroupImpl) g,
                        (existing, replacement) -> existing,
                        LinkedHashMap::new));

        // Same guid keying and first-wins rule as for groups. For example, if two waypoints both
        // have guid "a", only the earlier one reaches the snapshot.
        LinkedHashMap<String, WaypointImpl> waypoints = WaypointStore.getInstance().getAll().stream()
                .collect(Collectors.toMap(
                        w -> w.getGuid(),
                        w -> w,
                        (existing, replacement) -> existing,
                        LinkedHashMap::new));
        // Neither store read above filters by scope, so the snapshot holds the full store contents
        // whatever scope is passed in.
        return new WaypointScopeSnapshot(scope, groups, waypoints);
    }

    @Override
    public List<WaypointScopeDescriptor> getAvailableScopes() {
        // Exactly one descriptor is returned, matching the self scope returned by getDefaultScope.
        return Collections.singletonList(new WaypointScopeDescriptor(WaypointScope.self(), "My Waypoints", null, false));
    }

    @Override
    public WaypointImpl saveWaypoint(WaypointScope scope, WaypointImpl waypoint, boolean isNew) {
        logLocalIfMultiplayer("save", waypoint.getGuid(), waypoint.getName());
        // The cast requires a ClientWaypointImpl, and any other WaypointImpl subtype fails here
        // with ClassCastException. The log call above runs before the store is touched.
        WaypointStore.getInstance().save((ClientWaypointImpl) waypoint, isNew, scope);
        return waypoint;
    }

    /**
     * Not supported on the client backend.
     */
    @Override
    public void saveWaypoints(WaypointScope scope, List<WaypointImpl> waypoints) {
        // Always throws, whatever the arguments.
        throw new UnsupportedOperationException("Client backend persists bulk toggles inline; saveWaypoints is remote-only.");
    }

    @Override
    public void deleteWaypoint(WaypointScope scope, String waypointGuid) {
        // An unknown guid returns null, which makes the whole call a no-op with nothing logged.
        ClientWaypointImpl waypoint = WaypointStore.getInstance().get(waypointGuid);
        if (waypoint != null) {
            logLocalIfMultiplayer("delete", waypointGuid, waypoint.getName());
            WaypointStore.getInstance().remove(waypoint, true, scope);
        }
    }

    /**
     * Logs only when func_71356_B() on the Minecraft instance returns false. The entry records the
     * operation, name, guid and the two server flags read from the state handler.
     */
    private static void logLocalIfMultiplayer(String op, String guid, String name) {
        Minecraft mc = Minecraft.func_71410_x();
        if (!mc.func_71356_B()) {
            InternalStateHandler sh = JourneymapClient.getInstance().getStateHandler();
            Journeymap.getLogger().info(
                    "ClientWaypointBackend.{} '{}' (guid={}) on multiplayer client. isJMServer={}, serverManagedWP={}",
                    op, name, guid, sh.isJourneyMapServerConnection(), sh.isServerManagedWaypoints());
        }
    }

    @Override
    public WaypointGroupImpl saveGroup(WaypointScope scope, WaypointGroupImpl group, boolean isNew) {
        WaypointGroupStore.getInstance().put(group, scope);
        return group;
    }

    @Override
    public void deleteGroup(WaypointScope scope, String groupGuid, boolean deleteWaypoints) {
        WaypointGroupImpl group = WaypointGroupStore.getInstance().get(groupGuid);
        if (WaypointGroupStore.isNative(group)) {
            // Native groups are handed to the waypoint store instead of the group store.
            WaypointStore.getInstance().remove(group, scope);
        } else {
            // The deleteWaypoints flag is passed only on this branch. The native branch above
            // ignores it.
            WaypointGroupStore.getInstance().remove(group, Boolean.valueOf(deleteWaypoints), scope);
        }
    }

    @Override
    public void transferWaypoint(WaypointScope scope, String waypointGuid, String targetGroupGuid) {
        // The guid is resolved to a group here, and that lookup result is handed to the store as
        // is.
        WaypointGroupImpl targetGroup = WaypointGroupStore.getInstance().get(targetGroupGuid);
        WaypointGroupStore.getInstance().transferWaypoint(targetGroup, waypointGuid, scope);
    }

    @Override
    public void submitShareRequest(String waypointGuid, List<UUID> targetUserIds, boolean allKnownUsers) {
        // Always throws, since this backend reports isRemote as false.
        throw new UnsupportedOperationException("Client backend does not support server share. Check isRemote() before calling submitShareRequest.");
    }

    @Override
    public void submitMultiShareRequest(List<String> waypointGuids, int skippedGlobals) {
        // Always throws, like the single-waypoint share request.
        throw new UnsupportedOperationException("Client backend does not support server share. Check isRemote() before calling submitMultiShareRequest.");
    }
}
