/*
 * Carries one waypoint row as the manager lists it: its guid, the waypoint itself, and the name,
 * distance and flags worked out for display, all fixed once built.
 */
package journeymap.client.ui.waypointmanager;

import journeymap.client.waypoint.ClientWaypointImpl;

/**
 * What the manager shows of one waypoint row.
 */
public final class WaypointRowState {
    private final String guid;
    private final ClientWaypointImpl waypoint;
    private final String name;
    private final int distance;
    private final boolean enabled;
    private final boolean selected;

    public WaypointRowState(String guid, ClientWaypointImpl waypoint, String name, int distance, boolean enabled, boolean selected) {
        this.guid = guid;
        this.waypoint = waypoint;
        this.name = name;
        this.distance = distance;
        this.enabled = enabled;
        this.selected = selected;
    }

    /**
     * The key the selection model checks and unchecks rows by, and the one that
     * WaypointManagerViewState and the snapshot map rows to.
     */
    public String guid() {
        return guid;
    }

    public ClientWaypointImpl waypoint() {
        return waypoint;
    }

    public String name() {
        return name;
    }

    public int distance() {
        return distance;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean selected() {
        return selected;
    }
}
