/*
 * Drives two players on one modded server through waypoint shares, then starts a new run on the
 * same folder to check what the server kept. The first test shares Player's death point with Bob,
 * opens Bob's pending screen, accepts, and finds the waypoint in Bob's manager. The second test
 * declines instead, changes Bob's share settings and blocks Player. A new run then checks those
 * settings, that Player can no longer tick Bob in the share popup, and that unblocking restores
 * it. Row clicks use fixed coordinates that fall inside widgets at the positions the dumps assert.
 */
package journeymap.client.ui.waypointmanager;

import static journeymap.client.ui.waypointmanager.ManagerConsole.lines;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * On a server with the mod: a waypoint shared from the manager waits in the recipient's
 * pending screen with its sender until accepted or declined; blocking a sender and the share
 * settings are kept by the server.
 */
class SharingWithPlayersTest
{
    /** Player dies (a death point to share), Bob is known to the server, and the manager shows all waypoints. */
    private static final List<String> DEATH_POINT_AND_BOB = List.of("tick 5", "die", "join Bob", "key jm.key.waypoint_manager", "click All");
    /** In the share popup: Bob's box (the first row), then Share. */
    private static final List<String> SHARE_WITH_BOB = List.of("click 115 67", "click Share", "tick 2");
    /** The pending screen's first row: its accept and decline icons; its settings' first blocked-player box. */
    private static final String ACCEPT_ROW = "click 282 75";
    private static final String DECLINE_ROW = "click 299 75";
    /**
     * 277 102 falls inside the blocked-player box drawn at 275,100 with size 25x11.
     */
    private static final String BLOCK_ROW = "click 277 102";

    @Test
    void aSharedWaypointIsPendingForTheRecipientUntilAccepted(@TempDir Path dir) throws Exception
    {
        // The scripts run in order: death point and Bob, the share popup, ticking Bob and sharing,
        // then Bob accepting from /jmc pending and opening his manager.
        List<String> shows = ManagerConsole.shows(dir, "modded", lines(DEATH_POINT_AND_BOB, List.of("click Share the waypoint", "tick 2", "show"),
                SHARE_WITH_BOB, List.of("login Bob", "chat /jmc pending", "tick 2", "show", ACCEPT_ROW, "tick 2", "press ESCAPE",
                        "key jm.key.waypoint_manager", "click All", "show", "quit")));

        // SHARE_WITH_BOB clicks 115 67, inside this 25x11 box at 113,65 (113 to 138 across, 65 to
        // 76 down). The box is Bob's because his label follows it directly.
        assertTrue(shows.get(0).matches("(?s).*screen: ShareWaypointPopup.*CheckBox \"\" at 113,65 size 25x11 active unchecked\n"
                + "  widget ColoredStringWidget \"Bob\".*"), shows.get(0));
        // The row's widgets must follow one another in this order, with the sender in the column
        // at x 209. ACCEPT_ROW's 282 75 lands inside the Accept button at 280,73.
        assertTrue(shows.get(1).matches("(?s).*screen: PendingWaypointsScreen.*rows 1.*\n"
                + "        widget CheckBox \"\" at 74,74 [^\n]*\n"
                + "        widget ColoredStringWidget \"Death [^\"]*\" at 99,75 [^\n]*\n"
                + "        widget ColoredStringWidget \"Player\" at 209,75 [^\n]*\n"
                + "        widget BasicImageButton \"Accept\" at 280,73 .*"), "the row, drawn in the panel, with its sender: " + shows.get(1));
        assertTrue(shows.get(2).matches("(?s).*player Bob.*entry WaypointSlot.*StringWidget \"Death [^\"]*\".*"), "accepted into Bob's waypoints: " + shows.get(2));
    }

    @Test
    void declineBlockAndShareSettingsHoldAfterARestart(@TempDir Path dir) throws Exception
    {
        List<String> before = ManagerConsole.shows(dir, "modded", lines(DEATH_POINT_AND_BOB, List.of("click Share the waypoint", "tick 2"),
                SHARE_WITH_BOB, List.of("login Bob", "key jm.key.waypoint_manager", "click View pending", "tick 2", "show", DECLINE_ROW, "tick 2", "show",
                        "click Share settings", "tick 2", "click Tell me in chat when waypoints are shared with me", BLOCK_ROW,
                        "click Save", "tick 2", "press ESCAPE", "click All", "show", "quit")));
        // A fresh run on the same folder acts as the restart. It reopens Bob's settings, shares
        // from Player while the block holds, has Bob unblock by clicking the same box, and shares
        // again.
        List<String> after = GameRun.start(dir, "tick 5", "login Bob", "chat /jmc pending", "tick 2", "click Share settings", "tick 2", "show",
                "login Player", "key jm.key.waypoint_manager", "click All", "click Share the waypoint", "tick 2", "show",
                "login Bob", "chat /jmc pending", "tick 2", "click Share settings", "tick 2", BLOCK_ROW, "click Save", "tick 2",
                "login Player", "key jm.key.waypoint_manager", "click All", "click Share the waypoint", "tick 2", "show", "quit").shows();

        assertTrue(before.get(0).contains("screen: PendingWaypointsScreen") && before.get(0).contains("ColoredStringWidget \"Player\""), before.get(0));
        assertTrue(before.get(1).contains("rows 0") && before.get(1).contains("\"No waypoints are waiting for you.\" at 74,36 size 198x9 inactive\n"),
                "declined: " + before.get(1));
        assertFalse(before.get(2).contains("entry WaypointSlot"), "a declined waypoint is not Bob's: " + before.get(2));
        // Accept stays on, while the chat notice, clicked once before the restart, now reads
        // unchecked.
        assertTrue(after.get(0).contains("CheckBox \"Accept shared waypoints\" at 54,45 size 163x11 active checked"), after.get(0));
        assertTrue(after.get(0).contains("CheckBox \"Tell me in chat when waypoints are shared with me\" at 54,62 size 319x11 active unchecked"), after.get(0));
        assertTrue(after.get(0).matches("(?s).*ColoredStringWidget \"Player\".*CheckBox \"\" at 275,100 size 25x11 active checked.*"), "Player blocked: " + after.get(0));
        // While Player is blocked, Bob's box in Player's share popup is inactive, so Bob cannot be
        // picked.
        assertTrue(after.get(1).contains("CheckBox \"\" at 113,65 size 25x11 inactive unchecked"), "Bob refuses Player's shares: " + after.get(1));
        assertTrue(after.get(2).contains("CheckBox \"\" at 113,65 size 25x11 active unchecked"), "unblocked: " + after.get(2));
    }
}
