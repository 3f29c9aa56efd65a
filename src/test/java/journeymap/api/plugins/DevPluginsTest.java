package journeymap.api.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DevPluginsTest
{
    /** With the dev switch off the client skips the dev-only plugins: neither is made or initialized. */
    @Test
    void devPluginsStayOffWithoutTheSwitch(@TempDir Path dir) throws Exception
    {
        GameRun run = GameRun.start(dir, "quit");

        assertEquals(0, run.exitCode, run.output);
        assertTrue(run.output.contains("Skipped dev-only client plugin " + DebugVerificationPlugin.class.getName()), run.output);
        assertTrue(run.output.contains("Skipped dev-only client plugin " + OverlayLifecycleProfilingPlugin.class.getName()), run.output);
        assertFalse(run.output.contains("Initialized client plugin"), run.output);
        assertFalse(run.output.contains("Dev-only"), run.output);
    }
}
