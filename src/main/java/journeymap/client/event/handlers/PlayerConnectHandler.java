package journeymap.client.event.handlers;

/**
 * Starts the client's session when the player joins a world and ends it when the player leaves.
 */
public class PlayerConnectHandler {

    public void onConnect() {
        // SKELETON
    }

    public void onDisconnect() {
        // SKELETON
    }
}
