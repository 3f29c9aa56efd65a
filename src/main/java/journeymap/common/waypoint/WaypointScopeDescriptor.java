package journeymap.common.waypoint;

import javax.annotation.Nullable;

/**
 * A scope the player may switch to, as offered by the back end: the scope, the name shown for it,
 * the user id the server sent with it, and whether the player views it as an admin.
 */
public final class WaypointScopeDescriptor {

    private final WaypointScope scope;
    private final String displayName;
    @Nullable
    private final String scopeUserId;
    private final boolean isAdmin;

    /**
     * @param scopeUserId the target player's UUID string as the server sent it, or null when the
     *                    scope has none (the local back end passes null)
     */
    public WaypointScopeDescriptor(WaypointScope scope, String displayName, @Nullable String scopeUserId, boolean isAdmin) {
        this.scope = scope;
        this.displayName = displayName;
        this.scopeUserId = scopeUserId;
        this.isAdmin = isAdmin;
    }

    public WaypointScope scope() {
        return scope;
    }

    public String displayName() {
        return displayName;
    }

    @Nullable
    public String scopeUserId() {
        return scopeUserId;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    @Override
    public String toString() {
        return "WaypointScopeDescriptor[scope=" + scope + ", displayName=" + displayName
                + ", scopeUserId=" + scopeUserId + ", isAdmin=" + isAdmin + "]";
    }
}
