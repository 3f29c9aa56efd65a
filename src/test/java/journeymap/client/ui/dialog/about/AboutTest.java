package journeymap.client.ui.dialog.about;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;
import journeymap.common.JM;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The options screen's About opens the About screen, which marks the splash as seen in the
 * core properties and lists what's new; its links go to the address opener, a line with an action
 * opens the options screen on its category, Options goes back to the options screen that opened
 * it and Close returns.
 */
class AboutTest
{
    @Test
    void aboutListsWhatsNewAndItsButtonsAct(@TempDir Path dir) throws Exception
    {
        // After the action line opens the options screen, Close leads back to About. Options then
        // opens the options screen. The last About is closed, which goes back to the options
        // screen that opened it.
        GameRun run = GameRun.start(dir, "key B", "click Waypoint options", "click About", "show", "click Discord",
                "click http://project-site.example", "click Download", "click New waypoint options (click to see them)", "show",
                "click Close", "click Options", "show", "click About", "click Close", "show", "quit");
        List<String> shows = run.shows();

        assertTrue(shows.get(0).contains("screen: AboutScreen \"The mod, version 6.0.9\""), shows.get(0));
        for (String line : List.of("Export the map data to a ZIP and import it again", "Deleting a world can delete its map data too"))
        {
            assertTrue(shows.get(0).contains("InfoButton \"" + line + "\""), shows.get(0));
        }
        for (String address : List.of(JM.DISCORD_URL, JM.WEBSITE_URL, JM.DOWNLOAD_URL))
        {
            // The trailing newline makes each address match whole, not as a prefix of a longer
            // one.
            assertTrue(run.output.contains("Opening address " + address + "\n"), run.output);
        }
        assertTrue(shows.get(1).contains("screen: ClientOptionsManager") && shows.get(1).contains("\"- Waypoints\""), shows.get(1));
        assertTrue(shows.get(2).contains("screen: ClientOptionsManager"), shows.get(2));
        assertTrue(shows.get(3).contains("screen: ClientOptionsManager"), shows.get(3));
        // The seen-splash value is the version in the About title.
        assertTrue(Files.readString(dir.resolve("journeymap/config/core.properties"), StandardCharsets.UTF_8).contains("jm.common.splash_viewed=6.0.9"));
    }
}
