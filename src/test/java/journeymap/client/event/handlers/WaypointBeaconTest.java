package journeymap.client.event.handlers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A waypoint with its beacon on gets its beacon label drawn in the world while the player is
 * within the render distance of it, in its dimension.
 */
class WaypointBeaconTest
{
    @Test
    void beaconLabelsAreDrawnNearTheWaypoint(@TempDir Path dir) throws Exception
    {
        // Alpha is made where the player stands after five ticks, and the player is then moved
        // near, far, and into another dimension.
        GameRun run = GameRun.start(dir, "tick 5", "key N", "type Alpha", "press ENTER", "tp 8 64 38", "show", "tp 8 64 400", "show",
                "tp 8 64 8 the_nether", "show", "quit");
        List<String> shows = run.shows();

        // 30 m is the distance from 8 64 38 to Alpha.
        assertTrue(shows.get(0).contains("text \"Alpha (30 m)\""), shows.get(0));
        // At z 400 the player is beyond the render distance.
        assertFalse(shows.get(1).contains("Alpha ("), shows.get(1));
        // In the nether the label is not drawn, though x and z are near.
        assertFalse(shows.get(2).contains("Alpha ("), shows.get(2));
    }
}
