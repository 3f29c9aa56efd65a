/*
 * Draws the server's loaded chunks as map overlays for op players. initialize stores the overlay
 * API and publishes the plugin as the static instance; until then onTick does nothing. Each onTick
 * call reads the level's chunk holders through mixin accessors and turns them into four polygon
 * sets with LoadedChunksToPoints. It then sends each qualifying player one show call holding four
 * ServerPolygons, one per region, each built by buildPolygon with its own stable overlay ID and
 * color.
 */
package journeymap.api.plugins;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import journeymap.api.services.Services;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.server.IServerAPI;
import journeymap.api.v2.server.IServerPlugin;
import journeymap.api.v2.server.overlay.IServerOverlayAPI;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.Journeymap;
import journeymap.common.mixin.server.ChunkMapAccessor;
import journeymap.common.mixin.server.ServerChunkCacheAccessor;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.model.PlayerDTO;
import journeymap.common.util.LoadedChunksToPoints;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.server.ChunkHolder;
import net.minecraft.world.server.ChunkManager;
import net.minecraft.world.server.ServerWorld;

/**
 * Server-side overlay plugin that draws the four loaded-chunk regions
 * (full, entity, block, inaccessible) as polygon overlays. Each region maps
 * to one {@link ServerPolygon} per op player; a region is only filled with
 * polygons when the player's data has viewing of that region enabled.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class LoadedChunkOverlayPlugin implements IServerPlugin {

    /**
     * modId reported to the client with the loaded-chunk overlays.
     */
    public static final String CHUNK_OVERLAY_MOD_ID = "journeymap_chunk_overlay";

    // Overlay IDs are stable across ticks, so each push replaces the previous one.
    private static final String OVERLAY_ID_FULL = "loaded-chunk-full";
    private static final String OVERLAY_ID_ENTITY = "loaded-chunk-entity";
    private static final String OVERLAY_ID_BLOCK = "loaded-chunk-block";
    private static final String OVERLAY_ID_INACCESSIBLE = "loaded-chunk-inaccessible";

    /**
     * Set by initialize and never cleared; getInstance returns null until the plugin has been
     * initialized.
     */
    private static LoadedChunkOverlayPlugin instance;

    public static LoadedChunkOverlayPlugin getInstance() {
        return instance;
    }

    /**
     * Null until initialize runs, which is why onTick checks it first.
     */
    private IServerOverlayAPI overlayApi;

    @Override
    public void initialize(IServerAPI api) {
        instance = this;
        this.overlayApi = api.getOverlayApi();
    }

    @Override
    public String getModId() {
        return CHUNK_OVERLAY_MOD_ID;
    }

    /**
     * Tick hook: recompute loaded-chunk polygons for the given level and
     * push them to every op player in that level.
     */
    public void onTick(World level) {
        // Only a ServerWorld carries the chunk map read below; any other World is skipped.
        if (overlayApi == null || !(level instanceof ServerWorld)) return;
        ServerWorld serverLevel = (ServerWorld) level;

        ChunkManager chunkMap = (((ServerChunkCacheAccessor) serverLevel.func_72863_F()).getChunkMap());
        Iterable<ChunkHolder> chunks = ((ChunkMapAccessor) chunkMap).invokeGetChunks();
        // The polygons are computed once per tick and shared by all recipients; only which regions
        // each player sees differs.
        LoadedChunksToPoints.PolygonData chunkData = LoadedChunksToPoints.recalculateChunks(chunks);

        RegistryKey<World> dim = serverLevel.func_234923_W_();
        // A player is served only if they are op, their func_71121_q() level key equals dim, and
        // PlayerData holds a record for their UUID; failing any of these, they get nothing this
        // tick.
        for (ServerPlayerEntity player : serverLevel.func_73046_m().func_184103_al().func_181057_v()) {
            if (!Services.COMMON_SERVICE.isOp(player)) continue;
            if (!player.func_71121_q().func_234923_W_().equals(dim)) continue;
            PlayerDTO pData = PlayerData.getPlayerData().getNullable(player.func_110124_au());
            if (pData == null) continue;
            try {
                // All four overlays are always sent. A region the player has switched off passes
                // null, so the push for that ID carries an empty shape list rather than being left
                // out.
                overlayApi.show(
                        player,
                        CHUNK_OVERLAY_MOD_ID,
                        buildPolygon(OVERLAY_ID_FULL, dim, pData.viewChunkFull() ? chunkData.full() : null, 0xFF),
                        buildPolygon(OVERLAY_ID_ENTITY, dim, pData.viewChunkEntity() ? chunkData.entity() : null, 0xFF0000),
                        buildPolygon(OVERLAY_ID_BLOCK, dim, pData.viewChunkBlock() ? chunkData.block() : null, 0x00FF00),
                        buildPolygon(OVERLAY_ID_INACCESSIBLE, dim, pData.viewChunkInaccessible() ? chunkData.inaccessible() : null, 0xFFFFFF));
            } catch (Exception e) {
                // Failures are caught per player, so one failed push is logged and the loop
                // carries on with the remaining players.
                Journeymap.getLogger().warn(
                        "Failed to push loaded-chunk overlay to {}: {}",
                        player.func_200200_C_().getString(),
                        e.getMessage());
            }
        }
    }

    /**
     * Converts LoadedChunksToPoints polygons into one ServerPolygon; a null list gives a
     * ServerPolygon with no shapes. fillColor is used for both fill and stroke, so with zero fill
     * opacity each region is drawn as a width-2 outline at 0.20 stroke opacity.
     */
    private static ServerPolygon buildPolygon(String overlayId,
                                               RegistryKey<World> dim,
                                               List<LoadedChunksToPoints.Polygon> polygons,
                                               int fillColor) {
        List<OverlayPolygon> overlayPolygons = new ArrayList<>();
        if (polygons != null) {
            for (LoadedChunksToPoints.Polygon p : polygons) {
                OverlayPoints outer = new OverlayPoints(p.outerArea().points());
                // Holes stay null, not an empty list, when the source polygon has none, so
                // OverlayPolygon receives null for a hole-free shape.
                List<OverlayPoints> holes = null;
                if (p.holes() != null && !p.holes().isEmpty()) {
                    holes = new ArrayList<>(p.holes().size());
                    for (LoadedChunksToPoints.Points hole : p.holes()) {
                        holes.add(new OverlayPoints(hole.points()));
                    }
                }
                overlayPolygons.add(new OverlayPolygon(outer, holes));
            }
        }
        // These props apply to every shape in the overlay: shown on the Fullscreen, Minimap and
        // Webmap UIs for every map type, from zoom 0 to 16384, display order 1000, no label or
        // title.
        OverlayShapeProps props = new OverlayShapeProps(
                fillColor,    // fillColor
                0.0f,         // fillOpacity (0 = wireframe, no fill)
                fillColor,    // strokeColor
                2,            // strokeWidth
                0.20f,        // strokeOpacity
                1000,         // displayOrder
                0,            // minZoom
                16384,        // maxZoom
                EnumSet.of(Context.UI.Fullscreen, Context.UI.Minimap, Context.UI.Webmap),
                EnumSet.allOf(Context.MapType.class),
                null,         // label
                null          // title
        );
        return new ServerPolygon(overlayId, dim, overlayPolygons, props);
    }
}
