package journeymap.api.plugins;

import static journeymap.common.TestServer.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
}
