package journeymap.api.plugins;

import static journeymap.common.TestServer.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import journeymap.GameRun;
import journeymap.api.client.impl.ClientAPI;
import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.TestServer;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.model.PlayerDTO;
import journeymap.common.network.packets.OverlayShowPacket;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.world.World;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.Type;

class LoadedChunkOverlayPluginTest
{
    /**
     * W8: the plugin, found at server start, shows an operator who switched regions on the outlines
     * of the loaded chunks by status on their client's maps, a region switched off as nothing; a
     * player who is not an operator gets none.
     */
    @Test
    void operatorsWhoSwitchedItOnSeeTheLoadedChunks(@TempDir Path dir) throws Exception
    {
        ModFileScanData scan = new ModFileScanData();
        scan.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(JourneyMapPlugin.class),
            LoadedChunkOverlayPlugin.class.getName(), Map.of()));
        ModList.get().addScanData(scan);
        try (TestServer server = new TestServer(dir))
        {
            ServerPlayerEntity bob = server.join("Bob");
            ServerPlayerEntity carl = server.join("Carl");
            for (String name : List.of("Bob", "Carl"))
            {
                PlayerDTO dto = PlayerData.getPlayerData().getPlayer(id(name));
                dto.setChunkEntity(true);
                dto.setChunkBlock(true);
            }
            server.op("Bob");
            server.tick();

            assertEquals(List.of(), TestServer.sent(carl, OverlayShowPacket.class));
            OverlayShowPacket packet = TestServer.last(bob, OverlayShowPacket.class);
            assertEquals(LoadedChunkOverlayPlugin.CHUNK_OVERLAY_MOD_ID, packet.getModId());
            Map<String, ServerPolygon> byId = new HashMap<>();
            packet.getPolygons().forEach(p -> byId.put(p.overlayId(), p));
            assertEquals(0, byId.get("loaded-chunk-full").polygons().size());
            assertEquals(0, byId.get("loaded-chunk-inaccessible").polygons().size());
            // The players' own area ticks entities; the ring around it ticks blocks only.
            assertNull(byId.get("loaded-chunk-entity").polygons().get(0).holes());
            assertEquals(1, byId.get("loaded-chunk-block").polygons().get(0).holes().size());
            ServerPolygon entity = byId.get("loaded-chunk-entity");
            assertEquals(0f, entity.props().fillOpacity());
            assertTrue(entity.props().strokeWidth() > 0 && entity.props().strokeOpacity() > 0, entity.props().toString());

            TestServer.receiveOnClient(packet);
            List<String> shown = ClientAPI.INSTANCE.getDisplayables(Context.UI.Minimap, World.field_234918_g_, Context.MapType.Day).stream()
                .filter(d -> d.getModId().equals(LoadedChunkOverlayPlugin.CHUNK_OVERLAY_MOD_ID))
                .map(Displayable::getOverlayGroupName).toList();
            assertEquals(List.of("loaded-chunk-entity", "loaded-chunk-block"), shown);
        }
    }

    /**
     * W8 through the game: the host, an operator, whose saved player data has the chunk flags on
     * sees the outlines of the loaded chunks on the fullscreen map after some ticks, one polygon per
     * status there is: the player's area ticks entities (red), the ring around it blocks (green,
     * with its hole), the ring around that is fully loaded (blue, with its hole); Bob, who is not an
     * operator, sees none.
     */
    @Test
    void operatorsSeeTheLoadedChunksOnTheMap(@TempDir Path dir) throws Exception
    {
        GameRun.start(dir, "join Bob", "quit").shows();
        File file = dir.resolve("saves/World/data/JMPlayerSettings.dat").toFile();
        CompoundNBT saved = CompressedStreamTools.func_244263_a(file);
        CompoundNBT players = saved.func_74775_l("data");
        for (String player : players.func_150296_c())
        {
            for (String flag : List.of("chunkFull", "chunkEntity", "chunkBlock", "chunkInaccessible"))
            {
                players.func_74775_l(player).func_74757_a(flag, true);
            }
        }
        CompressedStreamTools.func_244264_a(saved, file);

        List<String> shows = GameRun.start(dir, "tick 3", "key J", "show", "press ESCAPE", "join Bob", "login Bob", "tick 3", "key J", "show", "quit").shows();
        assertEquals(List.of("line loop colour #330000ff", "line loop colour #330000ff", "line loop colour #33ff0000",
            "line loop colour #3300ff00", "line loop colour #3300ff00"), shapes(shows.get(0)));
        assertEquals(List.of(), shapes(shows.get(1)));
    }

    /** The kind and colour of each shape drawn. */
    private static List<String> shapes(String show)
    {
        return Arrays.stream(show.split("\n")).filter(line -> line.startsWith("  shape "))
            .map(line -> line.substring(8, line.indexOf(" points"))).toList();
    }
}
