package journeymap.common.waypoint;

import javax.annotation.Nullable;

/**
 * A scope the player may switch to, as offered by the back end: the scope and the name shown for
 * it.
 */
public final class WaypointScopeDescriptor {

    private final WaypointScope scope;
    private final String displayName;

    /**
     * @param scopeUserId the target player's UUID string as the server sent it, or null; not kept,
     *                    as the scope holds the player
     * @param isAdmin     whether the player views the scope as an admin; not kept, as the client's
     *                    state handler holds it
     */
    public WaypointScopeDescriptor(WaypointScope scope, String displayName, @Nullable String scopeUserId, boolean isAdmin) {
        // Only the scope and the name are kept. No equals is defined, so two descriptors of the
        // same scope are not equal.
        this.scope = scope;
        this.displayName = displayName;
    }

    public WaypointScope scope() {
        return scope;
    }

    public String displayName() {
        return displayName;
    }
}
