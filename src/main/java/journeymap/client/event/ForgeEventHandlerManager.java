package journeymap.client.event;

/**
 * Registers the client's Forge event listeners.
 */
public class ForgeEventHandlerManager {

    // SKELETON: creates the EventHandler instances and registers them on MinecraftForge.EVENT_BUS

    /**
     * A class whose instance methods listen to Forge events; it is registered as an instance.
     */
    public interface EventHandler {
    }
}
