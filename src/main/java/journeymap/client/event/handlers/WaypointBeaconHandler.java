package journeymap.client.event.handlers;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointSettings;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.math.vector.Vector3d;

/**
 * Draws the beacons of waypoints in the world: for each waypoint shown in the player's dimension
 * with its beacon on, within the render distance, a beam through its block from the bottom of the
 * world to the top and, when its label is shown, its name and distance above it.
 */
public class WaypointBeaconHandler {
    private static final float BEAM_ALPHA = 0.4f;
    /**
     * The label's size in blocks a pixel of the font, at 8 blocks away; further labels grow with
     * the distance, so they stay readable.
     */
    private static final float LABEL_SCALE = 0.025f;
    private static final double LABEL_SCALE_DISTANCE = 8;
    private static final double LABEL_HEIGHT = 2;

    /**
     * Draws the beacons, the pose being the camera's; with labelsOnly, only their labels.
     */
    public void onRenderWaypoints(MatrixStack poseStack, boolean labelsOnly) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientPlayerEntity player = mc.field_71439_g;
        // Without a player there is no world or camera to place beacons against. With the mod off,
        // no beacon is drawn at all.
        if (player == null || !JourneymapClient.getInstance().enabled()) {
            return;
        }
        String dimension = DimensionHelper.getDimKeyName(player.field_70170_p.func_234923_W_());
        // The render distance counts chunks of 16 blocks, so a distance of 12 keeps beacons up to
        // 192 blocks away.
        double range = mc.field_71474_y.field_151451_c * 16;
        // This is the height of the beam; it runs from the world's bottom to its top.
        int worldHeight = player.field_70170_p.func_217301_I();
        Vector3d camera = player.func_213303_ch();
        RenderContext ctx = RenderBackends.get().context(poseStack);
        for (ClientWaypointImpl waypoint : WaypointStore.getInstance().getAll()) {
            WaypointSettings settings = waypoint.getSettings();
            if (!waypoint.isShownIn(dimension) || !settings.isShowInWorld() || !settings.isBeaconEnabled()) {
                continue;
            }
            Vector3d position = waypoint.getPosition();
            double distance = camera.func_72438_d(position);
            if (distance > range) {
                continue;
            }
            // Push here and pop at the end of each pass, so every waypoint's offset starts again
            // from the camera pose and not from the previous waypoint's.
            poseStack.func_227860_a_();
            // The offset is taken from the camera, since the pose given is the camera's.
            poseStack.func_227861_a_(position.field_72450_a - camera.field_72450_a, position.field_72448_b - camera.field_72448_b, position.field_72449_c - camera.field_72449_c);
            if (!labelsOnly) {
                Integer beaconColor = waypoint.getBeaconColor();
                // The beam starts at -y, which is y 0 in this frame, and rises worldHeight blocks.
                // It is one block wide and centred on x. Without a beacon colour it takes the
                // waypoint's colour.
                DrawUtil.drawRectangle(ctx, -0.5, -position.field_72448_b, 1, worldHeight, beaconColor != null ? beaconColor : waypoint.getRenderColor(), BEAM_ALPHA);
            }
            if (settings.isShowLabel()) {
                // The scale never goes below LABEL_SCALE and grows linearly past 8 blocks: at 40
                // blocks it is 0.025 * 5 = 0.125.
                float scale = (float) (LABEL_SCALE * Math.max(1, distance / LABEL_SCALE_DISTANCE));
                poseStack.func_227861_a_(0, LABEL_HEIGHT, 0);
                // Negative x and y turn the font's axes, whose y runs downward, to the world's.
                poseStack.func_227862_a_(-scale, -scale, scale);
                Integer labelColor = waypoint.getLabelColor();
                DrawUtil.drawCenteredLabel(ctx, Constants.getString("jm.waypoint.beacon_label", waypoint.getName(), (int) Math.round(distance)), 0, 0,
                        0x000000, 0.5f, labelColor != null ? labelColor : waypoint.getRenderColor(), 1f, 1, false);
            }
            poseStack.func_227865_b_();
        }
    }
}
