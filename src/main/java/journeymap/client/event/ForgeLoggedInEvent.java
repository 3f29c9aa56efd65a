/*
 * Keeps one PlayerConnectHandler for as long as this handler lives, so the login and logout
 * callbacks act on the same object and any state it holds.
 */
package journeymap.client.event;

import journeymap.client.event.handlers.PlayerConnectHandler;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forwards client login and logout events to the player connect handler.
 */
public class ForgeLoggedInEvent implements ForgeEventHandlerManager.EventHandler {

    /**
     * Created once in the constructor and shared by onConnect and onDisconnect.
     */
    private final PlayerConnectHandler playerConnectHandler;

    public ForgeLoggedInEvent() {
        playerConnectHandler = new PlayerConnectHandler();
    }

    @SubscribeEvent
    public void onConnect(ClientPlayerNetworkEvent.LoggedInEvent event) {
        playerConnectHandler.onConnect();
    }

    @SubscribeEvent
    public void onDisconnect(ClientPlayerNetworkEvent.LoggedOutEvent event) {
        playerConnectHandler.onDisconnect();
    }
}
