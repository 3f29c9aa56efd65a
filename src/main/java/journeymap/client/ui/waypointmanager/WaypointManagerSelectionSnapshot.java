/*
 * Holds one frozen copy of the manager's selection. WaypointManagerSelectionModel.snapshot()
 * builds it and passes in an unmodifiable copy of its checked guids, so later checks do not change
 * it.
 */
package journeymap.client.ui.waypointmanager;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The manager's selection at one moment: group, search, dimension filter and selected waypoints.
 */
public final class WaypointManagerSelectionSnapshot {
    private final String selectedGroupGuid;
    private final String search;
    private final String dimensionFilter;
    private final Set<String> selectedWaypointGuids;

    public WaypointManagerSelectionSnapshot(String selectedGroupGuid, String search, String dimensionFilter, Set<String> selectedWaypointGuids) {
        this.selectedGroupGuid = selectedGroupGuid;
        this.search = search;
        this.dimensionFilter = dimensionFilter;
        this.selectedWaypointGuids = selectedWaypointGuids;
    }

    public String selectedGroupGuid() {
        return selectedGroupGuid;
    }

    public String search() {
        return search;
    }

    public String dimensionFilter() {
        return dimensionFilter;
    }

    public Set<String> selectedWaypointGuids() {
        return selectedWaypointGuids;
    }

    /**
     * The selected guids that are among these rows.
     */
    public Set<String> retainSelected(List<WaypointRowState> rows) {
        // Keeps each row's guid that is selected and drops any selected guid with no row. For
        // example, rows a, b, c with selected {b, x} give {b}, in a set that does not keep row
        // order.
        return rows.stream().map(WaypointRowState::guid).filter(selectedWaypointGuids::contains).collect(Collectors.toSet());
    }
}
