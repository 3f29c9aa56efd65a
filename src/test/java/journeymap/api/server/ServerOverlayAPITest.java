/*
 * Tests the server overlay API in two ways. The first calls ServerOverlayAPI.INSTANCE directly,
 * passes the last packet of each kind sent to Bob to the client, then reads what ClientAPI lists
 * for this mod. The second runs the game with OverlayChatTestPlugin driven by chat and reads the
 * drawn output. square and polygon build the test shapes; shown and points turn what the client
 * holds into strings, so the assertions compare text.
 */
package journeymap.api.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;

import journeymap.GameRun;
import journeymap.api.client.impl.ClientAPI;
import journeymap.api.v2.client.display.PolygonOverlay;
import journeymap.api.v2.client.model.MapPolygon;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.client.event.handlers.PlayerConnectHandler;
import journeymap.common.TestServer;
import journeymap.common.network.packets.OverlayClearPacket;
import journeymap.common.network.packets.OverlayRemovePacket;
import journeymap.common.network.packets.OverlayShowPacket;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerOverlayAPITest
{
    /**
     * Every shape here is shown under this mod id, and shown keeps only displayables with it.
     */
    private static final String MOD = "zonesmod";

    /**
     * Corners go in order: +x, then +z, then back, all at y 64; square(0, 0, 32) gives 0,64,0
     * 32,64,0 32,64,32 0,64,32, as the first assertion expects.
     */
    private static OverlayPoints square(int x, int z, int size)
    {
        return new OverlayPoints(List.of(new BlockPos(x, 64, z).func_218275_a(), new BlockPos(x + size, 64, z).func_218275_a(),
            new BlockPos(x + size, 64, z + size).func_218275_a(), new BlockPos(x, 64, z + size).func_218275_a()));
    }

    /**
     * Each group is in the overworld, on one UI and the day map, labelled "Zone " plus its id; its
     * fill opacity and stroke width appear in shown's output as 0.5/2.0.
     */
    private static ServerPolygon polygon(String id, Context.UI ui, OverlayPolygon... polygons)
    {
        return new ServerPolygon(id, World.field_234918_g_, List.of(polygons),
            new OverlayShapeProps(0xFF0000, 0.5f, 0x00FF00, 2f, 1f, 10, 0, 16384, EnumSet.of(ui), EnumSet.of(Context.MapType.Day), "Zone " + id, null));
    }

    /** The mod's polygons shown on that map of the client, as "label points holes". */
    private static List<String> shown(Context.UI ui)
    {
        // Each of the mod's displayables is cast to PolygonOverlay, and a missing holes list
        // prints as "-".
        return ClientAPI.INSTANCE.getDisplayables(ui, World.field_234918_g_, Context.MapType.Day).stream()
            .filter(d -> d.getModId().equals(MOD)).map(d -> (PolygonOverlay) d)
            .map(p -> p.getLabel() + " " + points(p.getOuterArea())
                + " " + (p.getHoles() == null ? "-" : p.getHoles().stream().map(ServerOverlayAPITest::points).toList())
                + " " + p.getShapeProperties().getFillOpacity() + "/" + p.getShapeProperties().getStrokeWidth())
            .toList();
    }

    private static String points(MapPolygon ring)
    {
        // Each point prints as x,y,z, so a ring reads like [0,64,0, 32,64,0, ...].
        return ring.getPoints().stream().map(p -> p.func_177958_n() + "," + p.func_177956_o() + "," + p.func_177952_p()).toList().toString();
    }

    /**
     * Polygons a server plugin shows a player reach the maps of the player's client, each group
     * replaced when shown again, one group removed, all of the mod's cleared, and all dropped when
     * the player leaves.
     */
    @Test
    void overlaysShownRemovedAndClearedReachTheClient(@TempDir Path dir) throws Exception
    {
        // try-with-resources closes the server even when an assertion fails.
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity bob = server.join("Bob");
            ServerOverlayAPI api = ServerOverlayAPI.INSTANCE;

            // Two groups in one call: "farm" on the fullscreen map with one hole, and "pen" on the
            // minimap without one.
            api.show(bob, MOD, polygon("farm", Context.UI.Fullscreen, new OverlayPolygon(square(0, 0, 32), List.of(square(8, 8, 8)))),
                polygon("pen", Context.UI.Minimap, new OverlayPolygon(square(100, 0, 4), null)));
            // The client's displayables change only once the packet is passed to it here; the
            // server call alone does not change what shown returns.
            TestServer.receiveOnClient(TestServer.last(bob, OverlayShowPacket.class));
            assertEquals(List.of("Zone farm [0,64,0, 32,64,0, 32,64,32, 0,64,32] [[8,64,8, 16,64,8, 16,64,16, 8,64,16]] 0.5/2.0"),
                shown(Context.UI.Fullscreen));
            assertEquals(List.of("Zone pen [100,64,0, 104,64,0, 104,64,4, 100,64,4] - 0.5/2.0"), shown(Context.UI.Minimap));

            // Showing "farm" again with two polygons replaces the old group, giving two fullscreen
            // entries; "pen", a different id, is left alone.
            api.show(bob, MOD, polygon("farm", Context.UI.Fullscreen, new OverlayPolygon(square(0, 0, 4), null), new OverlayPolygon(square(8, 0, 4), null)));
            TestServer.receiveOnClient(TestServer.last(bob, OverlayShowPacket.class));
            assertEquals(2, shown(Context.UI.Fullscreen).size());
            assertEquals(1, shown(Context.UI.Minimap).size());

            // Only "farm" is removed; "pen" still shows on the minimap.
            api.remove(bob, MOD, "farm");
            TestServer.receiveOnClient(TestServer.last(bob, OverlayRemovePacket.class));
            assertEquals(List.of(), shown(Context.UI.Fullscreen));
            assertEquals(1, shown(Context.UI.Minimap).size());

            // clearAll takes away the mod's remaining group, "pen".
            api.clearAll(bob, MOD);
            TestServer.receiveOnClient(TestServer.last(bob, OverlayClearPacket.class));
            assertEquals(List.of(), shown(Context.UI.Minimap));

            api.show(bob, MOD, polygon("pen", Context.UI.Minimap, new OverlayPolygon(square(100, 0, 4), null)));
            TestServer.receiveOnClient(TestServer.last(bob, OverlayShowPacket.class));
            assertEquals(1, shown(Context.UI.Minimap).size());
            // Disconnecting drops the client's overlays without any packet from the server.
            new PlayerConnectHandler().onDisconnect();
            assertEquals(List.of(), shown(Context.UI.Minimap));
        }
    }

    /**
     * Through the game, a server plugin's polygons (OverlayChatTestPlugin's, shown on chat) are
     * drawn, filled and outlined, with their labels on the fullscreen map and, where it reaches, the
     * minimap; remove takes one away, clearAll the rest.
     */
    @Test
    void pluginPolygonsAreDrawnOnTheMaps(@TempDir Path dir) throws Exception
    {
        // Each "show" adds one entry to shows, in order. Entry 0 is the fullscreen map after "key
        // J" with both zones. Entry 1 is the view after ESCAPE. Entry 2 is fullscreen again after
        // remove. Entry 3 is after clear.
        List<String> shows = GameRun.start(dir, "tick 3", "chat overlay show", "tick 1", "key J", "show", "press ESCAPE", "show",
            "chat overlay remove", "tick 1", "key J", "show", "chat overlay clear", "tick 1", "show", "quit").shows();

        String fullscreen = shows.get(0);
        assertTrue(fullscreen.contains("text \"Near zone\"") && fullscreen.contains("text \"Far zone\""), fullscreen);
        // split with limit -1 keeps trailing empty parts, so length minus one counts every
        // occurrence: one fill and one outline per zone, two of each.
        assertEquals(2, fullscreen.split("shape triangles colour #4c00ffff points 6", -1).length - 1, fullscreen);
        assertEquals(2, fullscreen.split("shape line loop colour #ffff00ff points 4", -1).length - 1, fullscreen);
        // After leaving fullscreen only the near zone shows; the far zone is 150 blocks east.
        assertTrue(shows.get(1).contains("text \"Near zone\"") && !shows.get(1).contains("Far zone"), shows.get(1));
        assertTrue(!shows.get(2).contains("Near zone") && shows.get(2).contains("text \"Far zone\""), shows.get(2));
        // After clear, neither a zone label nor any shape is drawn.
        assertFalse(shows.get(3).contains("zone\"") || shows.get(3).contains("shape "), shows.get(3));
    }
}
