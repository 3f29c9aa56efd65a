package journeymap.client.waypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import journeymap.common.waypoint.WaypointScopeDescriptor;

/**
 * The scopes the server last said the player may switch to, and what to run when a new list
 * arrives.
 */
public final class WaypointAvailableScopesCache {

    /**
     * Replaced whole, never changed in place; volatile so every thread sees the latest list.
     */
    private static volatile List<WaypointScopeDescriptor> scopes = Collections.emptyList();
    private static volatile Runnable onUpdate;

    private WaypointAvailableScopesCache() {
    }

    /**
     * What to run when the next list arrives (one slot: the last caller wins); null for nothing.
     */
    public static void setOnUpdate(Runnable runnable) {
        onUpdate = runnable;
    }

    public static List<WaypointScopeDescriptor> get() {
        return scopes;
    }

    /**
     * Keeps the server's list and runs the update callback.
     */
    public static void set(List<WaypointScopeDescriptor> descriptors) {
        // A copy, so later changes to the caller's list do not show; readers cannot change it
        // either. A null list throws here.
        scopes = Collections.unmodifiableList(new ArrayList<>(descriptors));
        // Read once into a local, so a setOnUpdate(null) from another thread cannot clear it
        // between the check and the run.
        Runnable runnable = onUpdate;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Forgets the list; the update callback stays.
     */
    public static void clear() {
        scopes = Collections.emptyList();
    }
}
