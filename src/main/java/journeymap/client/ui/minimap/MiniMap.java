package journeymap.client.ui.minimap;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.api.v2.common.Context;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.data.WorldData;
import journeymap.client.model.map.MapState;
import journeymap.client.model.map.MapType;
import journeymap.client.properties.MiniMapProperties;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.render.map.Renderer;
import journeymap.client.ui.theme.ThemeLabelSource;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.math.BlockPos;

/**
 * The minimap: the map around the player at the top right of the HUD, in its shape, with the
 * waypoints and the plugins' overlays in it and, under it, the player's position and biome, then
 * the plugins' info slots.
 */
public class MiniMap {
    /**
     * One state shared by every MiniMap; state() sets its map type again on each call, so a change
     * to the properties shows on the next frame.
     */
    private static final MapState state = new MapState();

    private static final int LABEL_BACKGROUND = 0x000000;
    private static final int LABEL_COLOR = 0xFFFFFF;
    private static final int LABEL_HEIGHT = 12;

    private final Renderer renderer = new Renderer();

    /**
     * The minimap's map state, showing the kind of map (and cave layer) the minimap's properties
     * lock it to.
     */
    public static MapState state() {
        MiniMapProperties properties = JourneymapClient.getInstance().getActiveMiniMapProperties();
        state.setMapType(properties.minimapLockedMapType.get().getMapTypeName(), properties.minimapCaveLayer.get());
        return state;
    }

    /**
     * Where the minimap is drawn on the current screen, in the shape its properties set.
     */
    public DisplayVars getDisplayVars() {
        Minecraft mc = Minecraft.func_71410_x();
        int width = mc.func_228018_at_().func_198107_o();
        int height = mc.func_228018_at_().func_198087_p();
        return new DisplayVars(JourneymapClient.getInstance().getActiveMiniMapProperties().shape.get(), width, height);
    }

    /**
     * Forgets the region images it drew, so they are read again.
     */
    public void reset() {
        renderer.reset();
    }

    /**
     * The y under the minimap and its labels.
     */
    public int getBottom() {
        DisplayVars dv = getDisplayVars();
        // Two fixed lines (position and biome) plus one per label source, under the 2 pixel gap
        // the labels start after. With y 4, a 160 map and two sources: 4 + 160 + 4 * 12 + 2 = 214.
        return dv.y + dv.minimapHeight + (2 + ThemeLabelSource.getSources().size()) * LABEL_HEIGHT + 2;
    }

    /**
     * Draws the minimap around the player.
     */
    public void drawMap(MatrixStack poseStack) {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        DisplayVars dv = getDisplayVars();
        RenderContext ctx = RenderBackends.get().context(poseStack);
        MapState mapState = state();
        // The reset has to come before drawRegions, or this frame would still draw the images read
        // before the refresh.
        if (mapState.consumeRefresh()) {
            renderer.reset();
        }
        MapType mapType = mapState.getMapType();
        // The view is set before anything is drawn; a circle is the only shape told apart, every
        // other shape draws square.
        renderer.setView(dv.x, dv.y, dv.minimapWidth, dv.minimapHeight, dv.getShape() == Shape.Circle);
        renderer.setCenter(player.func_226277_ct_(), player.func_226281_cx_());
        // The half-transparent background goes first so the regions, waypoints, overlays and
        // player draw over it, in that order, the player on top.
        DrawUtil.drawRectangle(ctx, dv.x, dv.y, dv.minimapWidth, dv.minimapHeight, LABEL_BACKGROUND, 0.5f);
        renderer.drawRegions(ctx, mapType, mapState.getWorldDir(), null);
        renderer.drawWaypoints(ctx, DimensionHelper.getDimKeyName(mapType.dimension));
        renderer.drawOverlays(ctx, Context.UI.Minimap, mapType);
        renderer.drawPlayer(ctx, player, false);

        BlockPos pos = player.func_233580_cy_();
        // The middle of the map, since the labels are centred on x.
        double labelX = dv.x + dv.minimapWidth / 2.0;
        double labelY = dv.y + dv.minimapHeight + 2;
        drawInfoLabel(ctx, Constants.getString("jm.common.location_xyz", pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()), labelX, labelY);
        drawInfoLabel(ctx, WorldData.getBiomeName(player.field_70170_p, pos), labelX, labelY + LABEL_HEIGHT);
        int line = 2;
        for (ThemeLabelSource source : ThemeLabelSource.getSources()) {
            drawInfoLabel(ctx, source.getText(), labelX, labelY + line++ * LABEL_HEIGHT);
        }
    }

    private static void drawInfoLabel(RenderContext ctx, String text, double x, double y) {
        // VAlign.Below hangs the text under y, so each label fills the 12 pixels from its y down.
        DrawUtil.drawLabel(ctx, text, x, y, DrawUtil.HAlign.Center, DrawUtil.VAlign.Below, LABEL_BACKGROUND, 0.6f, LABEL_COLOR, 1f, 1, true);
    }
}
