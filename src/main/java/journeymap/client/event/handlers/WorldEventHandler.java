/*
 * Handles a world unload while the client is enabled. The chunk monitor is always told first.
 * Palettes close, mapping stops and features reset only when a local player exists and its world
 * matches the unloading one. Any exception is logged instead of thrown.
 */
package journeymap.client.event.handlers;

import journeymap.client.JourneymapClient;
import journeymap.client.cartography.color.ColorManager;
import journeymap.client.feature.FeatureManager;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.IWorld;

public class WorldEventHandler {

    public void onUnload(IWorld world) {
        // When the client is disabled nothing runs here, including the chunk monitor notification.
        if (JourneymapClient.getInstance().enabled()) {
            try {
                ChunkMonitorHandler.getInstance().onWorldUnload(world);

                // Unload things when the player's current world unloads
                PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
                // Both worlds give a value that is compared with equals. An unload of a world
                // whose value differs, or one with no player present, reaches only the chunk
                // monitor.
                if (player != null && player.func_130014_f_().func_230315_m_().equals(world.func_230315_m_())) {
                    ColorManager.INSTANCE.closePalettes();
                    JourneymapClient.getInstance().stopMapping();
                    FeatureManager.getInstance().reset();
                }
            } catch (Exception e) {
                // An exception from any step skips the steps after it, but it never propagates to
                // the caller.
                Journeymap.getLogger().error("Error handling WorldEvent.Unload", e);
            }
        }
    }
}
