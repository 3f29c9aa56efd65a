/*
 * Drives a scripted game through GameRun with the realms server option and checks what it leaves
 * on disk and on screen. In the first test, making a waypoint leaves one world folder under the
 * multiplayer data folder, named from the realm's name and a run of digits, with a waypoints
 * folder inside. In the second, the import screen lists a waypoint read from a file placed in the
 * other minimap's realm folder beforehand. Each test gets its own temporary game folder, so
 * nothing carries from one to the other.
 */
package journeymap.client.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Joined from the realms screen, the world's data folder is named after the realm's name and
 * id, and the other minimap mod's folder after the realm's owner and id.
 */
class RealmsWorldFolderTest
{
    @Test
    void aRealmNamesTheWorldFolder(@TempDir Path dir) throws Exception
    {
        GameRun run = GameRun.start(dir, List.of("--server", "realms", "--world", "Sky Realm!"), "tick 2", "key N", "type Alpha", "press ENTER", "quit");
        assertEquals(0, run.exitCode, run.output);

        // list() gives only the entries directly under mp, so a length of one means the run made
        // exactly one world folder.
        String[] worlds = dir.resolve("journeymap/data/mp").toFile().list();
        assertEquals(1, worlds.length, Arrays.toString(worlds));
        assertTrue(worlds[0].matches("Sky~Realm~_\\d+") && new File(dir.resolve("journeymap/data/mp").toFile(), worlds[0] + "/waypoints").isDirectory(), worlds[0]);
    }

    @Test
    void importReadsTheOtherMinimapsRealmFolder(@TempDir Path dir) throws Exception
    {
        Path file = dir.resolve("xaero/minimap/Realms_a01e3843-e521-3998-958a-f459800e4d11.83766130/dim%0/mw.txt");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "waypoint:Camp:C:5:70:5:2:false:0:gui.xaero_default:false:0:0:false\n");
        GameRun run = GameRun.start(dir, List.of("--server", "realms"), "tick 3", "key B", "click Import", "show", "quit");

        assertTrue(run.shows().get(0).matches("(?s).*screen: ImportExternalWaypointsScreen.*StringWidget \"Camp\".*"), run.output);
    }
}
