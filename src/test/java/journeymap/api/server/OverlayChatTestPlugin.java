package journeymap.api.server;

import java.util.EnumSet;
import java.util.List;

import journeymap.api.v2.common.Context;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.server.IServerAPI;
import journeymap.api.v2.server.IServerPlugin;
import journeymap.api.v2.server.overlay.IServerOverlayAPI;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

/**
 * A server plugin the stand-in game finds in the tests' runs (it is on their class path). A
 * player's chat line "overlay show" shows that player two zones: "Near zone", a 16-block square
 * around the player, and "Far zone", the same 150 blocks east; "overlay remove" removes the near
 * one, "overlay clear" all of them.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class OverlayChatTestPlugin implements IServerPlugin
{
    static final String MOD_ID = "overlaychattest";

    private IServerOverlayAPI overlays;

    @Override
    public void initialize(IServerAPI api)
    {
        overlays = api.getOverlayApi();
        // The listener is added in initialize, so chat only acts once the API has been handed
        // over.
        MinecraftForge.EVENT_BUS.addListener(ServerChatEvent.class, this::onChat);
    }

    @Override
    public String getModId()
    {
        return MOD_ID;
    }

    private void onChat(ServerChatEvent event)
    {
        ServerPlayerEntity player = event.getPlayer();
        // Only these three exact lines act; any other chat is ignored.
        switch (event.getMessage())
        {
            // Both zones go in one show call; "near" and "far" are their polygon ids.
            case "overlay show" -> overlays.show(player, MOD_ID, zone(player, "near", 0), zone(player, "far", 150));
            // "near" is the id zone() gave the near square, so only that zone is removed.
            case "overlay remove" -> overlays.remove(player, MOD_ID, "near");
            case "overlay clear" -> overlays.clearAll(player, MOD_ID);
            default -> { }
        }
    }

    private static ServerPolygon zone(ServerPlayerEntity player, String name, int east)
    {
        BlockPos c = player.func_233580_cy_().func_177982_a(east, 0, 0);
        // The corners lie 8 blocks either side of c on x and z, so each zone is 16 blocks across.
        OverlayPoints square = new OverlayPoints(List.of(c.func_177982_a(-8, 0, -8).func_218275_a(), c.func_177982_a(8, 0, -8).func_218275_a(),
            c.func_177982_a(8, 0, 8).func_218275_a(), c.func_177982_a(-8, 0, 8).func_218275_a()));
        // The label is built from the id: "near" becomes "Near zone" and "far" becomes "Far zone".
        // An empty name would fail at charAt(0).
        String label = Character.toUpperCase(name.charAt(0)) + name.substring(1) + " zone";
        // Fill 0x00FFFF at 0.3 is drawn as #4c00ffff (0.3 × 255 ≈ 76 = 0x4c), and the outline
        // 0xFF00FF as #ffff00ff. ServerOverlayAPITest counts both.
        return new ServerPolygon(name, player.func_71121_q().func_234923_W_(), List.of(new OverlayPolygon(square, null)),
            new OverlayShapeProps(0x00FFFF, 0.3f, 0xFF00FF, 1f, 1f, 0, 0, 16384, EnumSet.of(Context.UI.Fullscreen, Context.UI.Minimap),
                EnumSet.of(Context.MapType.Any), label, null));
    }
}
