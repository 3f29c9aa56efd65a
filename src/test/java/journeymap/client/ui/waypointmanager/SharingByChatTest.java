/*
 * Runs the client against a server without the mod and checks the chat path for waypoints from
 * both ends. The first test shares a death point and sends the prefilled chat line, then expects
 * it back as a clickable link whose command names the sender. The second test gets one waypoint
 * from received chat and one through the wpshare command, and accepts only the second. It then
 * restarts to confirm that only the accepted one was kept in the client's own multiplayer folder.
 */
package journeymap.client.ui.waypointmanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sharing on a server without the mod goes through chat: the manager's share opens the chat prefilled with
 * the waypoint, and a waypoint in received chat is a link offering it in the pending screen,
 * from where it is saved in the client's own store.
 */
class SharingByChatTest
{
    private static final List<String> VANILLA = List.of("--server", "vanilla");

    @Test
    void shareOpensTheChatPrefilledWithTheWaypoint(@TempDir Path dir) throws Exception
    {
        GameRun run = GameRun.start(dir, VANILLA, "tick 5", "die", "key jm.key.waypoint_manager", "click All",
                "click Share the waypoint", "show", "press ENTER", "show", "quit");
        List<String> shows = run.shows();

        // The dump escapes quotes as \", so the pattern expects a backslash before each quote. The
        // name is "Death " followed by any text without a backslash, at the death position 8, 64,
        // 8.
        assertTrue(shows.get(0).matches("(?s).*screen: WaypointChat .*widget TextFieldWidget \"chat\" [^\n]* focused "
                + "text \"\\[name:\\\\\"Death [^\\\\]*\\\\\", x:8, y:64, z:8, dim:minecraft:overworld]\".*"), shows.get(0));
        assertTrue(shows.get(1).matches("(?s).*screen: HUD\n.*  text \"<Player> \" at 2,191\n"
                + "  text \"\\[name:[^\n]* click RUN_COMMAND \"/jmc wpshare Player \\[name:\\\\\"Death .*"), "sent, and back as a link: " + shows.get(1));
    }

    @Test
    void aWaypointInChatIsOfferedAndSavedLocally(@TempDir Path dir) throws Exception
    {
        String home = "[name:\"Home Base\", x:100, y:70, z:-20, dim:minecraft:overworld]";
        String cave = "[name:\"Cave\", x:30, y:20, z:40, dim:minecraft:the_nether]";
        // Clicking 88 192 hits the link drawn at 86,191 in the open chat, which leads to the
        // pending screen.
        GameRun first = GameRun.start(dir, VANILLA, "tick 5", "receive <Bob> meet at " + home, "press T", "show", "click 88 192", "show",
                "press ESCAPE", "press ESCAPE", "chat /jmc wpshare Bob " + cave, "show", "click 75 75", "click Accept", "quit");
        GameRun second = GameRun.start(dir, VANILLA, "tick 5", "key jm.key.waypoint_manager", "click All", "show", "quit");
        List<String> shows = first.shows();

        // A received chat line gets __system__ as the sender in its link command, and the pending
        // screen then shows it as "Chat: Server".
        assertTrue(shows.get(0).contains("text \"" + home.replace("\"", "\\\"") + "\" at 86,191 click RUN_COMMAND \"/jmc wpshare __system__ "),
                shows.get(0));
        assertTrue(shows.get(1).matches("(?s).*screen: PendingWaypointsScreen.*\"Home Base\" at 99,75 .*\"Chat: Server\" at 209,75 .*"), shows.get(1));
        assertTrue(shows.get(2).matches("(?s).*screen: PendingWaypointsScreen.*\"Cave\" at 99,75 .*\"Chat: Bob\" at 209,75 .*"), shows.get(2));
        assertTrue(Files.isRegularFile(dir.resolve("journeymap/data/mp/localhost~25565/waypoints/WaypointData.dat")), first.output);
        String manager = second.shows().get(0);
        assertTrue(manager.contains("StringWidget \"Cave\""), "accepted, kept after a restart: " + manager);
        // Home Base was only offered, never accepted, so the second run must not list it.
        assertFalse(manager.contains("Home Base"), "only offered: " + manager);
    }
}
