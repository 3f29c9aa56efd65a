package journeymap.common.waypoint;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Which set of waypoints a view or request is about: the player's own, the server's global ones,
 * another player's (admins only) or the player's pending (received) shares. A value: two scopes
 * of the same type and user are equal.
 *
 * <p>The type's {@code name()} and the user id's string form (or {@code ""}) are what goes on the
 * wire.
 */
public final class WaypointScope {

    public enum Type {
        /** The player's own waypoints. */
        SELF,
        /** Another player's waypoints, seen by an admin. */
        USER,
        /** The server's global waypoints. */
        GLOBAL,
        /** Waypoints shared with the player and not yet accepted or declined. */
        PENDING
    }

    /**
     * These are shared instances. Because equals compares type and user, a freshly built SELF
     * scope would still be equal to this one.
     */
    private static final WaypointScope SELF = new WaypointScope(Type.SELF, null);
    private static final WaypointScope GLOBAL = new WaypointScope(Type.GLOBAL, null);

    private final Type type;
    @Nullable
    private final UUID userId;

    private WaypointScope(Type type, @Nullable UUID userId) {
        this.type = type;
        this.userId = userId;
    }

    public static WaypointScope self() {
        return SELF;
    }

    public static WaypointScope global() {
        return GLOBAL;
    }

    /**
     * The waypoints of the player with this UUID.
     */
    public static WaypointScope user(UUID userId) {
        // A null user is rejected here, so USER and PENDING scopes always carry a user.
        return new WaypointScope(Type.USER, Objects.requireNonNull(userId, "userId"));
    }

    /**
     * The pending shares of the player with this UUID.
     */
    public static WaypointScope pending(UUID userId) {
        return new WaypointScope(Type.PENDING, Objects.requireNonNull(userId, "userId"));
    }

    public Type type() {
        return type;
    }

    /**
     * The player the scope is about; null for {@link Type#SELF} and {@link Type#GLOBAL}.
     */
    @Nullable
    public UUID userId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WaypointScope)) {
            return false;
        }
        WaypointScope other = (WaypointScope) o;
        // Objects.equals also matches the null user of SELF and GLOBAL.
        return type == other.type && Objects.equals(userId, other.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, userId);
    }

    @Override
    public String toString() {
        // For example, "GLOBAL" or "USER(<uuid>)". The wire form uses name() and the user id
        // alone, not this text.
        return userId == null ? type.name() : type.name() + "(" + userId + ")";
    }
}
