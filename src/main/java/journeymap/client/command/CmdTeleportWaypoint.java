package journeymap.client.command;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;

/**
 * Teleports the player to a waypoint, where the player may teleport: the server runs the game's
 * teleport command for the player ({@code /tp @s x y z}, or {@code /execute in <dimension> run tp
 * @s x y z} for a waypoint in another dimension).
 */
public class CmdTeleportWaypoint {
    /**
     * The permission level the game's teleport command needs.
     */
    private static final int TELEPORT_PERMISSION_LEVEL = 2;

    private final ClientWaypointImpl waypoint;

    public CmdTeleportWaypoint(ClientWaypointImpl waypoint) {
        this.waypoint = waypoint;
    }

    /**
     * Whether the player may teleport here: the server lets the player run the teleport command
     * (an operator), or the mod's server side says the player administers it.
     */
    public static boolean isPermitted(Minecraft mc) {
        // With no game or no player there is no one to teleport.
        ClientPlayerEntity player = mc == null ? null : mc.field_71439_g;
        if (player == null) {
            return false;
        }
        // Either one is enough.
        return player.func_211513_k(TELEPORT_PERMISSION_LEVEL) || JourneymapClient.getInstance().getStateHandler().isServerAdmin();
    }

    /**
     * Sends the teleport command to the server: into the player's dimension when the waypoint is
     * shown there, else into its primary dimension.
     */
    public void run() {
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) {
            return;
        }
        // A null dimension gives a plain tp in the player's current dimension.
        String command = getCommand(waypoint.isInPlayerDimension() ? null : waypoint.getPrimaryDimension());
        Journeymap.getLogger().info("Teleporting to waypoint '{}': {}", waypoint.getName(), command);
        player.func_71165_d(command);
    }

    /**
     * The command that teleports the player to the waypoint, in that dimension (null: the
     * player's).
     */
    String getCommand(String dimension) {
        // A waypoint at 100, 64, -20 gives "/tp @s 100 64 -20", or "/execute in d run tp @s 100 64
        // -20" for dimension d.
        String tp = "tp @s " + waypoint.getRawX() + " " + waypoint.getY() + " " + waypoint.getRawZ();
        return dimension == null ? "/" + tp : "/execute in " + dimension + " run " + tp;
    }
}
