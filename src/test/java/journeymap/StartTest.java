/*
 * Starts the game in its own JVM, presses the waypoint manager key and quits, then checks the
 * clean exit, the client start log, the key's default binding and the server waypoint back end
 * being chosen.
 */
package journeymap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest
{
    @Test
    void modStartsItsClientKeysAndWaypointBackend(@TempDir Path dir) throws Exception
    {
        GameRun run = GameRun.start(dir, "key jm.key.waypoint_manager", "quit");

        // Each check passes the whole output as its message, so a failure shows everything the
        // game printed.
        assertEquals(0, run.exitCode, run.output);
        assertTrue(run.output.contains("[journeymap]: Client initialized"), run.output);
        assertTrue(run.output.contains("pressed jm.key.waypoint_manager (key.keyboard.b)"), run.output);
        assertTrue(run.output.contains("WaypointBackend selected: Server"), run.output);
    }
}
