package journeymap.client.ui.option;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The waypoint manager's options button opens the options screen on the waypoint settings; a
 * boolean and an enum changed there are kept in waypoint.properties over a restart, and Reset sets
 * them back. From the fullscreen map's menu, a number set out of its range in the file shows
 * clamped and a number changed with its slider is kept over a new start; Close returns to the map.
 * Copy puts the minimap's settings into Minimap 2, which shows them and keeps them over a restart.
 */
class OptionsTest
{
    private static final String SHARING = "Turn off sharing waypoints";
    private static final String LAYOUT = "Coordinates layout in the waypoint editor";
    private static final String TOPO = "Top of the topographic map's colours: ";
    /**
     * Unchecked because "Show the minimap" was clicked off before the copy. The position varies,
     * so it is matched by pattern.
     */
    private static final String SHOWN = "CheckBox \"Show the minimap\" at [0-9,]+ size 121x11 active unchecked\n";

    @Test
    void changesAreKeptAndResetSetsThemBack(@TempDir Path dir) throws Exception
    {
        // The wheel brings the waypoint category's last control into view.
        GameRun.start(dir, "key B", "click Waypoint options", "scroll 200 150 -1", "click " + SHARING, "click " + LAYOUT + ": XYZ", "click SINGLE_FIELD", "quit").shows();
        // Only the checkbox is checked from the file here; the next open checks the layout value.
        assertTrue(file(dir, "waypoint").contains("jm.waypoint.disable_share=true"), file(dir, "waypoint"));

        List<String> shows = GameRun.start(dir, "key B", "click Waypoint options", "scroll 200 150 -1", "show", "click Reset", "show", "click Close", "show", "quit").shows();
        // Labels go into the pattern as they are, so a label with regex characters would need
        // quoting. The position depends on the scroll, while size and state are fixed.
        assertTrue(shows.get(0).matches("(?s).*CheckBox \"" + SHARING + "\" at [0-9,]+ size 181x11 active checked\n.*"), shows.get(0));
        assertTrue(shows.get(0).contains("PropertyDropdownButton \"" + LAYOUT + ": SINGLE_FIELD\""), shows.get(0));
        assertTrue(shows.get(1).matches("(?s).*CheckBox \"" + SHARING + "\" at [0-9,]+ size 181x11 active unchecked\n.*"), shows.get(1));
        assertTrue(shows.get(1).contains("PropertyDropdownButton \"" + LAYOUT + ": XYZ\""), shows.get(1));
        assertTrue(shows.get(2).contains("screen: WaypointManager"), shows.get(2));
        // Reset's values reach the file after Close, without any other save.
        assertTrue(file(dir, "waypoint").contains("jm.waypoint.disable_share=false"), file(dir, "waypoint"));
        assertTrue(file(dir, "waypoint").contains("jm.waypoint.coordinates_format=XYZ"), file(dir, "waypoint"));
    }

    @Test
    void aNumberIsClampedAndKeptFromTheFullscreenMenu(@TempDir Path dir) throws Exception
    {
        Files.createDirectories(dir.resolve("journeymap/config"));
        // 999 is past the slider's top, so the screen shows it clamped to 256.
        Files.writeString(dir.resolve("journeymap/config/core.properties"), "jm.common.topo.height.max=999\n");
        // The coordinate click on the slider sets 128.
        List<String> shows = GameRun.start(dir, "key J", "click Options", "click + Cartography", "show", "click 124 85", "click Close", "show", "quit").shows();
        assertTrue(shows.get(0).contains("IntSliderButton \"" + TOPO + "256\""), shows.get(0));
        assertTrue(shows.get(1).contains("screen: Fullscreen"), shows.get(1));

        shows = GameRun.start(dir, "key J", "click Options", "click + Cartography", "show", "quit").shows();
        // A new start shows the slider's 128, and the file holds it too.
        assertTrue(shows.get(0).contains("IntSliderButton \"" + TOPO + "128\""), shows.get(0));
        assertTrue(file(dir, "core").contains("jm.common.topo.height.max=128"), file(dir, "core"));
    }

    @Test
    void copyPutsTheMinimapsSettingsIntoMinimap2(@TempDir Path dir) throws Exception
    {
        String copied = GameRun.start(dir, "key J", "click Options", "click + Minimap", "click Show the minimap", "click Copy settings", "click Minimap 2",
                "click - Minimap", "click + Minimap 2", "show", "quit").shows().get(0);
        // The pattern requires the unchecked box after the Minimap 2 header, not under Minimap.
        assertTrue(copied.matches("(?s).*- Minimap 2\".*" + SHOWN + ".*"), copied);

        String restarted = GameRun.start(dir, "key J", "click Options", "click + Minimap 2", "show", "quit").shows().get(0);
        assertTrue(restarted.matches("(?s).*- Minimap 2\".*" + SHOWN + ".*"), restarted);
        // The copy is written to minimap.2.properties and is read back from there on restart.
        assertTrue(file(dir, "minimap.2").contains("jm.minimap.enable_minimap=false"), file(dir, "minimap.2"));
    }

    private static String file(Path dir, String name) throws Exception
    {
        return Files.readString(dir.resolve("journeymap/config/" + name + ".properties"), StandardCharsets.UTF_8);
    }
}
