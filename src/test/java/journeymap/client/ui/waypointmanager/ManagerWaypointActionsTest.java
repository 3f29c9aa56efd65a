/*
 * Drives the waypoint manager through one scripted session for each server kind and checks each
 * captured screen dump by its position in the list. The script joins Bob, opens the manager and
 * adds a group named Mines. It then deletes, disables, re-enables, toggles and drags rows before
 * bulk-deleting the checked one. On the modded server a share step is added, which shifts the last
 * two dumps by one. The final check reads the saved store, so it covers what was kept rather than
 * what was drawn.
 */
package journeymap.client.ui.waypointmanager;

import static journeymap.client.ui.waypointmanager.ManagerConsole.groups;
import static journeymap.client.ui.waypointmanager.ManagerConsole.waypoints;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Delete after the confirmation, disable and enable, the Actions menu (enable all, toggle and
 * delete the checked rows; share them, with the mod on the server), drag a waypoint onto a group.
 */
class ManagerWaypointActionsTest
{
    @ParameterizedTest
    @ValueSource(strings = {"modded", "vanilla"})
    void deleteToggleBulkAndDrag(String server, @TempDir Path dir) throws Exception
    {
        // Decides whether the share steps are added, and with them an eighth dump, which is why
        // the last two dumps are read from the end of the list.
        boolean modded = server.equals("modded");
        List<String> shows = ManagerConsole.shows(dir, server, ManagerConsole.lines(ManagerConsole.THREE_WAYPOINTS, List.of("join Bob", "key B",
                "click 66 46", "type Mines", "click Save", "click Delete", "show", "click Cancel", "show", "click Delete", "click Delete", "show",
                "click Disable", "show", "click Actions", "click Enable all", "show",
                "click 140 85", "click Actions", "click Toggle selected", "show", "drag 240 105 60 165", "show"),
                modded ? List.of("click Actions", "click Share selected", "show", "press ESCAPE") : List.of(),
                List.of("click Actions", "click Delete selected", "show", "click Delete", "show", "quit")));

        assertTrue(shows.get(0).contains("screen: DeleteConfirmWaypointPopup \"Delete the waypoint \"Alpha\"?\""), shows.get(0));
        assertEquals(List.of("Alpha", "beta", "Gamma"), waypoints(shows.get(1)));
        // The first Delete opens the popup and the second confirms it, so only here is Alpha gone.
        assertEquals(List.of("beta", "Gamma"), waypoints(shows.get(2)));
        assertTrue(shows.get(3).contains("widget BasicImageButton \"Enable\""), shows.get(3));
        assertFalse(shows.get(4).contains("widget BasicImageButton \"Enable\""), shows.get(4));
        // Counts Enable buttons. Splitting on the label with limit -1 keeps a trailing empty
        // piece, so a dump with one button at its very end still splits into two pieces and counts
        // as 1.
        assertEquals(1, shows.get(5).split("widget BasicImageButton \"Enable\"", -1).length - 1, shows.get(5));
        assertEquals(List.of("beta"), waypoints(shows.get(6)));
        // After the drag only beta is listed and the Mines group reports one waypoint, so the
        // dragged row moved into that group.
        assertEquals("1", groups(shows.get(6)).get("Mines"));
        if (modded)
        {
            String share = shows.get(7);
            assertTrue(share.contains("screen: ShareWaypointPopup") && share.contains("ColoredStringWidget \"Bob\""), share);
        }
        String confirm = shows.get(shows.size() - 2);
        assertTrue(confirm.contains("screen: DeleteConfirmMultiSelectPopup \"Delete 1 selected waypoint(s)?\""), confirm);
        assertEquals(List.of(), waypoints(shows.get(shows.size() - 1)));
        String stored = ManagerConsole.stored(dir);
        // Bulk delete removed beta, Alpha went earlier, and Gamma survives in the saved data.
        assertTrue(stored.contains("name:\"Gamma\"") && !stored.contains("name:\"beta\"") && !stored.contains("name:\"Alpha\""), stored);
    }
}
