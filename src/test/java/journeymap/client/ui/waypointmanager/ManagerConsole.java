package journeymap.client.ui.waypointmanager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import journeymap.GameRun;

import net.minecraft.nbt.CompressedStreamTools;

/**
 * Drives the waypoint manager from the start command's console and reads what "show" printed and
 * what the mod stored.
 */
final class ManagerConsole
{
    /** Alpha where the player stands, beta 192 m east, Gamma in the Nether; the player back at 8 64 8. */
    static final List<String> THREE_WAYPOINTS = List.of("key N", "type Alpha", "press ENTER", "tp 200 70 0", "key N", "type beta", "press ENTER",
            "tp 50 70 50 the_nether", "key N", "type Gamma", "press ENTER", "tp 8 64 8 overworld");

    /**
     * A group row is a name drawn at x 44 with its count on the very next line. A name at another
     * x, or with no count right after it, is not taken. Counts are kept as digit strings such as
     * "2".
     */
    private static final Pattern GROUP_ROW = Pattern.compile("widget ColoredStringWidget \"(.*)\" at 44,\\d+ .*\\R.*widget ColoredStringWidget \"(\\d+)\"");
    /**
     * Only string widgets at x 212 are waypoint names. Other strings in the panel do not match.
     */
    private static final Pattern WAYPOINT_NAME = Pattern.compile("widget StringWidget \"(.*)\" at 212,");

    private ManagerConsole()
    {
    }

    /** What each "show" printed, in order, in a run on a server with or without the mod. */
    static List<String> shows(Path dir, String server, List<String> lines) throws IOException, InterruptedException
    {
        // The lines are the run's console script, in order. The result holds one entry per "show"
        // in that script.
        return GameRun.start(dir, List.of("--server", server), lines.toArray(new String[0])).shows();
    }

    /** The parts' lines, one after another. */
    @SafeVarargs
    static List<String> lines(List<String>... parts)
    {
        return Stream.of(parts).flatMap(List::stream).collect(Collectors.toList());
    }

    /** The group rows of the manager: name to count, top to bottom. */
    static Map<String, String> groups(String show)
    {
        Map<String, String> groups = new LinkedHashMap<>();
        // Only the text before the waypoint list is searched, so waypoint rows never count as
        // groups. A show without "list WaypointPanel" makes substring throw.
        Matcher m = GROUP_ROW.matcher(show.substring(0, show.indexOf("list WaypointPanel")));
        while (m.find())
        {
            // A repeated name keeps its first position but takes the later count.
            groups.put(m.group(1), m.group(2));
        }
        return groups;
    }

    /** The waypoint rows of the manager, top to bottom. */
    static List<String> waypoints(String show)
    {
        List<String> names = new ArrayList<>();
        // A show without the list marker gives index -1, and substring throws.
        Matcher m = WAYPOINT_NAME.matcher(show.substring(show.indexOf("list WaypointPanel")));
        while (m.find())
        {
            names.add(m.group(1));
        }
        return names;
    }

    /** The waypoint data the mod stored (the server's, or the client's without the mod), as NBT text. */
    static String stored(Path dir) throws IOException
    {
        try (Stream<Path> files = Files.walk(dir))
        {
            // Both file names are found anywhere under the folder. Walk order is not fixed, so
            // callers check with contains, not by position.
            List<Path> found = files.filter(f -> f.endsWith("player_waypoints.dat") || f.endsWith("WaypointData.dat")).collect(Collectors.toList());
            StringBuilder text = new StringBuilder();
            for (Path file : found)
            {
                text.append(CompressedStreamTools.func_244263_a(file.toFile()));
            }
            return text.toString();
        }
    }
}
