package journeymap.client.event.handlers;

import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.model.map.MapType;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.minimap.MiniMap;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.client.Minecraft;

/**
 * The mod's part of the HUD: the minimap, the room it takes from the status effect icons, and the
 * mod's line on the F3 screen.
 */
public class HudOverlayHandler {
    private static final HudOverlayHandler INSTANCE = new HudOverlayHandler();

    public static HudOverlayHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the minimap is drawn: the client is up, the player in a world, the minimap switched
     * on and the fullscreen map (which covers it) not open.
     */
    private boolean isMiniMapShown() {
        Minecraft mc = Minecraft.func_71410_x();
        JourneymapClient jm = JourneymapClient.getInstance();
        // The screen check makes the fullscreen map hide the minimap while it is open.
        return jm.enabled() && mc.field_71439_g != null && jm.getActiveMiniMapProperties().enabled.get() && !(mc.field_71462_r instanceof Fullscreen);
    }

    /**
     * Draws the minimap when it is shown.
     */
    public void onRenderOverlay(MatrixStack poseStack) {
        if (isMiniMapShown()) {
            UIManager.INSTANCE.getMiniMap().drawMap(poseStack);
        }
    }

    /**
     * Before the status effect icons (drawn at the top right, where the minimap is): moves them
     * below the minimap when it is shown.
     *
     * @return whether the pose was pushed, for {@link #postOverlay} to pop
     */
    public boolean preOverlay(MatrixStack poseStack) {
        if (!isMiniMapShown()) {
            return false;
        }
        // Push first, so the downward offset applies only to the status icons and postOverlay's
        // pop undoes it.
        poseStack.func_227860_a_();
        // The icons move down by the minimap's bottom edge, in GUI coordinates.
        poseStack.func_227861_a_(0, UIManager.INSTANCE.getMiniMap().getBottom(), 0);
        return true;
    }

    /**
     * After the status effect icons: pops the pose {@link #preOverlay} pushed.
     */
    public void postOverlay(MatrixStack poseStack) {
        // Always pops. It must be called only when preOverlay returned true, or the pose stack is
        // popped once too often.
        poseStack.func_227865_b_();
    }

    /**
     * Adds the mod's line to the F3 screen's: the minimap's kind of map and dimension, and whether
     * mapping runs.
     */
    public void onRenderOverlayDebug(List<String> left) {
        JourneymapClient jm = JourneymapClient.getInstance();
        if (!jm.enabled()) {
            return;
        }
        // The minimap's map type is shown even while the minimap is switched off.
        MapType mapType = MiniMap.state().getMapType();
        left.add(Constants.getString("jm.minimap.debug_info", mapType.name, DimensionHelper.getDimKeyName(mapType.dimension),
                Constants.getString(jm.isMapping() ? "jm.common.on" : "jm.common.off")));
    }
}
