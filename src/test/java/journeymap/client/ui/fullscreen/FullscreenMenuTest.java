package journeymap.client.ui.fullscreen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The fullscreen map's menu opens About (D7), which marks the splash as seen, and the options
 * screen (F6), where a number set out of its range in the file shows clamped and a number changed
 * with its slider is kept over a new start; both return to the map.
 */
class FullscreenMenuTest
{
    private static final String TOPO = "Top of the topographic map's colours: ";

    @Test
    void aboutFromTheMenu(@TempDir Path dir) throws Exception
    {
        List<String> shows = GameRun.start(dir, "key J", "click About", "show", "click Close", "show", "quit").shows();

        assertTrue(shows.get(0).contains("screen: AboutScreen"), shows.get(0));
        assertTrue(shows.get(1).contains("screen: Fullscreen"), shows.get(1));
        assertTrue(core(dir).contains("jm.common.splash_viewed=6.0.9"), core(dir));
    }

    @Test
    void optionsFromTheMenuClampAndKeepANumber(@TempDir Path dir) throws Exception
    {
        Files.createDirectories(dir.resolve("journeymap/config"));
        Files.writeString(dir.resolve("journeymap/config/core.properties"), "jm.common.topo.height.max=999\n");
        List<String> shows = GameRun.start(dir, "key J", "click Options", "click + Cartography", "show", "click 124 85", "click Close", "show", "quit").shows();
        assertTrue(shows.get(0).contains("IntSliderButton \"" + TOPO + "256\""), shows.get(0));
        assertTrue(shows.get(1).contains("screen: Fullscreen"), shows.get(1));

        shows = GameRun.start(dir, "key J", "click Options", "click + Cartography", "show", "quit").shows();
        assertTrue(shows.get(0).contains("IntSliderButton \"" + TOPO + "128\""), shows.get(0));
        assertTrue(core(dir).contains("jm.common.topo.height.max=128"), core(dir));
    }

    private static String core(Path dir) throws Exception
    {
        return Files.readString(dir.resolve("journeymap/config/core.properties"));
    }
}
