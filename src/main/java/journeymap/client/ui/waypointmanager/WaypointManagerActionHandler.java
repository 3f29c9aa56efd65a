package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointSettings;
import journeymap.common.waypoint.WaypointStore;

/**
 * Carries out the manager's changes to waypoints through the back end, in the scope shown.
 *
 * <p>With the local back end every change goes to the local store (bulk changes are saved one by
 * one, since that back end has no bulk save). With the server's back end single changes are one
 * request each, bulk changes one request for all, and the store shows the change at once; what the
 * server sends back replaces it. The server's global waypoints shown along with the player's own
 * are never changed here: hiding or showing one is asked of the server for the player alone.
 */
public class WaypointManagerActionHandler {
    private final WaypointBackend backend;
    /**
     * Null until set; scope() then falls back to the back end's default.
     */
    private WaypointScope scope;

    public WaypointManagerActionHandler(WaypointBackend backend) {
        this.backend = backend;
    }

    public void setScope(WaypointScope scope) {
        this.scope = scope;
    }

    private WaypointScope scope() {
        return scope != null ? scope : backend.getDefaultScope();
    }

    /**
     * Enables or disables all these waypoints.
     */
    public void toggleVisibleWaypoints(Collection<String> waypointGuids, boolean enable) {
        List<ClientWaypointImpl> changed = new ArrayList<>();
        for (String guid : waypointGuids) {
            ClientWaypointImpl waypoint = WaypointStore.getInstance().get(guid);
            // Unknown guids are skipped, and only waypoints whose state changes are saved.
            if (waypoint != null && waypoint.isEnabled() != enable) {
                waypoint.setEnabled(enable);
                changed.add(waypoint);
            }
        }
        saveEnabled(changed);
    }

    /**
     * Flips each of these waypoints between enabled and disabled.
     */
    public void toggleWaypoints(Set<String> waypointGuids) {
        List<ClientWaypointImpl> changed = new ArrayList<>();
        for (String guid : waypointGuids) {
            ClientWaypointImpl waypoint = WaypointStore.getInstance().get(guid);
            if (waypoint != null) {
                waypoint.setEnabled(!waypoint.isEnabled());
                changed.add(waypoint);
            }
        }
        saveEnabled(changed);
    }

    /**
     * Deletes these waypoints; global ones shown along with the player's own are left alone. With
     * the server's back end, a waypoint that is not kept (temporary) is only dropped here.
     */
    public void deleteWaypoints(List<String> waypointGuids) {
        List<String> deleted = new ArrayList<>();
        for (String guid : waypointGuids) {
            ClientWaypointImpl waypoint = WaypointStore.getInstance().get(guid);
            // Unknown and global overlay waypoints are skipped and never reach the store's delete.
            if (waypoint == null || WaypointStore.getInstance().isGlobalOverlayWaypoint(guid)) {
                continue;
            }
            // With the server's back end, a temporary waypoint gets no request; the store drop
            // below is all that happens to it.
            if (!backend.isRemote() || waypoint.isPersistent()) {
                backend.deleteWaypoint(scope(), guid);
            }
            deleted.add(guid);
        }
        // One store update for all, so the manager shows the deletion before the server answers.
        if (backend.isRemote() && !deleted.isEmpty()) {
            WaypointStore.getInstance().applyServerDelete(deleted);
        }
    }

    public void deleteWaypoint(ClientWaypointImpl waypoint) {
        deleteWaypoints(Collections.singletonList(waypoint.getGuid()));
    }

    /**
     * Saves the waypoint's enabled state.
     */
    public void updateWaypointEnabled(ClientWaypointImpl waypoint) {
        saveEnabled(Collections.singletonList(waypoint));
    }

    /**
     * Moves the waypoint into the target group, when the group store allows the move. With the
     * server's back end, a waypoint that is not kept (temporary) is only moved here.
     */
    public void transferWaypoint(String waypointGuid, String targetGroupGuid) {
        ClientWaypointImpl waypoint = WaypointStore.getInstance().get(waypointGuid);
        WaypointGroupImpl target = WaypointGroupStore.getInstance().getNullable(targetGroupGuid);
        // Nothing happens when either is unknown or the group store refuses the move.
        if (waypoint == null || target == null || !WaypointGroupStore.getInstance().canTransferWaypoint(target, waypoint)) {
            return;
        }
        if (!backend.isRemote() || waypoint.isPersistent()) {
            backend.transferWaypoint(scope(), waypointGuid, targetGroupGuid);
        }
        // With the server's back end the store shows the new group at once; the local back end's
        // transfer is the only change there.
        if (backend.isRemote()) {
            waypoint.setGroupId(targetGroupGuid);
            WaypointStore.getInstance().applyServerUpsert(Collections.singletonList(waypoint), false);
        }
    }

    /**
     * Adds waypoints from another mod's files as waypoints of the mod {@code modId}, each in its
     * group when the store knows it, else in the group for new waypoints. A waypoint keeps its
     * guid, so importing it again replaces it rather than adding a copy.
     */
    public void importWaypoints(List<ClientWaypointImpl> waypoints, String modId) {
        List<ClientWaypointImpl> imported = new ArrayList<>();
        for (ClientWaypointImpl waypoint : waypoints) {
            // A group the store does not know falls back to the group for new waypoints.
            String groupId = WaypointGroupStore.getInstance().getNullable(waypoint.getGroupId()) != null
                    ? waypoint.getGroupId() : WaypointGroupStore.getNewWaypointDefaultGroup().getGuid();
            imported.add(new ClientWaypointImpl(new WaypointImpl(waypoint.getGuid(), modId, waypoint.getName(),
                    waypoint.getDescription(), waypoint.getRawX(), waypoint.getY(), waypoint.getRawZ(), waypoint.getPrimaryDimension(),
                    waypoint.getDimensions(), groupId, true, new WaypointIcon(waypoint.getIconResourceLocation(), waypoint.getIconColor()),
                    waypoint.getBeaconColor(), waypoint.getLabelColor(), new WaypointSettings(waypoint.getSettings()))));
        }
        // Nothing to import sends no request.
        if (imported.isEmpty()) {
            return;
        }
        // The server's back end gets one request for all; the local one saves them one at a time.
        if (backend.isRemote()) {
            backend.saveWaypoints(scope(), new ArrayList<>(imported));
            WaypointStore.getInstance().applyServerUpsert(imported, false);
        } else {
            for (ClientWaypointImpl waypoint : imported) {
                backend.saveWaypoint(scope(), waypoint, true);
            }
        }
    }

    /**
     * Saves the enabled state of these waypoints: global ones shown along with the player's own
     * are hidden or shown for the player; the others are saved through the back end (the server's:
     * one request for all).
     */
    private void saveEnabled(List<ClientWaypointImpl> waypoints) {
        List<WaypointImpl> toSave = new ArrayList<>();
        for (ClientWaypointImpl waypoint : waypoints) {
            // Global overlay waypoints are never saved through the back end; the server is asked
            // to change their visibility for the target player only.
            if (WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid())) {
                JourneymapClient.getInstance().getDispatcher().sendGlobalWaypointVisibility(waypoint.getGuid(), false,
                        !waypoint.isEnabled(), targetUserId());
            } else {
                toSave.add(waypoint);
            }
        }
        if (toSave.isEmpty()) {
            return;
        }
        if (backend.isRemote()) {
            List<WaypointImpl> persistent = new ArrayList<>();
            for (WaypointImpl waypoint : toSave) {
                // Temporary waypoints are not sent to the server; their new state stays in the
                // store.
                if (waypoint.isPersistent()) {
                    persistent.add(waypoint);
                }
            }
            // One waypoint is a single request, several one bulk request, none no request.
            if (persistent.size() == 1) {
                backend.saveWaypoint(scope(), persistent.get(0), false);
            } else if (!persistent.isEmpty()) {
                backend.saveWaypoints(scope(), persistent);
            }
        } else {
            for (WaypointImpl waypoint : toSave) {
                backend.saveWaypoint(scope(), waypoint, false);
            }
        }
    }

    /**
     * The player whose view of the global waypoints an admin changes: the user of a USER scope,
     * else "" (the player themselves).
     */
    private String targetUserId() {
        WaypointScope current = scope();
        // Any scope but USER, or a USER scope without a user id, gives "".
        return current.type() == WaypointScope.Type.USER && current.userId() != null ? current.userId().toString() : "";
    }
}
