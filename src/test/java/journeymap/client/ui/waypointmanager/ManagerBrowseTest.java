/*
 * Runs one scripted session per server kind, with and without the mod, and checks the group and
 * waypoint rows that ManagerConsole parses from each show. The script adds THREE_WAYPOINTS and
 * makes groups Mines and Zeta, Zeta as default for new waypoints, then adds Delta, which lands in
 * Zeta; the nine shows are checked in the order taken.
 */
package journeymap.client.ui.waypointmanager;

import static journeymap.client.ui.waypointmanager.ManagerConsole.groups;
import static journeymap.client.ui.waypointmanager.ManagerConsole.waypoints;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * "key B" opens the manager on the group it lists; search, the dimension filter and both sorts
 * (each press flips the pressed column's direction) change the lists; the group display settings hide groups.
 */
class ManagerBrowseTest
{
    @ParameterizedTest
    @ValueSource(strings = {"modded", "vanilla"})
    void browseSearchFilterAndSort(String server, @TempDir Path dir) throws Exception
    {
        List<String> shows = ManagerConsole.shows(dir, server, ManagerConsole.lines(ManagerConsole.THREE_WAYPOINTS, List.of(
                "key B", "click 66 46", "type Mines", "click Save", "click 66 46", "type Zeta", "click Default for new waypoints", "click Save",
                "press ESCAPE", "key N", "type Delta", "press ENTER", "key B", "show",
                "click 233 46", "type et", "show", "press BACKSPACE", "press BACKSPACE", "click All dimensions", "click The Nether", "show",
                "click The Nether", "click All dimensions", "click Distance", "show", "click Distance", "show",
                "click Count", "show", "click Count", "show", "click 47 64", "show",
                "click 50 46", "click Hide the All group", "click Hide empty groups", "click Save", "show", "quit")));

        String opened = shows.get(0);
        // All counts 4: Alpha, beta and Gamma in Default plus Delta in Zeta; Mines is empty.
        assertEquals(Map.of("All", "4", "Default", "3", "Deaths", "0", "Temporary", "0", "Mines", "0", "Zeta", "1"), groups(opened));
        // Default's waypoints are listed and Default (row 1) is the highlighted group.
        assertTrue(opened.contains("list GroupPanel at -2,76 size 129x134 rows 6 scroll 0 selected 1"), opened);
        // Delta, in Zeta, is not among them.
        assertEquals(List.of("Alpha", "beta", "Gamma"), waypoints(opened));

        // "et" matches beta alone.
        assertEquals(List.of("beta"), waypoints(shows.get(1)));
        // The Nether filter leaves Gamma, the only Nether waypoint.
        assertEquals(List.of("Gamma"), waypoints(shows.get(2)));
        // The two Distance presses give the same three rows in opposite orders.
        assertEquals(List.of("beta", "Gamma", "Alpha"), waypoints(shows.get(3)));
        assertEquals(List.of("Alpha", "Gamma", "beta"), waypoints(shows.get(4)));
        // Only rows 4 and 5, the added groups, are compared; Count puts Zeta (1) above Mines (0).
        assertEquals(List.of("Zeta", "Mines"), List.copyOf(groups(shows.get(5)).keySet()).subList(4, 6));
        // The second Count press reverses them.
        assertEquals(List.of("Mines", "Zeta"), List.copyOf(groups(shows.get(6)).keySet()).subList(4, 6));
        // The click at 47,64 brings Zeta back above Mines.
        assertEquals(List.of("Zeta", "Mines"), List.copyOf(groups(shows.get(7)).keySet()).subList(4, 6));
        // Hiding All and empty groups removes Mines with its 0, while Deaths and Temporary stay in
        // spite of their 0.
        assertEquals(List.of("Default", "Deaths", "Temporary", "Zeta"), List.copyOf(groups(shows.get(8)).keySet()));
    }
}
