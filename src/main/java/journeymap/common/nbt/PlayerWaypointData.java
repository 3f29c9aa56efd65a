/*
 * Keeps per-player waypoint state in three maps keyed by a player id string. Two hold groups and
 * waypoints, each as an inner map keyed by guid; the third holds pending waypoints shared by other
 * players. One codec writes and reads all three, and func_76184_a refills the maps in place.
 * Callers get a player's state as a ServerWaypointPlayerRecord from getRecord, change it, and
 * write it back with saveRecord, which replaces that player's entries and calls func_76185_a.
 * getPlayerWaypointData returns the test instance if one is set; otherwise it returns the instance
 * from the server's func_215752_a call after a one-time orphan migration.
 */
package journeymap.common.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import journeymap.api.services.Services;
import journeymap.common.Journeymap;
import journeymap.common.codecs.MiscCodecs;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.nbt.model.PendingWaypointDTO;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.waypoint.WaypointFixer;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.world.storage.WorldSavedData;

public class PlayerWaypointData extends WorldSavedData {

    private static final String DAT_FILE = "journeymap/player_waypoints";

    private static final Codec<Map<String, WaypointGroupImpl>> GUID_GROUP_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC);
    private static final Codec<Map<String, WaypointImpl>> GUID_WAYPOINT_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, WaypointCodecs.V1_WAYPOINT_CODEC);
    /**
     * Two-level maps: the outer key is the player id string and the inner key is the guid, reusing
     * the single-level guid codecs above.
     */
    private static final Codec<Map<String, Map<String, WaypointGroupImpl>>> PLAYER_GROUP_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, GUID_GROUP_CODEC);
    private static final Codec<Map<String, Map<String, WaypointImpl>>> PLAYER_WAYPOINT_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, GUID_WAYPOINT_CODEC);
    /**
     * Visibility is written as its enum constant name and read back with valueOf, which throws for
     * a name with no matching constant; renaming a constant therefore changes which stored values
     * can be read.
     */
    private static final Codec<PendingWaypointDTO> PENDING_WAYPOINT_CODEC =
            RecordCodecBuilder.create(instance ->
                    instance.group(
                            WaypointCodecs.V1_WAYPOINT_CODEC.fieldOf("waypoint").forGetter(PendingWaypointDTO::waypoint),
                            Codec.STRING.fieldOf("from_player_uuid").forGetter(PendingWaypointDTO::fromPlayerUuid),
                            Codec.STRING.fieldOf("from_player_name").forGetter(PendingWaypointDTO::fromPlayerName),
                            Codec.STRING.fieldOf("visibility").forGetter(dto -> dto.visibility().name())
                    ).apply(instance, (waypoint, fromPlayerUuid, fromPlayerName, visibility) ->
                            new PendingWaypointDTO(waypoint, fromPlayerUuid, fromPlayerName,
                                    PendingWaypointDTO.Visibility.valueOf(visibility)))
            );
    private static final Codec<Map<String, PendingWaypointDTO>> PLAYER_PENDING_CODEC =
            MiscCodecs.mutableMapCodec(Codec.STRING, PENDING_WAYPOINT_CODEC);

    private static final Codec<PlayerWaypointData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    PLAYER_GROUP_CODEC.fieldOf("groups_by_player").forGetter(d -> d.groupsByPlayer),
                    PLAYER_WAYPOINT_CODEC.fieldOf("waypoints_by_player").forGetter(d -> d.waypointsByPlayer),
                    MiscCodecs.mutableMapCodec(Codec.STRING, PLAYER_PENDING_CODEC)
                            .optionalFieldOf("pending_by_player", Collections.emptyMap())
                            .forGetter(d -> d.pendingByPlayer)
            ).apply(instance, PlayerWaypointData::fromCodec)
    );

    private final Map<String, Map<String, WaypointGroupImpl>> groupsByPlayer;
    private final Map<String, Map<String, WaypointImpl>> waypointsByPlayer;
    private final Map<String, Map<String, PendingWaypointDTO>> pendingByPlayer;
    /**
     * Not part of CODEC, so it starts false on every new or decoded instance; its only job is to
     * guard migrateOrphanWaypointsOnce.
     */
    private boolean orphansMigrated = false;

    /**
     * Package-visible and static. While it is non-null, getPlayerWaypointData returns it without
     * reaching the server and without running the migration.
     */
    static PlayerWaypointData testInstance = null;

    public PlayerWaypointData() {
        this(new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    private PlayerWaypointData(
            Map<String, Map<String, WaypointGroupImpl>> groups,
            Map<String, Map<String, WaypointImpl>> waypoints,
            Map<String, Map<String, PendingWaypointDTO>> pending) {
        super(DAT_FILE);
        this.groupsByPlayer = groups;
        this.waypointsByPlayer = waypoints;
        this.pendingByPlayer = pending;
    }

    private static PlayerWaypointData fromCodec(
            Map<String, Map<String, WaypointGroupImpl>> groups,
            Map<String, Map<String, WaypointImpl>> waypoints,
            Map<String, Map<String, PendingWaypointDTO>> pending) {
        // Copies only the outer maps into HashMaps, which makes the emptyMap default for pending
        // mutable. The inner per-player maps stay as the decoder produced them.
        return new PlayerWaypointData(new HashMap<>(groups), new HashMap<>(waypoints), new HashMap<>(pending));
    }

    /**
     * Passing null restores the server lookup in getPlayerWaypointData.
     */
    public static void setTestInstance(PlayerWaypointData instance) {
        testInstance = instance;
    }

    public static PlayerWaypointData getPlayerWaypointData() {
        if (testInstance != null) {
            return testInstance;
        }
        PlayerWaypointData data = Services.COMMON_SERVICE.getServer().func_241755_D_().func_217481_x()
                .func_215752_a(PlayerWaypointData::new, DAT_FILE);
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
            // Each top-level key of the encoded tag, such as "groups_by_player", is copied into
            // the caller's compound and replaces any value already stored under that key.
            for (String key : ct.func_150296_c()) {
                compound.func_218657_a(key, ct.func_74781_a(key));
            }
        }
        return compound;
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // Entries that fail to parse are logged and left out; the rest load, so the next save keeps
        // them. Only when nothing can be made of the data are the current maps kept unchanged.
        DataResult<PlayerWaypointData> parsed = CODEC.parse(NBTDynamicOps.field_210820_a, nbt);
        parsed.error().ifPresent(e -> Journeymap.getLogger().warn("Could not read every player waypoint: {}", e.message()));
        PlayerWaypointData loaded = parsed.result().orElseGet(() -> parsed.error().flatMap(DataResult.PartialResult::partialResult).orElse(null));
        if (loaded != null) {
            // Clearing and refilling keeps the same outer map objects, so the instance stays
            // usable while its contents are replaced by the loaded entries.
            groupsByPlayer.clear();
            groupsByPlayer.putAll(loaded.groupsByPlayer);
            waypointsByPlayer.clear();
            waypointsByPlayer.putAll(loaded.waypointsByPlayer);
            pendingByPlayer.clear();
            pendingByPlayer.putAll(loaded.pendingByPlayer);
        }
    }

    /**
     * Builds a new record on each call by feeding the stored values into the record's put methods.
     * A player with no entries gets an empty record, and changes to the record stay out of this
     * data until saveRecord is called.
     */
    public ServerWaypointPlayerRecord getRecord(String playerUuid) {
        ServerWaypointPlayerRecord record = new ServerWaypointPlayerRecord(playerUuid);
        groupsByPlayer.getOrDefault(playerUuid, Collections.emptyMap()).values().forEach(record::putGroup);
        waypointsByPlayer.getOrDefault(playerUuid, Collections.emptyMap()).values().forEach(record::putWaypoint);
        // Each pending entry keeps its map key, which is passed along with the value to
        // putPendingWaypoint.
        pendingByPlayer.getOrDefault(playerUuid, Collections.emptyMap())
                .forEach(record::putPendingWaypoint);
        return record;
    }

    public ServerWaypointPlayerRecord getRecord(ServerPlayerEntity player) {
        // Looks up by the string that func_189512_bd returns, so it finds data only if records
        // were saved under that same string.
        return getRecord(player.func_189512_bd());
    }

    /** Returns the union of player UUIDs that have any persisted waypoint state (groups,
     *  waypoints, or pending shares). */
    public Set<String> getAllPlayerUuids() {
        // A fresh set, so callers may change it. An id found in several maps appears once, and a
        // player whose maps exist but are empty is still included.
        Set<String> uuids = new HashSet<>();
        uuids.addAll(groupsByPlayer.keySet());
        uuids.addAll(waypointsByPlayer.keySet());
        uuids.addAll(pendingByPlayer.keySet());
        return uuids;
    }

    public void saveRecord(ServerWaypointPlayerRecord record) {
        // Stores copies of the record's maps, outright replacing that player's previous entries. A
        // record with nothing in it still leaves empty maps behind, so the player stays listed by
        // getAllPlayerUuids.
        groupsByPlayer.put(record.getPlayerId(), new HashMap<>(record.getGroups()));
        waypointsByPlayer.put(record.getPlayerId(), new HashMap<>(record.getWaypoints()));
        pendingByPlayer.put(record.getPlayerId(), new HashMap<>(record.getPendingWaypoints()));
        func_76185_a();
    }

    /** Runs the orphan waypoint migration at most once per instance. */
    public void migrateOrphanWaypointsOnce() {
        if (orphansMigrated) return;
        orphansMigrated = true;
        migrateOrphanWaypoints();
    }

    /** Reassigns any waypoint whose groupId no longer matches a known group for its
     *  player back to that player's default group. Returns the count of
     *  waypoints changed (0 means everything was already healthy). */
    public int migrateOrphanWaypoints() {
        int fixed = 0;
        // Only players with a waypoints entry are visited; players with only groups or pending
        // entries are skipped.
        for (Map.Entry<String, Map<String, WaypointImpl>> entry : waypointsByPlayer.entrySet()) {
            // Built for each player from that player's group keys plus the three built-in ids, so
            // the built-in groups count as known even when they are not stored.
            Set<String> known = new HashSet<>(
                    groupsByPlayer.getOrDefault(entry.getKey(), Collections.emptyMap()).keySet());
            known.add("journeymap_default");
            known.add("journeymap_death");
            known.add("journeymap_temp");
            for (WaypointImpl wp : entry.getValue().values()) {
                String resolved = WaypointFixer.resolveOwner(
                        wp.getGroupId(), known, "journeymap_default");
                if (!resolved.equals(wp.getGroupId())) {
                    wp.setGroupId(resolved);
                    fixed++;
                }
            }
        }
        // Example: two players with one reassigned waypoint each give fixed = 2 and a single
        // func_76185_a call; if nothing changes, there is no call.
        if (fixed > 0) func_76185_a();
        return fixed;
    }
}
