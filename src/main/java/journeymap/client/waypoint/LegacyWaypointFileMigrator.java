package journeymap.client.waypoint;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointImpl;

/**
 * Reads the waypoints of the older one-JSON-file-per-waypoint layout: each {@code *.json} file in
 * the waypoint folder holds one waypoint in the JSON form of {@link WaypointImpl#GSON}.
 */
public final class LegacyWaypointFileMigrator {

    private LegacyWaypointFileMigrator() {
    }

    /**
     * The waypoints of the legacy files in the folder; none when the folder is null or has none.
     * Each file read is moved into the folder's backup folder, so it is migrated once; a file that
     * does not hold a waypoint is logged and left where it is.
     */
    public static List<ClientWaypointImpl> loadWaypoints(File waypointDir) {
        // listFiles gives null when the folder is missing or not a directory.
        File[] files = waypointDir == null ? null : waypointDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null || files.length == 0) {
            return Collections.emptyList();
        }
        // Name order makes the order of the result the same on every call.
        Arrays.sort(files);
        List<ClientWaypointImpl> waypoints = new ArrayList<>();
        File backupDir = new File(waypointDir, ClientWaypointDAO.BACKUP_DIR);
        for (File file : files) {
            try {
                WaypointImpl waypoint;
                try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    waypoint = WaypointImpl.GSON.fromJson(in, WaypointImpl.class);
                }
                // A file that parses but names no waypoint guid goes to the catch below, so it is
                // logged and not moved.
                if (waypoint == null || waypoint.getGuid() == null) {
                    throw new IllegalArgumentException("no waypoint guid");
                }
                waypoints.add(new ClientWaypointImpl(waypoint));
                // The backup folder is made only once a file has been read.
                backupDir.mkdirs();
                // A backup of the same name is overwritten. If the move fails, the waypoint is
                // still returned and the file stays, so it is read again on the next call.
                Files.move(file.toPath(), new File(backupDir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                Journeymap.getLogger().warn("Could not read the legacy waypoint file {}: {}", file, e.toString());
            }
        }
        Journeymap.getLogger().info("Read {} legacy waypoint file(s) in {}", waypoints.size(), waypointDir);
        return waypoints;
    }
}
