/*
 * Draws waypoint beacons when each world render finishes, giving WaypointBeaconHandler a fresh
 * pose stack seeded from the event's camera transform.
 */
package journeymap.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.event.handlers.WaypointBeaconHandler;

import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ForgeRenderLevelStageEvent implements ForgeEventHandlerManager.EventHandler {

    private final WaypointBeaconHandler waypointBeaconHandler;

    public ForgeRenderLevelStageEvent() {
        this.waypointBeaconHandler = new WaypointBeaconHandler();
    }

    @SubscribeEvent
    public void onRenderWorldLastEvent(RenderWorldLastEvent event) {
        this.waypointBeaconHandler.onRenderWaypoints(worldGraphics(event), false);
    }

    private static MatrixStack worldGraphics(RenderWorldLastEvent event) {
        // The new stack's top entry is filled from the event stack's top entry: first the
        // func_227870_a_ matrix, then the func_227872_b_ matrix. The beacon code therefore works
        // on its own stack rather than the event's.
        MatrixStack poseStack = new MatrixStack();
        MatrixStack.Entry cam = event.getMatrixStack().func_227866_c_();
        poseStack.func_227866_c_().func_227870_a_().func_226595_a_(cam.func_227870_a_());
        poseStack.func_227866_c_().func_227872_b_().func_226118_b_(cam.func_227872_b_());
        return poseStack;
    }
}
