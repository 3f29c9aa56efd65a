package journeymap.client.waypoint;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.ImmutableMap;

import journeymap.client.data.RealmsHelper;
import journeymap.client.io.FileHandler;
import journeymap.common.JM;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointSettings;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TextFormatting;

/**
 * Reads the waypoint files of the other minimap mod, which the waypoint manager offers to import.
 *
 * <p>Where: {@code <gameDir>/xaero/minimap/<world>/dim%<n>/}, {@code <world>} being the save's
 * folder in single player, the realm's id ({@code Realms_}, its owner's uuid, {@code .} and its id)
 * on a realm and {@code Multiplayer_} followed by the server's address (its {@code :} written
 * {@code _}) on another server; {@code dim%0} is the overworld, {@code dim%-1} the nether and
 * {@code dim%1} the end. Every {@code .txt} file directly in such a folder is read, in name order.
 *
 * <p>What: one waypoint a line, {@code waypoint:name:initials:x:y:z:color:disabled:type:set:...},
 * of which the name ({@code §§} standing for {@code :}), x, y ({@code ~}: unknown, the world's sea
 * level), z, the colour (an index into the 16 text colours) and whether it is disabled are read.
 * Blank lines, the {@code sets:} line and lines starting with {@code #} are skipped, and so is a line
 * that does not fit (logged). A waypoint's guid comes from its file and its line, so reading the
 * same line again gives the same waypoint.
 */
public class ExternalWaypointFiles {
    /**
     * The dimension each of the mod's dimension folders holds the waypoints of.
     */
    private static final Map<String, String> DIMENSIONS = ImmutableMap.of("dim%0", "minecraft:overworld",
            "dim%-1", "minecraft:the_nether", "dim%1", "minecraft:the_end");

    /**
     * The current world's folder of the other mod's waypoint files, or null without a world.
     */
    public static File getWorldFolder() {
        // Without a client or a loaded world there is no world to name a folder for.
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71441_e == null) {
            return null;
        }
        // Single player is checked first, then a realm, then any other server; an address such as
        // host:25565 becomes the folder Multiplayer_host_25565.
        String worldName = mc.func_71356_B() ? FileHandler.getWorldDirectoryName(mc)
                : RealmsHelper.isOnRealmsServer() ? RealmsHelper.getRealmsServerXaeroId()
                : "Multiplayer_" + FileHandler.getServerAddress(mc.func_147114_u()).replace(':', '_');
        return new File(FileHandler.getMinecraftDirectory(), "xaero/minimap/" + worldName);
    }

    /**
     * The waypoints of the dimension folders in this world folder; none when it does not exist.
     */
    public static List<ClientWaypointImpl> read(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return Collections.emptyList();
        }
        // Requires a loaded world. The sea level is read once and gives the height of every
        // waypoint whose y is "~".
        int seaLevel = Minecraft.func_71410_x().field_71441_e.func_181545_F();
        List<ClientWaypointImpl> waypoints = new ArrayList<>();
        for (Map.Entry<String, String> dimension : DIMENSIONS.entrySet()) {
            // listFiles gives null when the dimension's folder is missing or is not a directory;
            // that dimension is then skipped.
            File[] files = new File(folder, dimension.getKey()).listFiles((dir, name) -> name.endsWith(".txt"));
            if (files == null) {
                continue;
            }
            // Sorting keeps the order of the result and of the log the same from one read to the
            // next.
            Arrays.sort(files);
            for (File file : files) {
                List<String> lines;
                try {
                    lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    Journeymap.getLogger().warn("Could not read waypoint file {}: {}", file, e.toString());
                    continue;
                }
                for (int i = 0; i < lines.size(); i++) {
                    // Trimmed before the guid is made, so spaces around a line do not change its
                    // waypoint.
                    String line = lines.get(i).trim();
                    if (line.isEmpty() || line.startsWith("#") || line.startsWith("sets:")) {
                        continue;
                    }
                    // The key holds the dimension folder, e.g. "dim%-1/a.txt", so files of the
                    // same name in two dimensions give different guids.
                    ClientWaypointImpl waypoint = parseLine(dimension.getKey() + "/" + file.getName(), line, dimension.getValue(), seaLevel);
                    if (waypoint == null) {
                        // Lines are counted from 1 in the log.
                        Journeymap.getLogger().warn("Skipped line {} of waypoint file {}: {}", i + 1, file, line);
                    } else {
                        waypoints.add(waypoint);
                    }
                }
            }
        }
        return waypoints;
    }

    /**
     * The waypoint of one line of a file in the dimension's folder, or null when the line does not
     * fit the format.
     */
    static ClientWaypointImpl parseLine(String fileName, String line, String dimensionId, int seaLevel) {
        // A name's colons are written as §§, so splitting on ":" keeps the fields in place; only
        // fields 1 and 3 to 7 are read.
        String[] fields = line.split(":");
        if (fields.length < 13 || !fields[0].equals("waypoint")) {
            return null;
        }
        int x;
        int y;
        int z;
        int color;
        try {
            x = Integer.parseInt(fields[3]);
            y = fields[4].equals("~") ? seaLevel : Integer.parseInt(fields[4]);
            z = Integer.parseInt(fields[5]);
            color = Integer.parseInt(fields[6]);
        } catch (NumberFormatException e) {
            return null;
        }
        // The index must fit the 16 colours that TextFormatting.values() starts with.
        if (color < 0 || color > 15) {
            return null;
        }
        // A name-based UUID of "dim%0/a.txt:<line>": the same text always gives the same guid, an
        // edited line a new one, and two equal lines in one file the same one.
        String guid = UUID.nameUUIDFromBytes((fileName + ":" + line).getBytes(StandardCharsets.UTF_8)).toString();
        WaypointSettings settings = new WaypointSettings();
        // Field 7 says "disabled", so it is negated; anything but "true" (in any case) leaves the
        // waypoint enabled.
        settings.setEnabled(!Boolean.parseBoolean(fields[7]));
        // The game's first 16 text formats are its colours, in the order of their index.
        return new ClientWaypointImpl(new WaypointImpl(guid, JM.MOD_ID, fields[1].replace("§§", ":"), null, x, y, z, dimensionId,
                Collections.singletonList(dimensionId), WaypointGroupStore.DEFAULT.getGuid(), true,
                new WaypointIcon(null, TextFormatting.values()[color].func_211163_e()), null, null, settings));
    }
}
