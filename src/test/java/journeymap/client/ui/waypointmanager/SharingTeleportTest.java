package journeymap.client.ui.waypointmanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The manager's teleport button moves the player to the waypoint, into its dimension when it is
 * another, through the game's teleport command; only players the server lets teleport
 * (operators, the host) get the button.
 */
class SharingTeleportTest
{
    @Test
    void teleportMovesThePlayerWhereTheServerAllowsIt(@TempDir Path dir) throws Exception
    {
        // The host's death point in the nether, Bob's in the overworld; both respawn at the overworld's spawn.
        GameRun host = GameRun.start(dir.resolve("modded"), "tick 5", "tp 5 40 5 the_nether", "die",
                "key jm.key.waypoint_manager", "click All", "click Teleport to the waypoint", "tick 2", "show", "quit");
        GameRun vanilla = GameRun.start(dir.resolve("vanilla"), List.of("--server", "vanilla"), "tick 5", "login Bob", "tp 100 70 -20", "die",
                "key jm.key.waypoint_manager", "click All", "show", "press ESCAPE",
                "op Bob", "key jm.key.waypoint_manager", "click All", "click Teleport to the waypoint", "tick 2", "show", "quit");
        List<String> moves = host.shows();
        List<String> bob = vanilla.shows();

        // The command moved to 5 40 5 and the player stands at 5.5 40.0 5.5: X and Z are centred
        // in the block, Y is not.
        assertTrue(moves.get(0).startsWith("player Player in minecraft:the_nether at 5.5 40.0 5.5\n"), moves.get(0));
        // The death point is in another dimension, so the teleport runs through execute in that
        // dimension.
        assertTrue(host.output.contains("/execute in minecraft:the_nether run tp @s 5 40 5"), host.output);
        assertTrue(bob.get(0).contains("entry WaypointSlot") && !bob.get(0).contains("Teleport to the waypoint"), "Bob is no operator: " + bob.get(0));
        // 100 70 -20 becomes 100.5 70.0 -19.5, by the same centring.
        assertTrue(bob.get(1).startsWith("player Bob in minecraft:overworld at 100.5 70.0 -19.5\n")
                && bob.get(1).contains("text \"Teleported Bob to 100.500000, 70.000000, -19.500000\""), bob.get(1));
    }
}
