package journeymap.client.ui.fullscreen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Key J opens the fullscreen map on the player, with the waypoints near its centre, the
 * centre's position and biome and the menu; the coordinate box, dragging and zooming move it
 * (text in the box that is no position leaves it where it is); the chat key opens the map chat,
 * which sends. The manager's "show on map" opens it on the waypoint.
 */
class FullscreenMapTest
{
    @Test
    void theMapFollowsThePlayerAndMovesZoomsAndChats(@TempDir Path dir) throws Exception
    {
        // "abc" is no position, so the centre stays at 40,30. Three backspaces clear it before
        // "1000, 64 -1000" (x, y, z) is typed.
        GameRun run = GameRun.start(dir, "tick 5", "key N", "type Alpha", "press ENTER", "tp 40 70 30", "key J", "show",
                "click 190 44", "type abc", "press ENTER", "show", "press BACKSPACE", "press BACKSPACE", "press BACKSPACE",
                "type 1000, 64 -1000", "press ENTER", "show", "drag 200 120 210 140", "show",
                "click Follow", "scroll 200 120 1", "show", "press T", "type hello map", "press ENTER", "show", "quit");
        List<String> shows = run.shows();

        assertTrue(shows.get(0).contains("screen: Fullscreen \"Map\"") && shows.get(0).contains("text \"Player\" at 196,124")
                && shows.get(0).contains("text \"Alpha\" at 167,105") && shows.get(0).contains("text \"Centre 40, 30: Plains\"")
                && shows.get(0).contains("widget Button \"Waypoint manager\""), shows.get(0));
        assertTrue(shows.get(1).contains("text \"Centre 40, 30: ") && shows.get(1).contains("text \"abc\""), shows.get(1));
        // At 1000,-1000 the player is off the map, so no Player label.
        assertTrue(shows.get(2).contains("text \"Centre 1000, -1000: ") && !shows.get(2).contains("text \"Player\""), shows.get(2));
        // Dragging by (10, 20) pixels moves the centre by (-10, -20) blocks: 1000-10 = 990 and
        // -1000-20 = -1020.
        assertTrue(shows.get(3).contains("text \"Centre 990, -1020: "), shows.get(3));
        // Follow brings the centre back to the player at 40,30. One wheel step changes the zoom,
        // so Alpha's label moves from 167,105.
        assertTrue(shows.get(4).contains("text \"Centre 40, 30: ") && shows.get(4).contains("text \"Alpha\" at 136,83"), shows.get(4));
        assertTrue(run.output.contains("[CHAT] <Player> hello map"), run.output);
        assertTrue(shows.get(5).contains("screen: Fullscreen") && shows.get(5).contains("text \"<Player> hello map\" at 2,184"), shows.get(5));
    }

    @Test
    void showOnMapCentresTheMapOnTheWaypoint(@TempDir Path dir) throws Exception
    {
        GameRun run = GameRun.start(dir, "tick 5", "key N", "type Alpha", "press ENTER", "tp 300 70 -200", "key B", "click All",
                "click Show the waypoint on the map", "show", "quit");
        String show = run.shows().get(0);

        // Alpha was made at the start point before the teleport, so the map centres on 8,8, not on
        // the player at 300,-200.
        assertTrue(show.contains("screen: Fullscreen") && show.contains("text \"Alpha\" at 199,126") && show.contains("text \"Centre 8, 8: "), show);
    }
}
