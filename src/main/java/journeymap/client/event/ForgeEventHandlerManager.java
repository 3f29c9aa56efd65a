package journeymap.client.event;

import journeymap.client.command.ClientCommandInvoker;
import journeymap.client.event.handlers.KeybindingHandler;

import net.minecraftforge.common.MinecraftForge;

/**
 * Registers the client's Forge event listeners.
 */
public class ForgeEventHandlerManager {

    /**
     * Creates the EventHandler instances and registers them on the Forge event bus; called once,
     * at client start.
     */
    public static void registerHandlers() {
        // New instances on each call: calling this again would register a second listener for
        // these, and their events would be handled twice.
        register(new ForgeLoggedInEvent());
        register(new ForgeWorldEvent());
        register(KeybindingHandler.getInstance());
        register(new ForgeChatEvents());
        register(ClientCommandInvoker.getInstance());
        register(new ForgeHudOverlayEvents());
        register(new ForgeRenderLevelStageEvent());
    }

    private static void register(EventHandler handler) {
        MinecraftForge.EVENT_BUS.register(handler);
    }

    /**
     * A class whose instance methods listen to Forge events; it is registered as an instance.
     */
    public interface EventHandler {
    }
}
