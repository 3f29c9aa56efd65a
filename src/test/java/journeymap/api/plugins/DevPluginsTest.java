package journeymap.api.plugins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DevPluginsTest
{
    /**
     * With the dev switch off the client skips the dev-only plugins: neither is made or initialized,
     * and the fullscreen map has no addon toolbar.
     */
    @Test
    void devPluginsStayOffWithoutTheSwitch(@TempDir Path dir) throws Exception
    {
        // No environment is given, so JOURNEYMAP_DEV_PLUGINS is unset for this run. 'show' prints
        // the fullscreen map that key J opened.
        GameRun run = GameRun.start(dir, "key J", "show", "quit");

        assertTrue(run.output.contains("Skipped dev-only client plugin " + DebugVerificationPlugin.class.getName()), run.output);
        assertTrue(run.output.contains("Skipped dev-only client plugin " + OverlayLifecycleProfilingPlugin.class.getName()), run.output);
        // No client plugin at all may be initialized, not just the two dev-only ones.
        assertFalse(run.output.contains("Initialized client plugin"), run.output);
        assertFalse(run.output.contains("Dev-only"), run.output);
        String fullscreen = run.shows().get(0);
        // The toolbar's widgets are Theme types, so no "Theme" anywhere in the fullscreen print
        // means no toolbar.
        assertTrue(fullscreen.contains("screen: Fullscreen") && !fullscreen.contains("Theme"), fullscreen);
    }

    /**
     * With the dev switch on, the fullscreen map's toolbar lists the dev plugins' buttons and a
     * press runs the button's action: #5 shows a marker whose label the second press changes, the
     * profiler makes its markers and clears them, #9 adds a waypoint the manager lists and deletes.
     */
    @Test
    void devPluginButtonsRunFromTheFullscreenToolbar(@TempDir Path dir) throws Exception
    {
        // Each "show" adds one entry to shows(). Entry 0 is the toolbar, 1 and 2 follow the two #5
        // presses, 3 is the manager listing the new waypoint, and 4 follows the deletes.
        GameRun run = GameRun.start(dir, Map.of("JOURNEYMAP_DEV_PLUGINS", "true"), List.of(), "tick 3", "key J", "show",
            "click JMDbg #5 stale-cache", "show", "click JMDbg #5 stale-cache", "show", "click JMProf marker create", "click JMProf marker clear",
            "click JMDbg #9 wp-delete", "click Waypoint manager", "show", "click Delete", "click Delete", "show", "quit");
        List<String> shows = run.shows();

        assertTrue(shows.get(0).contains("widget ThemeToggle \"JMDbg #1 double-click\"") && shows.get(0).contains("widget ThemeButton \"JMProf marker clear\""), shows.get(0));
        assertTrue(shows.get(1).contains("text \"#5 v1 (red)\" at"), shows.get(1));
        assertTrue(shows.get(2).contains("text \"#5 v2 (green)\" at") && !shows.get(2).contains("text \"#5 v1 (red)\" at"), shows.get(2));
        // The profiler reports through chat. Both its create and clear lines must name the same
        // 4000 markers.
        assertTrue(run.output.contains("[CHAT] [JMOverlayProfiler] Created 4000 resource-backed markers"), run.output);
        assertTrue(run.output.contains("[CHAT] [JMOverlayProfiler] Cleared 4000 resource-backed markers"), run.output);
        assertTrue(shows.get(3).contains("widget StringWidget \"JMDebug WP 1\""), shows.get(3));
        assertFalse(shows.get(4).contains("\"JMDebug WP 1"), shows.get(4));
    }
}
