package journeymap.client.event.handlers;

import net.minecraft.util.text.ITextComponent;

/**
 * Looks at chat messages the client receives for waypoints and shares, and rewrites them.
 */
public class ChatEventHandler {

    private static final ChatEventHandler INSTANCE = new ChatEventHandler();

    public static ChatEventHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @return the message to show in place of the received one, or null (or the same message)
     * to show it as it is
     */
    public ITextComponent onClientChatEventReceived(ITextComponent message) {
        return null; // SKELETON
    }
}
