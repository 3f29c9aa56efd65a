/*
 * Hands the world from each world unload event to a single WorldEventHandler created when this
 * handler is constructed.
 */
package journeymap.client.event;

import journeymap.client.event.handlers.WorldEventHandler;

import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ForgeWorldEvent implements ForgeEventHandlerManager.EventHandler {

    private final WorldEventHandler worldEventHandler;

    public ForgeWorldEvent() {
        worldEventHandler = new WorldEventHandler();
    }

    @SubscribeEvent
    public void onUnload(WorldEvent.Unload event) {
        worldEventHandler.onUnload(event.getWorld());
    }

}
