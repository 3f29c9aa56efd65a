/*
 * Checks that a plugin listed in mod scan data is found at server start, gets the ServerAPI
 * singleton, and uses it to add, read, share and delete player and global waypoints, with the
 * results kept across a server restart. Two event subscribers write into one shared list, and the
 * last assertion checks the order of those entries. The finally block closes whichever server is
 * current and unsubscribes both listeners, so later tests are not affected by them.
 */
package journeymap.api.server;

import static journeymap.common.TestServer.guids;
import static journeymap.common.TestServer.id;
import static journeymap.common.TestServer.newWaypoint;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.common.event.CommonEventRegistry;
import journeymap.api.v2.common.event.ServerEventRegistry;
import journeymap.api.v2.server.IServerAPI;
import journeymap.api.v2.server.IServerPlugin;
import journeymap.common.JM;
import journeymap.common.TestServer;
import journeymap.common.nbt.PlayerWaypointData;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.waypoint.WaypointGroupImpl;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.Type;

class ServerAPITest
{
    /**
     * The server creates this plugin itself, not the test, so the API handed to initialize is kept
     * in a static field for the test to read.
     */
    @JourneyMapPlugin(apiVersion = "2.0.0")
    public static class Plugin implements IServerPlugin
    {
        /**
         * Set again on each server start, which is why the test reads it anew after restart.
         */
        static IServerAPI api;

        @Override
        public void initialize(IServerAPI serverApi)
        {
            api = serverApi;
        }

        @Override
        public String getModId()
        {
            return "testplugin";
        }
    }

    /** A plugin found at server start reads and writes waypoints through the API it is given. */
    @Test
    void pluginsGetTheServerApiToReadAndWriteWaypoints(@TempDir Path dir) throws Exception
    {
        // Two annotated entries: one names a class that does not exist, the other this Plugin;
        // Plugin.api being set shows the missing class does not stop the real one from loading.
        ModFileScanData scan = new ModFileScanData();
        Type pluginType = Type.getType(JourneyMapPlugin.class);
        scan.getAnnotations().add(new ModFileScanData.AnnotationData(pluginType, "no.such.Plugin", Map.of()));
        scan.getAnnotations().add(new ModFileScanData.AnnotationData(pluginType, Plugin.class.getName(), Map.of()));
        // Added before TestServer is constructed, because Plugin.api is read right after
        // construction.
        ModList.get().addScanData(scan);
        // The list is both the record of events and the owner key later passed to unsubscribe.
        List<String> events = new ArrayList<>();
        CommonEventRegistry.WAYPOINT_EVENT.subscribe(events, "test", e -> {
            events.add(e.getContext() + " " + e.getWaypoint().getGuid());
            // Cancelling the event for "vetoed" keeps that waypoint out, yet its CREATE line is
            // still recorded.
            if (e.getWaypoint().getGuid().equals("vetoed")) e.cancel();
        });
        ServerEventRegistry.GLOBAL_WAYPOINT_EVENT.subscribe(events, "test", e -> events.add("global " + e.getContext()));
        TestServer server = new TestServer(dir);
        try
        {
            IServerAPI api = Plugin.api;
            // The plugin receives the same singleton instance, not a copy.
            assertSame(ServerAPI.INSTANCE, api);
            ServerPlayerEntity bob = server.join("Bob");

            // The waypoint names group "trips" before that group is added, and it is still stored.
            api.addPlayerWaypoint(id("Bob"), newWaypoint("cave", "trips"));
            api.addPlayerGroup(id("Bob"), new WaypointGroupImpl(JM.MOD_ID, "Trips", "trips"));
            api.addPlayerWaypoint(id("Bob"), newWaypoint("vetoed", "trips"));
            // Only "cave" is listed: "vetoed" was cancelled by the listener.
            assertEquals(List.of("cave"), api.getWaypoints(bob).stream().map(w -> w.getGuid()).toList());
            assertEquals("trips", api.getGroup(id("Bob"), "trips").getGuid());
            // the owner, online, is sent his waypoints
            WaypointScopeResponsePacket self = TestServer.sent(bob, WaypointScopeResponsePacket.class).stream()
                .filter(p -> p.getScopeType().equals("SELF")).reduce((a, b) -> b).orElseThrow();
            assertEquals(List.of("cave"), guids(self.getWaypoints()));

            // Carol has never joined, so her waypoint is stored by id alone; it still raises a
            // CREATE event.
            api.addPlayerWaypoint(id("Carol"), newWaypoint("away", "journeymap_default"));
            api.addGlobalWaypoint(newWaypoint("spawn", "journeymap_global_default"));
            // A shared waypoint goes to Bob's pending waypoints, not his list, and adds no line to
            // events.
            api.shareWaypoint(newWaypoint("gift", "trips"), id("Carol"), "Carol", List.of(id("Bob")), false);
            assertEquals(List.of("gift"), List.copyOf(PlayerWaypointData.getPlayerWaypointData().getRecord(bob).getPendingWaypoints().keySet()));

            // restart returns a new server; the variable is reassigned so the finally block closes
            // that one.
            server = server.restart();
            api = Plugin.api;
            assertEquals("away", api.getWaypoint(id("Carol"), "away").getGuid());
            assertEquals("spawn", api.getGlobalWaypoint("spawn").getGuid());
            api.deletePlayerWaypoint(id("Bob"), "cave");
            api.deleteGlobalWaypoint("spawn");
            assertNull(api.getWaypoint(id("Bob"), "cave"));
            assertEquals(List.of(), api.getGlobalWaypoints());
            // One entry for each add or delete in call order; adding a group and sharing add none,
            // and global events record only their context.
            assertEquals(List.of("CREATE cave", "CREATE vetoed", "CREATE away", "global CREATE", "DELETED cave", "global DELETED"), events);
        }
        finally
        {
            server.close();
            CommonEventRegistry.WAYPOINT_EVENT.unsubscribe(events, "test");
            ServerEventRegistry.GLOBAL_WAYPOINT_EVENT.unsubscribe(events, "test");
        }
    }
}
