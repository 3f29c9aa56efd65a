package journeymap.client.ui.waypointmanager;

import java.util.Collection;
import java.util.Set;

/**
 * What the player has selected in the manager: the group, the search, the dimension filter and
 * the checked waypoints.
 */
public class WaypointManagerSelectionModel {
    private String selectedGroupGuid;

    public WaypointManagerSelectionModel(String selectedGroupGuid) {
        this.selectedGroupGuid = selectedGroupGuid;
    }

    public WaypointManagerSelectionSnapshot snapshot() {
        return null; // SKELETON
    }

    public void setSelectedGroupGuid(String guid) {
        // SKELETON
    }

    public void setSearch(String search) {
        // SKELETON
    }

    /**
     * Null or "all" for every dimension.
     */
    public void setDimensionFilter(String dimensionId) {
        // SKELETON
    }

    /**
     * Selects or unselects all these waypoints.
     */
    public void setAllSelected(boolean selected, Collection<String> visibleWaypointGuids) {
        // SKELETON
    }

    public void setWaypointSelected(String guid, boolean selected) {
        // SKELETON
    }

    public Set<String> getSelectedWaypointGuids() {
        return null; // SKELETON
    }

    public void clearSelectedWaypoints() {
        // SKELETON
    }
}
