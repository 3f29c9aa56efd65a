/*
 * Holds server-wide waypoint groups and waypoints in two maps keyed by guid, written to and read
 * from NBT through one codec with "groups" and "waypoints" fields. getGlobalWaypointData gets the
 * instance through the server's func_215752_a call and then runs the orphan migration at most once
 * for that instance. func_189551_b encodes both maps, and func_76184_a refills them in place. The
 * put and remove methods, and a migration that changes anything, call func_76185_a after changing
 * the maps.
 */
package journeymap.common.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import journeymap.api.services.Services;
import journeymap.common.Journeymap;
import journeymap.common.codecs.MiscCodecs;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.waypoint.WaypointFixer;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.world.storage.WorldSavedData;

public class GlobalWaypointData extends WorldSavedData {

    private static final String DAT_FILE = "journeymap/global_waypoints";

    private static final Codec<Map<String, WaypointGroupImpl>> GROUPS_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC);

    private static final Codec<Map<String, WaypointImpl>> WAYPOINTS_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointCodecs.V1_WAYPOINT_CODEC);

    /**
     * The field names here are the keys written into the NBT, and both fields are required, so
     * renaming either one stops data written under the old name from reading back.
     */
    private static final Codec<GlobalWaypointData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    GROUPS_CODEC.fieldOf("groups").forGetter(d -> d.groups),
                    WAYPOINTS_CODEC.fieldOf("waypoints").forGetter(d -> d.waypoints)
            ).apply(instance, GlobalWaypointData::fromCodec)
    );

    private final Map<String, WaypointGroupImpl> groups;
    private final Map<String, WaypointImpl> waypoints;
    /**
     * Not part of CODEC, so it starts false on every new or decoded instance; its only job is to
     * guard migrateOrphanWaypointsOnce.
     */
    private boolean orphansMigrated = false;

    public GlobalWaypointData() {
        this(new HashMap<>(), new HashMap<>());
    }

    private GlobalWaypointData(Map<String, WaypointGroupImpl> groups, Map<String, WaypointImpl> waypoints) {
        super(DAT_FILE);
        this.groups = groups;
        this.waypoints = waypoints;
    }

    private static GlobalWaypointData fromCodec(Map<String, WaypointGroupImpl> groups, Map<String, WaypointImpl> waypoints) {
        // Copies into HashMaps, so put, remove and clear work whatever map type the decoder
        // produced.
        return new GlobalWaypointData(new HashMap<>(groups), new HashMap<>(waypoints));
    }

    public static GlobalWaypointData getGlobalWaypointData() {
        GlobalWaypointData data = Services.COMMON_SERVICE.getServer().func_241755_D_().func_217481_x()
                .func_215752_a(GlobalWaypointData::new, DAT_FILE);
        // Runs on every call, but the flag limits the migration to the first call on a given
        // instance.
        data.migrateOrphanWaypointsOnce();
        return data;
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT compound) {
        // If encoding fails, result() is empty and an empty CompoundNBT stands in, so compound
        // comes back unchanged.
        INBT encoded = CODEC.encodeStart(NBTDynamicOps.field_210820_a, this).result().orElseGet(CompoundNBT::new);
        if (encoded instanceof CompoundNBT) {
            CompoundNBT ct = (CompoundNBT) encoded;
            // Each top-level key of the encoded tag, such as "groups", is copied into the caller's
            // compound and replaces any value already stored under that key.
            for (String key : ct.func_150296_c()) {
                compound.func_218657_a(key, ct.func_74781_a(key));
            }
        }
        return compound;
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // Entries that fail to parse are logged and left out; the rest load, so the next save keeps
        // them. Only when nothing can be made of the data are the current maps left unchanged.
        DataResult<GlobalWaypointData> parsed = CODEC.parse(NBTDynamicOps.field_210820_a, nbt);
        parsed.error().ifPresent(e -> Journeymap.getLogger().warn("Could not read every global waypoint: {}", e.message()));
        GlobalWaypointData loaded = parsed.result().orElseGet(() -> parsed.error().flatMap(DataResult.PartialResult::partialResult).orElse(null));
        if (loaded != null) {
            // Clearing and refilling keeps the same map objects, so maps already handed out by
            // getGroups and getWaypoints show the loaded entries.
            groups.clear();
            groups.putAll(loaded.groups);
            waypoints.clear();
            waypoints.putAll(loaded.waypoints);
        }
    }

    // Getters
    public Map<String, WaypointGroupImpl> getGroups() {
        // Returns the live map, not a copy; changes made through it skip the func_76185_a call
        // that the mutators make.
        return groups;
    }

    public Map<String, WaypointImpl> getWaypoints() {
        return waypoints;
    }

    // Mutators
    public void putGroup(WaypointGroupImpl group) {
        // Keyed by the group's guid, so putting a group whose guid already exists replaces the old
        // group.
        groups.put(group.getGuid(), group);
        func_76185_a();
    }

    public void removeGroup(String guid) {
        // Waypoints still pointing at the removed guid keep it until migrateOrphanWaypoints runs.
        // func_76185_a is called even when the guid was absent.
        groups.remove(guid);
        func_76185_a();
    }

    public void putWaypoint(WaypointImpl waypoint) {
        waypoints.put(waypoint.getGuid(), waypoint);
        func_76185_a();
    }

    public void removeWaypoint(String guid) {
        waypoints.remove(guid);
        func_76185_a();
    }

    /** Runs the orphan waypoint migration at most once per instance. */
    public void migrateOrphanWaypointsOnce() {
        if (orphansMigrated) return;
        orphansMigrated = true;
        migrateOrphanWaypoints();
    }

    /** Reassigns any waypoint whose groupId no longer matches a known global group
     *  to the default global group. Returns count of waypoints changed. */
    public int migrateOrphanWaypoints() {
        // The key set is copied so that adding the default id leaves groups untouched. The default
        // id counts as known even when no group is stored under it.
        Set<String> known = new HashSet<>(groups.keySet());
        known.add("journeymap_global_default");
        int fixed = 0;
        for (WaypointImpl wp : waypoints.values()) {
            String resolved = WaypointFixer.resolveOwner(
                    wp.getGroupId(), known, "journeymap_global_default");
            // Example: with three waypoints and one resolved to a different id, fixed ends at 1
            // and func_76185_a runs once; if none change, it is not called.
            if (!resolved.equals(wp.getGroupId())) {
                wp.setGroupId(resolved);
                fixed++;
            }
        }
        if (fixed > 0) func_76185_a();
        return fixed;
    }
}
