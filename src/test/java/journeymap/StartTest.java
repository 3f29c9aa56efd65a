package journeymap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest
{
    @Test
    void gameLoadsTheModAndJoinsTheWorld(@TempDir Path dir) throws Exception
    {
        GameRun run = GameRun.start(dir, "tick 5", "chat hello", "show", "quit");

        assertEquals(0, run.exitCode, run.output);
        assertTrue(run.output.contains("Loading mod journeymap (journeymap.common.Journeymap)"), run.output);
        assertTrue(run.output.contains("Client initialized"), run.output);
        assertTrue(run.output.contains("player Player in minecraft:overworld"), run.output);
        assertTrue(run.output.contains("text \"<Player> hello\""), run.output);
        assertTrue(dir.resolve("saves/World/level.dat").toFile().isFile(), run.output);
    }
}
