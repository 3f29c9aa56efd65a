package journeymap.client.waypoint;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import journeymap.client.io.FileHandler;
import journeymap.common.JM;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointSettings;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

/**
 * Reads the waypoint files of the other minimap mod, which the waypoint manager offers to import.
 *
 * <p>Where: {@code <gameDir>/minimap_waypoints/<world>/}, {@code <world>} being the name the mod
 * gives the current world's data folder (single player: the save's folder; multiplayer: the
 * world id or the server's address, each run of characters other than letters, digits and
 * {@code _} turned into {@code ~}). Every {@code .txt} file directly in that folder is read, in
 * name order.
 *
 * <p>What: one waypoint a line, {@code x,y,z,dimension,name}: three whole numbers, a dimension id
 * ({@code minecraft:the_nether}, or just {@code the_nether}) and the name, which is the rest of the
 * line and may hold commas (an empty name gives the coordinates). Blank lines and lines starting
 * with {@code #} are skipped, and so is a line that does not fit (logged). A waypoint's guid comes
 * from its file's name and its line, so reading the same line again gives the same waypoint.
 */
public class ExternalWaypointFiles {
    public static final String FOLDER = "minimap_waypoints";

    /**
     * The current world's folder of the other mod's waypoint files, or null without a world.
     */
    public static File getWorldFolder() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null) {
            return null;
        }
        String worldName = FileHandler.getWorldDirectoryName(mc);
        return worldName == null ? null : new File(new File(FileHandler.getMinecraftDirectory(), FOLDER), worldName);
    }

    /**
     * The waypoints of the files in this folder; none when it does not exist.
     */
    public static List<ClientWaypointImpl> read(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return Collections.emptyList();
        }
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".txt"));
        if (files == null) {
            return Collections.emptyList();
        }
        Arrays.sort(files);
        List<ClientWaypointImpl> waypoints = new ArrayList<>();
        for (File file : files) {
            List<String> lines;
            try {
                lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                Journeymap.getLogger().warn("Could not read waypoint file {}: {}", file, e.toString());
                continue;
            }
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i).trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                ClientWaypointImpl waypoint = parseLine(file.getName(), line);
                if (waypoint == null) {
                    Journeymap.getLogger().warn("Skipped line {} of waypoint file {}: {}", i + 1, file, line);
                } else {
                    waypoints.add(waypoint);
                }
            }
        }
        return waypoints;
    }

    /**
     * The waypoint of one line, or null when the line does not fit the format.
     */
    static ClientWaypointImpl parseLine(String fileName, String line) {
        String[] fields = line.split(",", 5);
        if (fields.length < 4) {
            return null;
        }
        int x;
        int y;
        int z;
        try {
            x = Integer.parseInt(fields[0].trim());
            y = Integer.parseInt(fields[1].trim());
            z = Integer.parseInt(fields[2].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        ResourceLocation dimension = ResourceLocation.func_208304_a(fields[3].trim());
        if (dimension == null || fields[3].trim().isEmpty()) {
            return null;
        }
        String name = fields.length > 4 ? fields[4].trim() : "";
        if (name.isEmpty()) {
            name = x + ", " + y + ", " + z;
        }
        String guid = UUID.nameUUIDFromBytes((fileName + ":" + line).getBytes(StandardCharsets.UTF_8)).toString();
        String dimensionId = dimension.toString();
        return new ClientWaypointImpl(new WaypointImpl(guid, JM.MOD_ID, name, null, x, y, z, dimensionId,
                Collections.singletonList(dimensionId), WaypointGroupStore.DEFAULT.getGuid(), true, new WaypointIcon(null, null),
                null, null, new WaypointSettings()));
    }
}
