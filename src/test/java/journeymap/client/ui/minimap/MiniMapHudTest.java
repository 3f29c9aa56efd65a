package journeymap.client.ui.minimap;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The minimap on the HUD shows the player's position and biome and the waypoints within its
 * bounds, the F3 screen gets the mod's line, and the minimap switched off in its properties is not
 * drawn. The preset key switches to the second preset, switched off, and back.
 */
class MiniMapHudTest
{
    /**
     * Far is made at 200,0 and Near at 8,8. Seen from 30,20, Near is 22 and 12 blocks away, inside
     * the minimap's bounds, and Far is 170 blocks away, outside them.
     */
    private static final String[] LINES = {"tick 5", "tp 200 70 0", "key N", "type Far", "press ENTER", "tp 8 64 8", "key N", "type Near", "press ENTER",
            "tp 30 70 20", "show", "press F3", "show", "quit"};

    @Test
    void theMinimapShowsWhereThePlayerIsUnlessSwitchedOff(@TempDir Path dir) throws Exception
    {
        // Each run gets its own game folder so the switched-off properties cannot reach the "on"
        // run.
        List<String> shown = GameRun.start(dir.resolve("on"), LINES).shows();
        Path config = dir.resolve("off/journeymap/config");
        Files.createDirectories(config);
        // minimap.1.properties is the first preset, the one in use at start.
        Files.writeString(config.resolve("minimap.1.properties"), "jm.minimap.enable_minimap=false\n");
        List<String> off = GameRun.start(dir.resolve("off"), LINES).shows();

        assertTrue(shown.get(0).contains("screen: HUD\n") && shown.get(0).contains("text \"30, 70, 20\"") && shown.get(0).contains("text \"Plains\"")
                && shown.get(0).contains("text \"Near\" at") && !shown.get(0).contains("text \"Far\" at"), shown.get(0));
        // F3 adds the mod's line at 2,20.
        assertTrue(shown.get(1).contains("text \"Map: day map of minecraft:overworld, mapping on\" at 2,20"), shown.get(1));
        assertFalse(off.get(0).contains("text \"30, 70, 20\"") || off.get(0).contains("text \"Near\" at"), off.get(0));
    }

    @Test
    void thePresetKeySwitchesToTheSecondPresetAndBack(@TempDir Path dir) throws Exception
    {
        Files.createDirectories(dir.resolve("journeymap/config"));
        // Only the second preset is switched off. The first key press hides the position (8, 64, 8
        // at start), and the second brings it back.
        Files.writeString(dir.resolve("journeymap/config/minimap.2.properties"), "jm.minimap.enable_minimap=false\n");
        List<String> shown = GameRun.start(dir, "tick 3", "key jm.key.minimap_preset", "show", "key jm.key.minimap_preset", "show", "quit").shows();

        assertFalse(shown.get(0).contains("text \"8, 64, 8\""), shown.get(0));
        assertTrue(shown.get(1).contains("text \"8, 64, 8\""), shown.get(1));
    }
}
