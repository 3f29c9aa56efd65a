/*
 * Checks the manager's scope selector across logins on one server. Bob, not yet an operator, gets
 * no selector. The host can switch between its own, the global and Bob's waypoints, and sees the
 * global group and Bob's death point. After "op Bob", Bob gets the selector too.
 */
package journeymap.client.ui.waypointmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Operators (the host, and players made operators) switch the manager to the global waypoints
 * and to another player's; other players get no scope selector.
 */
class SharingScopesTest
{
    @Test
    void operatorsSwitchToGlobalAndOtherPlayersWaypoints(@TempDir Path dir) throws Exception
    {
        // A click on the current scope name opens the selector, so each switch is two clicks: the
        // shown name, then the target.
        GameRun run = GameRun.start(dir, "tick 5", "login Bob", "die", "key jm.key.waypoint_manager", "show",
                "login Player", "key jm.key.waypoint_manager", "click My Waypoints", "show",
                "click Global Waypoints", "show",
                "click Global Waypoints", "click Bob", "click All", "show",
                "op Bob", "login Bob", "key jm.key.waypoint_manager", "show", "quit");
        List<String> shows = run.shows();

        // Exactly five dumps are expected, one per show step, so a missing step fails here before
        // any index is read.
        assertEquals(5, shows.size(), run.output);
        assertTrue(shows.get(0).contains("screen: WaypointManager"), shows.get(0));
        assertFalse(shows.get(0).contains("ScopeSelectorDropDown"), "Bob is no operator yet: " + shows.get(0));
        assertTrue(shows.get(1).matches("(?s).*DropDownItem \"My Waypoints\".*DropDownItem \"Global Waypoints\".*DropDownItem \"Bob\".*"), shows.get(1));
        assertTrue(shows.get(2).contains("ScopeSelectorDropDown \"Global Waypoints\""), shows.get(2));
        assertTrue(shows.get(2).contains("ColoredStringWidget \"Global\""), "the global group: " + shows.get(2));
        assertTrue(shows.get(3).contains("ScopeSelectorDropDown \"Bob\""), shows.get(3));
        assertTrue(shows.get(3).matches("(?s).*entry WaypointSlot.*StringWidget \"Death [^\"]*\".*"), "Bob's death point: " + shows.get(3));
        assertTrue(shows.get(4).contains("player Bob") && shows.get(4).contains("ScopeSelectorDropDown \"My Waypoints\""), shows.get(4));
    }
}
