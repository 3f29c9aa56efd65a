package journeymap.common.waypoint;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The groups and waypoints of one scope at one moment, each keyed by guid in the order the source
 * gave them. The maps are copied on construction and cannot be changed; the groups and waypoints
 * in them are the live objects.
 */
public final class WaypointScopeSnapshot {

    private final WaypointScope scope;
    private final Map<String, WaypointGroupImpl> groups;
    private final Map<String, WaypointImpl> waypoints;

    public WaypointScopeSnapshot(WaypointScope scope, LinkedHashMap<String, WaypointGroupImpl> groups,
                                 LinkedHashMap<String, WaypointImpl> waypoints) {
        this.scope = scope;
        // Copying into a new LinkedHashMap keeps the source's order and cuts the snapshot off from
        // later changes to the caller's maps. The parameters require LinkedHashMap so that this
        // order is defined.
        this.groups = Collections.unmodifiableMap(new LinkedHashMap<>(groups));
        this.waypoints = Collections.unmodifiableMap(new LinkedHashMap<>(waypoints));
    }

    public WaypointScope scope() {
        return scope;
    }

    public Map<String, WaypointGroupImpl> groups() {
        return groups;
    }

    public Map<String, WaypointImpl> waypoints() {
        return waypoints;
    }
}
