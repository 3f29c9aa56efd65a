/*
 * Bundles what the manager screen draws: the group rows, which group is selected, that group's
 * waypoint rows, the checked guids and two enabled flags, all read back through plain getters.
 */
package journeymap.client.ui.waypointmanager;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * What the manager shows: the group rows, the selected group, its waypoint rows and the selection.
 */
public final class WaypointManagerViewState {
    private final List<GroupRowState> groups;
    private final String selectedGroupGuid;
    private final List<WaypointRowState> waypoints;
    private final Set<String> selectedWaypointGuids;
    private final boolean allEnabled;
    private final boolean selectedGroupEnabled;

    public WaypointManagerViewState(List<GroupRowState> groups, String selectedGroupGuid, List<WaypointRowState> waypoints, Set<String> selectedWaypointGuids, boolean allEnabled, boolean selectedGroupEnabled, String dimensionFilter) {
        this.groups = groups;
        this.selectedGroupGuid = selectedGroupGuid;
        this.waypoints = waypoints;
        this.selectedWaypointGuids = selectedWaypointGuids;
        this.allEnabled = allEnabled;
        this.selectedGroupEnabled = selectedGroupEnabled;
    }

    public List<GroupRowState> groups() {
        return groups;
    }

    public String selectedGroupGuid() {
        return selectedGroupGuid;
    }

    public List<WaypointRowState> waypoints() {
        return waypoints;
    }

    public Set<String> selectedWaypointGuids() {
        return selectedWaypointGuids;
    }

    public boolean allEnabled() {
        return allEnabled;
    }

    public boolean selectedGroupEnabled() {
        return selectedGroupEnabled;
    }

    /**
     * The guids of the waypoint rows shown, in order.
     */
    public List<String> visibleWaypointGuids() {
        // Maps the rows to their guids in the rows' order, keeping any duplicates. This is the
        // kind of collection WaypointManagerSelectionModel.setAllSelected takes, so checking all
        // adds exactly the listed rows.
        return waypoints.stream().map(WaypointRowState::guid).collect(Collectors.toList());
    }
}
