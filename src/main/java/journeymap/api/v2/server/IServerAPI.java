package journeymap.api.v2.server;

import java.util.List;
import java.util.UUID;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.api.v2.server.overlay.IServerOverlayAPI;

import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * What a server plugin can do with the waypoints kept on the server: players' own waypoints and
 * groups, the global ones, sharing, and overlays shown to players.
 */
public interface IServerAPI
{
    /**
     * Only the player's own waypoints; the global ones come from getGlobalWaypoints().
     */
    List<Waypoint> getWaypoints(ServerPlayerEntity player);

    List<Waypoint> getWaypoints(UUID playerUUID);

    /** The waypoints of every online player, then the global ones. */
    List<Waypoint> getWaypoints();

    /**
     * Looked up by guid among that player's waypoints only.
     */
    Waypoint getWaypoint(UUID playerUUID, String guid);

    List<WaypointGroup> getAllGroups(UUID playerUUID);

    WaypointGroup getGroup(UUID playerUUID, String groupId);

    void addPlayerWaypoint(UUID playerUUID, Waypoint waypoint);

    void deletePlayerWaypoint(UUID playerUUID, String guid);

    void addPlayerGroup(UUID playerUUID, WaypointGroup group);

    /**
     * With cascadeWaypoints, the group's waypoints are deleted with it; without it, they are kept.
     */
    void deletePlayerGroup(UUID playerUUID, String guid, boolean cascadeWaypoints);

    List<Waypoint> getGlobalWaypoints();

    Waypoint getGlobalWaypoint(String guid);

    List<WaypointGroup> getAllGlobalGroups();

    WaypointGroup getGlobalGroup(String groupId);

    void addGlobalWaypoint(Waypoint waypoint);

    void deleteGlobalWaypoint(String guid);

    void addGlobalGroup(WaypointGroup group);

    /**
     * The same cascade rule as deletePlayerGroup, applied to the global groups.
     */
    void deleteGlobalGroup(String guid, boolean cascadeWaypoints);

    void shareWaypoint(Waypoint waypoint, UUID fromUUID, String fromName, List<UUID> targetUUIDs, boolean allKnownUsers);

    IServerOverlayAPI getOverlayApi();
}
