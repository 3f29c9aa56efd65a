package journeymap.client.waypoint;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import journeymap.common.nbt.waypoint.WaypointDAO;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;

/**
 * The client's local waypoint store: the groups and waypoints of the current world, kept in a
 * file in the world's waypoint folder.
 */
public class ClientWaypointDAO extends WaypointDAO {

    /**
     * Loads the current world's store; an absent file gives an empty store.
     */
    public ClientWaypointDAO() {
        this.data = new CompoundNBT(); // SKELETON: load from the world's file
    }

    @Override
    public void save(boolean dirty) {
        // SKELETON
    }

    @Override
    public Map<String, WaypointGroupImpl> decodeGroups(CompoundNBT tag) {
        return Collections.emptyMap(); // SKELETON
    }

    @Override
    public Map<String, WaypointImpl> decodeWaypoints(CompoundNBT tag) {
        return Collections.emptyMap(); // SKELETON
    }

    @Override
    public CompoundNBT encodeGroups(Collection<WaypointGroupImpl> groups) {
        return null; // SKELETON
    }

    @Override
    public CompoundNBT encodeWaypoints(Collection<WaypointImpl> waypoints) {
        return null; // SKELETON
    }

    @Override
    public Map<String, WaypointGroupImpl> getGroups() {
        return Collections.emptyMap(); // SKELETON
    }

    @Override
    public Map<String, WaypointImpl> getWaypoints() {
        return Collections.emptyMap(); // SKELETON
    }

    @Override
    public WaypointImpl decodeWaypoint(INBT nbtTag) {
        return null; // SKELETON
    }

    @Override
    public INBT encodeWaypoint(WaypointImpl waypoint) {
        return null; // SKELETON
    }

    @Override
    public WaypointImpl copyWaypoint(WaypointImpl modelWaypoint) {
        return null; // SKELETON
    }

    /**
     * Moves the store's file aside as a backup (after its content went to the server), so the
     * next load starts empty.
     */
    public void moveToBackup() {
        // SKELETON
    }
}
