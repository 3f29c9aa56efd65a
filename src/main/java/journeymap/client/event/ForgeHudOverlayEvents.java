/*
 * Draws the minimap at the point in the HUD render chosen by the active minimap's hudRenderLayer
 * setting. First draws in the pre pass of the whole overlay; Last and both scoreboard settings
 * draw in its post pass; BeforeEffects and AfterEffects draw around the status effect icons. The
 * effect-icon handlers also hide those icons or wrap them in HudOverlayHandler's preOverlay and
 * postOverlay, and they hand that decision from pre to post through shouldPop.
 */
package journeymap.client.event;

import journeymap.client.JourneymapClient;
import journeymap.client.event.handlers.HudOverlayHandler;
import journeymap.client.ui.minimap.MinimapHudRenderLayer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ForgeHudOverlayEvents implements ForgeEventHandlerManager.EventHandler {

    /**
     * True only between a preOverlay that returned true and its matching postOverlay, so a pop
     * never runs without its push.
     */
    private boolean shouldPop = false;

    private MinimapHudRenderLayer getLayer() {
        return JourneymapClient.getInstance().getActiveMiniMapProperties().hudRenderLayer.get();
    }

    private boolean isDebugScreen() {
        return Minecraft.func_71410_x().field_71474_y.field_74330_P;
    }

    @SubscribeEvent(priority = EventPriority.NORMAL, receiveCanceled = true)
    public void preHud(RenderGameOverlayEvent.Pre event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        if (getLayer() == MinimapHudRenderLayer.First) {
            HudOverlayHandler.getInstance().onRenderOverlay(event.getMatrixStack());
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void postHud(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
        MinimapHudRenderLayer layer = getLayer();
        // Both scoreboard settings draw after the whole HUD here, the same as Last.
        boolean afterHudLayer = layer == MinimapHudRenderLayer.Last || layer == MinimapHudRenderLayer.BeforeScoreboard || layer == MinimapHudRenderLayer.AfterScoreboard;
        // Skipped while isDebugScreen() is true.
        if (afterHudLayer && !isDebugScreen()) {
            HudOverlayHandler.getInstance().onRenderOverlay(event.getMatrixStack());
        }
    }

    /*
        Runs last on the status effect icons. Effect icons are cancelled when they are set to be hidden;
        otherwise the overlay state is pushed here and popped again in postEffects.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void preEffects(RenderGameOverlayEvent.Pre event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.POTION_ICONS) return;
        if (getLayer() == MinimapHudRenderLayer.BeforeEffects) {
            HudOverlayHandler.getInstance().onRenderOverlay(event.getMatrixStack());
        }
        if (JourneymapClient.getInstance().getActiveMiniMapProperties().hideEffectIcons.get()) {
            shouldPop = false;
            // Cancelling hides the icons; shouldPop stays false because nothing was pushed.
            event.setCanceled(true);
        } else {
            // A push is attempted only for an event that is not cancelled, and is recorded only
            // when preOverlay returns true.
            shouldPop = !event.isCanceled() && HudOverlayHandler.getInstance().preOverlay(event.getMatrixStack());
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void postEffects(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.POTION_ICONS) return;
        // Runs at HIGHEST so the pushed state is popped before lower-priority post handlers
        // receive the event.
        if (shouldPop) {
            HudOverlayHandler.getInstance().postOverlay(event.getMatrixStack());
            shouldPop = false;
        }
        if (getLayer() == MinimapHudRenderLayer.AfterEffects) {
            HudOverlayHandler.getInstance().onRenderOverlay(event.getMatrixStack());
        }
    }

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onRenderOverlayDebug(RenderGameOverlayEvent.Text event) {
        HudOverlayHandler.getInstance().onRenderOverlayDebug(event.getLeft());
    }
}
