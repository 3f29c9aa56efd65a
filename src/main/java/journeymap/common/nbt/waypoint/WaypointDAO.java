/*
 * Base for waypoint storage backed by one CompoundNBT that holds a groups compound and a waypoints
 * compound, each keyed by guid. Subclasses supply decoding, encoding, copying, lookup and the save
 * step. The concrete methods here edit data directly through the V1 codecs and set the dirty flag,
 * so a later save can tell there are changes.
 */
package journeymap.common.nbt.waypoint;

import com.mojang.serialization.DataResult;

import java.util.Collection;
import java.util.Map;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;

public abstract class WaypointDAO {

    //The data store containing the waypoint information
    protected CompoundNBT data;

    //Keyword parsed off disk that signals the waypoint group data
    protected static final String GROUPS = "groups";

    //Keyword parsed off disk that signals the waypoint data
    protected static final String WAYPOINTS = "waypoints";

    //flag stating if the DAO should be saved to disk or not
    private boolean dirty = false;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public abstract void save(boolean dirty);

    public abstract Map<String, WaypointGroupImpl> decodeGroups(CompoundNBT tag);

    public abstract Map<String, WaypointImpl> decodeWaypoints(CompoundNBT tag);

    public abstract CompoundNBT encodeGroups(Collection<WaypointGroupImpl> groups);

    public abstract CompoundNBT encodeWaypoints(Collection<WaypointImpl> waypoints);

    public abstract Map<String, WaypointGroupImpl> getGroups();

    public abstract Map<String, WaypointImpl> getWaypoints();

    public abstract WaypointImpl decodeWaypoint(INBT nbtTag);

    public abstract INBT encodeWaypoint(WaypointImpl waypoint);

    public abstract WaypointImpl copyWaypoint(WaypointImpl modelWaypoint);

    public void deleteGroup(WaypointGroup group) {
        // Marked dirty before the edit; it acts on the entry keyed by group.getGuid() inside the
        // groups compound, the same key addGroup stores under.
        this.setDirty(true);
        data.func_74775_l(GROUPS).func_82580_o(group.getGuid());
    }

    public void deleteWaypoint(WaypointImpl waypointInternal) {
        this.setDirty(true);
        // Uses the waypoint's guid as the key in the waypoints compound, matching how addWaypoint
        // stores it.
        data.func_74775_l(WAYPOINTS).func_82580_o(waypointInternal.getGuid());
    }

    public void addGroup(WaypointGroup group) {
        this.setDirty(true);
        // On first use an empty compound is placed under GROUPS, so the lookup below has a
        // compound to store the encoded group in.
        if (!data.func_74764_b(GROUPS)) {
            data.func_218657_a(GROUPS, new CompoundNBT());
        }
        // The cast requires a WaypointGroupImpl; passing any other WaypointGroup implementation
        // throws ClassCastException.
        DataResult<INBT> result = WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.encodeStart(NBTDynamicOps.field_210820_a, (WaypointGroupImpl) group);
        // DataResult.result() is empty when encoding fails; then nothing is stored, though the
        // dirty flag is already set.
        if (result.result().isPresent()) {
            data.func_74775_l(GROUPS).func_218657_a(group.getGuid(), result.result().get());
        }
    }

    public void addWaypoint(WaypointImpl waypointInternal) {
        this.setDirty(true);
        if (!data.func_74764_b(WAYPOINTS)) {
            data.func_218657_a(WAYPOINTS, new CompoundNBT());
        }
        // As in addGroup, a failed encode leaves the waypoints compound unchanged while the DAO
        // stays marked dirty.
        DataResult<INBT> result = WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(NBTDynamicOps.field_210820_a, waypointInternal);
        if (result.result().isPresent()) {
            data.func_74775_l(WAYPOINTS).func_218657_a(waypointInternal.getGuid(), result.result().get());
        }
    }
}
