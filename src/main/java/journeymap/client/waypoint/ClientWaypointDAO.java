package journeymap.client.waypoint;

import com.mojang.serialization.DataResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import journeymap.client.io.FileHandler;
import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.nbt.waypoint.WaypointDAO;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;

/**
 * The client's local waypoint store: the groups and waypoints of the current world, kept in a
 * file in the world's waypoint folder ({@code WaypointData.dat}, gzip-compressed NBT
 * {@code {groups:{guid:group}, waypoints:{guid:waypoint}}}).
 */
public class ClientWaypointDAO extends WaypointDAO {

    public static final String FILE_NAME = "WaypointData.dat";

    /**
     * Where files are moved by {@link #moveToBackup()}, inside the waypoint folder.
     */
    public static final String BACKUP_DIR = "backup";

    /**
     * The store's file, or null when there is no current world (then nothing is written).
     */
    private final File file;

    /**
     * Loads the current world's store; an absent or unreadable file gives an empty store.
     */
    public ClientWaypointDAO() {
        File dir = FileHandler.getWaypointDir();
        // Without a waypoint folder there is no file; the store then lives only in memory and
        // save() writes nothing.
        this.file = dir == null ? null : new File(dir, FILE_NAME);
        // Starts empty so a missing or unreadable file leaves an empty store, never a null one.
        this.data = new CompoundNBT();
        if (file != null && file.isFile()) {
            try {
                // The data is replaced only when the whole read succeeds.
                this.data = CompressedStreamTools.func_244263_a(file);
            } catch (IOException e) {
                Journeymap.getLogger().error("Could not read the waypoints in {}", file, e);
            }
        }
    }

    /**
     * Writes the file when {@code dirty} is set or the store changed since it was last written.
     */
    @Override
    public void save(boolean dirty) {
        // No write without a file, and none when the caller did not force it and nothing changed.
        if (file == null || !(dirty || isDirty())) {
            return;
        }
        try {
            // The folder may not exist yet for a world with no waypoints saved.
            file.getParentFile().mkdirs();
            CompressedStreamTools.func_244264_a(data, file);
            // The dirty flag is cleared only after a successful write, so a failed write is tried
            // again on the next save.
            setDirty(false);
        } catch (IOException e) {
            Journeymap.getLogger().error("Could not write the waypoints to {}", file, e);
        }
    }

    /**
     * The tags that decode, keyed by guid in the file's order; the others are logged and left out.
     */
    @Override
    public Map<String, WaypointGroupImpl> decodeGroups(CompoundNBT tag) {
        Map<String, WaypointGroupImpl> groups = new LinkedHashMap<>();
        for (String key : tag.func_150296_c()) {
            WaypointGroupImpl group = WaypointGroupCodecs.decode(tag.func_74781_a(key));
            if (group != null) {
                // Keyed by the guid inside the group, not by the tag's key. Two tags with the same
                // guid keep the later group in the first one's place.
                groups.put(group.getGuid(), group);
            }
        }
        return groups;
    }

    /**
     * The tags that decode, as ClientWaypointImpl keyed by guid in the file's order; the others are
     * logged and left out.
     */
    @Override
    public Map<String, WaypointImpl> decodeWaypoints(CompoundNBT tag) {
        Map<String, WaypointImpl> waypoints = new LinkedHashMap<>();
        for (String key : tag.func_150296_c()) {
            WaypointImpl waypoint = decodeWaypoint(tag.func_74781_a(key));
            if (waypoint != null) {
                waypoints.put(waypoint.getGuid(), waypoint);
            }
        }
        return waypoints;
    }

    @Override
    public CompoundNBT encodeGroups(Collection<WaypointGroupImpl> groups) {
        CompoundNBT tag = new CompoundNBT();
        for (WaypointGroupImpl group : groups) {
            // A group that does not encode is left out without a message, unlike a waypoint.
            WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.encodeStart(NBTDynamicOps.field_210820_a, group).result()
                    .ifPresent(encoded -> tag.func_218657_a(group.getGuid(), encoded));
        }
        return tag;
    }

    @Override
    public CompoundNBT encodeWaypoints(Collection<WaypointImpl> waypoints) {
        CompoundNBT tag = new CompoundNBT();
        for (WaypointImpl waypoint : waypoints) {
            INBT encoded = encodeWaypoint(waypoint);
            if (encoded != null) {
                // The guid is the key, so a second waypoint with the same guid replaces the first.
                tag.func_218657_a(waypoint.getGuid(), encoded);
            }
        }
        return tag;
    }

    @Override
    public Map<String, WaypointGroupImpl> getGroups() {
        // Decoded anew on each call: the maps are new objects, and changing them does not change
        // the stored data.
        return decodeGroups(data.func_74775_l(GROUPS));
    }

    @Override
    public Map<String, WaypointImpl> getWaypoints() {
        return decodeWaypoints(data.func_74775_l(WAYPOINTS));
    }

    /**
     * A ClientWaypointImpl, or null (logged) when the tag does not decode.
     */
    @Override
    public WaypointImpl decodeWaypoint(INBT nbtTag) {
        return ClientWaypointImpl.decode(nbtTag);
    }

    /**
     * The waypoint's tag, or null (logged) when it does not encode.
     */
    @Override
    public INBT encodeWaypoint(WaypointImpl waypoint) {
        DataResult<INBT> result = ClientWaypointImpl.CODEC.encodeStart(NBTDynamicOps.field_210820_a, waypoint);
        result.error().ifPresent(err -> Journeymap.getLogger().warn("Could not write waypoint {}: {}", waypoint.getGuid(), err.message()));
        return result.result().orElse(null);
    }

    /**
     * A copy to edit without touching the stored waypoint.
     */
    @Override
    public WaypointImpl copyWaypoint(WaypointImpl modelWaypoint) {
        return new ClientWaypointImpl(modelWaypoint);
    }

    /**
     * Moves the store's file aside as a backup (after its content went to the server), so the
     * next load starts empty: into the waypoint folder's backup folder, named with the time.
     */
    public void moveToBackup() {
        // The store is emptied and marked clean before the move, so save(false) afterwards writes
        // nothing, even when the move fails.
        data = new CompoundNBT();
        setDirty(false);
        if (file == null || !file.isFile()) {
            return;
        }
        File backup = new File(new File(file.getParentFile(), BACKUP_DIR),
                "WaypointData_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".dat");
        try {
            backup.getParentFile().mkdirs();
            Files.move(file.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Journeymap.getLogger().info("Moved the local waypoint store to {}", backup);
        } catch (IOException e) {
            Journeymap.getLogger().error("Could not move {} to {}", file, backup, e);
        }
    }
}
