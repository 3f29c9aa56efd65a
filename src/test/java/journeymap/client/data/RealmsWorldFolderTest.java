package journeymap.client.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Joined from the realms screen, the world's data folder is named after the realm's name and
 * id.
 */
class RealmsWorldFolderTest
{
    @Test
    void aRealmNamesTheWorldFolder(@TempDir Path dir) throws Exception
    {
        GameRun run = GameRun.start(dir, List.of("--server", "realms", "--world", "Sky Realm!"), "tick 2", "key N", "type Alpha", "press ENTER", "quit");
        assertEquals(0, run.exitCode, run.output);

        String[] worlds = dir.resolve("journeymap/data/mp").toFile().list();
        assertEquals(1, worlds.length, Arrays.toString(worlds));
        assertTrue(worlds[0].matches("Sky~Realm~_\\d+") && new File(dir.resolve("journeymap/data/mp").toFile(), worlds[0] + "/waypoints").isDirectory(), worlds[0]);
    }
}
