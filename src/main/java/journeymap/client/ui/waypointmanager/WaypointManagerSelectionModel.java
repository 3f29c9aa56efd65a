package journeymap.client.ui.waypointmanager;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * What the player has selected in the manager: the group, the search, the dimension filter and
 * the checked waypoints.
 *
 * <p>Checks only ever cover rows the player can see: choosing another group, search or dimension
 * filter unchecks every waypoint, so bulk actions never reach a waypoint that is not listed.
 */
public class WaypointManagerSelectionModel {
    private String selectedGroupGuid;
    private String search = "";
    /**
     * Null for every dimension.
     */
    private String dimensionFilter;
    /**
     * Insertion order is kept so the checked guids come back in the order they were checked;
     * checking a guid twice keeps it once, in its first place.
     */
    private final Set<String> selectedWaypointGuids = new LinkedHashSet<>();

    public WaypointManagerSelectionModel(String selectedGroupGuid) {
        this.selectedGroupGuid = selectedGroupGuid;
    }

    /**
     * The selection now; later changes to the model do not show in it.
     */
    public WaypointManagerSelectionSnapshot snapshot() {
        // The set is copied before it is wrapped, so later checks and unchecks in the model never
        // reach a snapshot already taken.
        return new WaypointManagerSelectionSnapshot(selectedGroupGuid, search, dimensionFilter,
                Collections.unmodifiableSet(new LinkedHashSet<>(selectedWaypointGuids)));
    }

    public void setSelectedGroupGuid(String guid) {
        // Only a real change of group clears the checks; selecting the same group again keeps
        // them.
        if (!Objects.equals(guid, selectedGroupGuid)) {
            selectedGroupGuid = guid;
            selectedWaypointGuids.clear();
        }
    }

    /**
     * Null is no search.
     */
    public void setSearch(String search) {
        // Null and "" are the same search, so switching between them does not clear the checks.
        String value = search == null ? "" : search;
        if (!value.equals(this.search)) {
            this.search = value;
            selectedWaypointGuids.clear();
        }
    }

    /**
     * Null or "all" for every dimension.
     */
    public void setDimensionFilter(String dimensionId) {
        // Null, "" and "all" all mean every dimension, so moving among them is no change and keeps
        // the checks.
        String value = dimensionId == null || dimensionId.isEmpty() || "all".equals(dimensionId) ? null : dimensionId;
        if (!Objects.equals(value, dimensionFilter)) {
            dimensionFilter = value;
            selectedWaypointGuids.clear();
        }
    }

    /**
     * Selects or unselects all these waypoints.
     */
    public void setAllSelected(boolean selected, Collection<String> visibleWaypointGuids) {
        if (selected) {
            selectedWaypointGuids.addAll(visibleWaypointGuids);
        } else {
            // Unchecking removes only these guids; checks on waypoints outside the collection
            // stay.
            selectedWaypointGuids.removeAll(visibleWaypointGuids);
        }
    }

    public void setWaypointSelected(String guid, boolean selected) {
        if (selected) {
            selectedWaypointGuids.add(guid);
        } else {
            selectedWaypointGuids.remove(guid);
        }
    }

    /**
     * The checked waypoints, in the order they were checked (a copy).
     */
    public Set<String> getSelectedWaypointGuids() {
        return new LinkedHashSet<>(selectedWaypointGuids);
    }

    public void clearSelectedWaypoints() {
        selectedWaypointGuids.clear();
    }
}
