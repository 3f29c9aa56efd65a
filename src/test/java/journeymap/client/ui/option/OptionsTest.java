package journeymap.client.ui.option;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * F6: the waypoint manager's options button opens the options screen on the waypoint settings; a
 * boolean and an enum changed there are kept in waypoint.properties over a restart, and Reset sets
 * them back.
 */
public class OptionsTest
{
    private static final String SHARING = "Turn off sharing waypoints";
    private static final String LAYOUT = "Coordinates layout in the waypoint editor";

    @Test
    void changesAreKeptAndResetSetsThemBack(@TempDir Path dir) throws Exception
    {
        // The wheel brings the waypoint category's last control into view.
        run(dir, "key B", "click Waypoint options", "scroll 200 150 -1", "click " + SHARING, "click " + LAYOUT + ": XYZ", "click SINGLE_FIELD", "quit");
        assertTrue(file(dir).contains("jm.waypoint.disable_share=true"), file(dir));

        List<String> shows = run(dir, "key B", "click Waypoint options", "scroll 200 150 -1", "show", "click Reset", "show", "click Close", "show", "quit").shows();
        assertTrue(shows.get(0).matches("(?s).*CheckBox \"" + SHARING + "\" at [0-9,]+ size 181x11 active checked\n.*"), shows.get(0));
        assertTrue(shows.get(0).contains("PropertyDropdownButton \"" + LAYOUT + ": SINGLE_FIELD\""), shows.get(0));
        assertTrue(shows.get(1).matches("(?s).*CheckBox \"" + SHARING + "\" at [0-9,]+ size 181x11 active unchecked\n.*"), shows.get(1));
        assertTrue(shows.get(1).contains("PropertyDropdownButton \"" + LAYOUT + ": XYZ\""), shows.get(1));
        assertTrue(shows.get(2).contains("screen: WaypointManager"), shows.get(2));
        assertTrue(file(dir).contains("jm.waypoint.disable_share=false"), file(dir));
        assertTrue(file(dir).contains("jm.waypoint.coordinates_format=XYZ"), file(dir));
    }

    public static GameRun run(Path dir, String... lines) throws Exception
    {
        GameRun run = GameRun.start(dir, lines);
        assertEquals(0, run.exitCode, run.output);
        assertFalse(run.output.contains("error: "), run.output);
        return run;
    }

    private static String file(Path dir) throws Exception
    {
        return Files.readString(dir.resolve("journeymap/config/waypoint.properties"), StandardCharsets.UTF_8);
    }
}
