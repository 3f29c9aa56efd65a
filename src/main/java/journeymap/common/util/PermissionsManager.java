package journeymap.common.util;

import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.management.PlayerList;

/**
 * The server's permission checks for the mod's features: who may administer waypoints and
 * whether a player is limited to the global waypoints.
 */
public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the player may administer the server's waypoints (global scope, other players'
     * waypoints). A null player may not.
     */
    public boolean canServerAdmin(ServerPlayerEntity player) {
        return false; // SKELETON
    }

    /**
     * Whether the player is limited to the global waypoints (no waypoints of their own).
     */
    public boolean isGlobalWaypointsOnly(ServerPlayerEntity player) {
        return false; // SKELETON
    }

    /**
     * Whether the player with this UUID is limited to the global waypoints.
     */
    public boolean isGlobalWaypointsOnly(UUID playerUuid) {
        return false; // SKELETON
    }

    /**
     * The name to show for a player UUID string: the online player's name, else a known name,
     * else the UUID string itself.
     */
    public static String resolvePlayerName(String uuid, PlayerList playerList) {
        return null; // SKELETON
    }
}
