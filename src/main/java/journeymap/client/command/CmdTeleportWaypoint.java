package journeymap.client.command;

import journeymap.client.waypoint.ClientWaypointImpl;

import net.minecraft.client.Minecraft;

/**
 * Teleports the player to a waypoint, where the player may teleport.
 */
public class CmdTeleportWaypoint {
    private final ClientWaypointImpl waypoint;

    public CmdTeleportWaypoint(ClientWaypointImpl waypoint) {
        this.waypoint = waypoint;
    }

    /**
     * Whether the player may teleport here.
     */
    public static boolean isPermitted(Minecraft mc) {
        return false; // SKELETON
    }

    public void run() {
        // SKELETON
    }
}
