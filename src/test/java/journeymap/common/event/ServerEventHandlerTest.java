/*
 * Tests for the server's handling of players joining, being made operator and leaving. Each test
 * starts a TestServer in a JUnit temporary directory and closes it through try-with-resources, so
 * every test begins with fresh stored data. Players join by name, and the tests compare the
 * packets the server sent each player, read back through the TestServer helpers, with expected
 * values. The scopes helper flattens the offered scopes into strings so that a whole list can be
 * checked with one comparison.
 */
package journeymap.common.event;

import static journeymap.common.TestServer.crud;
import static journeymap.common.TestServer.id;
import static journeymap.common.TestServer.last;
import static journeymap.common.TestServer.sent;
import static journeymap.common.TestServer.waypoint;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import commonnetwork.networking.PacketRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import journeymap.api.server.ServerAPI;
import journeymap.common.TestServer;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.PlayerWaypointData;
import journeymap.common.network.packets.RemovePlayerPacket;
import journeymap.common.network.packets.WaypointAvailableScopesPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerEventHandlerTest
{
    /** Each scope offered, as "TYPE name userId admin". */
    private static List<String> scopes(ServerPlayerEntity player)
    {
        // Reads only the most recent scopes packet, so each call sees the list as last sent; a
        // scope with no user id shows two spaces between its name and the admin flag.
        return last(player, WaypointAvailableScopesPacket.class).getEntries().stream()
            .map(e -> e.scopeType() + " " + e.displayName() + " " + e.scopeUserId() + " " + e.isAdmin()).toList();
    }

    @Test
    void joiningPlayersAreSentTheScopesTheyMayUse(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            server.op("Alice");
            ServerPlayerEntity alice = server.join("Alice");
            // Alice is made operator before she joins, so she gets the admin scopes, including
            // GLOBAL; no USER entries appear yet because she is alone on the server.
            assertEquals(List.of("SELF My Waypoints  true", "PENDING Pending Waypoints  true", "GLOBAL Global Waypoints  true"),
                scopes(alice));

            ServerPlayerEntity bob = server.join("Bob");
            // Joining records the player's display name in PlayerData under his id.
            assertEquals("Bob", PlayerData.getPlayerData().getNullable(id("Bob")).getDisplayName());
            // A non-operator gets no GLOBAL scope, and his admin flag is false.
            assertEquals(List.of("SELF My Waypoints  false", "PENDING Pending Waypoints  false"), scopes(bob));
            // the admin already on the server is offered the newcomer's waypoints
            assertEquals("USER Bob " + id("Bob") + " true", scopes(alice).get(3));

            // made operator: told again at the next tick
            server.op("Bob");
            server.tick();
            // Index 3 follows SELF, PENDING and GLOBAL, so Bob now also has the global scope, and
            // Alice's USER scope comes after it.
            assertEquals("USER Alice " + id("Alice") + " true", scopes(bob).get(3));
        }
    }

    @Test
    void aServerOfGlobalWaypointsOnlyOffersAndKeepsNoOwnWaypoints(@TempDir Path dir) throws Exception
    {
        // The settings file is written before the server is built, so the server has it from the
        // start.
        Files.createDirectories(dir.resolve("serverconfig"));
        Files.writeString(dir.resolve("serverconfig/mod-server.properties"), "globalWaypointsOnly=true\n");
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity bob = server.join("Bob");
            // With globalWaypointsOnly set, Bob is offered only PENDING, not even his own SELF
            // scope.
            assertEquals(List.of("PENDING Pending Waypoints  false"), scopes(bob));

            crud(bob, new WaypointCrudAction.SaveWaypoint(waypoint("cave", "journeymap_default")), "SELF", "");
            // a scope the server takes as his own record, such as USER without an id, is refused too
            crud(bob, new WaypointCrudAction.SaveWaypoint(waypoint("hut", "journeymap_default")), "USER", "");
            // Adding through the server API is refused as well, not just the packet paths.
            ServerAPI.INSTANCE.addPlayerWaypoint(id("Bob"), TestServer.newWaypoint("mine", "journeymap_default"));
            // These refused writes get no crud response at all, and nothing is stored.
            assertTrue(sent(bob, WaypointCrudResponsePacket.class).isEmpty());
            assertTrue(PlayerWaypointData.getPlayerWaypointData().getRecord(bob).getWaypoints().isEmpty());
        }
    }

    @Test
    void aLeavingPlayerIsDroppedFromTheOthersRadar(@TempDir Path dir) throws Exception
    {
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity alice = server.join("Alice");
            ServerPlayerEntity bob = server.join("Bob");
            server.leave(bob);
            // Runs the last removal packet sent to Alice through the registry's encoder and reads
            // back the value it carries, which must be Bob's id.
            PacketBuffer wire = new PacketBuffer(PacketRegistry.encode(last(alice, RemovePlayerPacket.class)));
            assertEquals(id("Bob"), wire.func_179253_g());
            // The player who left is not sent his own removal.
            assertTrue(sent(bob, RemovePlayerPacket.class).isEmpty());
        }
    }
}
