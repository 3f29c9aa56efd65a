package journeymap.client.waypoint;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeSnapshot;

/**
 * The last content the server sent for each scope, and what to run when a scope's content
 * arrives.
 */
public final class WaypointScopeSnapshotCache {

    /**
     * Concurrent maps, as puts and reads may come from different threads; they take no null scope
     * or callback.
     */
    private static final Map<WaypointScope, WaypointScopeSnapshot> SNAPSHOTS = new ConcurrentHashMap<>();
    private static final Map<WaypointScope, Runnable> ON_SCOPE_UPDATE = new ConcurrentHashMap<>();
    private static volatile Runnable onUpdate;

    private WaypointScopeSnapshotCache() {
    }

    /**
     * What to run when any scope's content arrives (one slot: the last caller wins).
     */
    public static void setOnUpdate(Runnable runnable) {
        onUpdate = runnable;
    }

    /**
     * What to run when this scope's content arrives (one per scope); null removes it.
     */
    public static void setOnScopeUpdate(WaypointScope scope, Runnable runnable) {
        // Null cannot be stored in the concurrent map, so it removes the entry instead.
        if (runnable == null) {
            ON_SCOPE_UPDATE.remove(scope);
        } else {
            ON_SCOPE_UPDATE.put(scope, runnable);
        }
    }

    /**
     * The last snapshot of the scope, or an empty one when none arrived yet.
     */
    public static WaypointScopeSnapshot get(WaypointScope scope) {
        WaypointScopeSnapshot snapshot = SNAPSHOTS.get(scope);
        // The empty snapshot is made anew on each call and not stored, so get never adds a scope.
        return snapshot != null ? snapshot : new WaypointScopeSnapshot(scope, new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    /**
     * Keeps the snapshot as its scope's content, then runs the scope's callback and the general
     * one.
     */
    public static void put(WaypointScopeSnapshot snapshot) {
        // Stored before the callbacks run, so a callback that calls get sees the new content.
        SNAPSHOTS.put(snapshot.scope(), snapshot);
        // The scope's own callback runs before the general one.
        Runnable forScope = ON_SCOPE_UPDATE.get(snapshot.scope());
        if (forScope != null) {
            forScope.run();
        }
        Runnable runnable = onUpdate;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Forgets every snapshot; the callbacks stay.
     */
    public static void clear() {
        SNAPSHOTS.clear();
    }
}
