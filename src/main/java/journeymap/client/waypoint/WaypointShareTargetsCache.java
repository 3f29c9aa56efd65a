package journeymap.client.waypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;

/**
 * The players the server last said a waypoint can be shared with, and what to run when the next
 * list arrives.
 */
public final class WaypointShareTargetsCache {

    private static volatile List<WaypointShareTargetsResponsePacket.PlayerEntry> targets = Collections.emptyList();
    private static volatile Runnable onUpdate;

    private WaypointShareTargetsCache() {
    }

    /**
     * What to run when the server's next list arrives (one slot: the last caller wins).
     */
    public static void setOnUpdate(Runnable onUpdate) {
        // The parameter has the field's name, hence the class name before the field.
        WaypointShareTargetsCache.onUpdate = onUpdate;
    }

    public static List<WaypointShareTargetsResponsePacket.PlayerEntry> get() {
        return targets;
    }

    /**
     * Keeps the server's list and runs the update callback.
     */
    public static void set(List<WaypointShareTargetsResponsePacket.PlayerEntry> entries) {
        // A copy, so later changes to the caller's list do not show; a null list throws here.
        targets = Collections.unmodifiableList(new ArrayList<>(entries));
        Runnable runnable = onUpdate;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Forgets the list and the update callback.
     */
    public static void clear() {
        targets = Collections.emptyList();
        // Unlike the other caches, clearing also drops the callback; it must be set again after a
        // clear.
        onUpdate = null;
    }
}
