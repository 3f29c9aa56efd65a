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

    /**
     * The name of the player who sent a chat message, or null.
     */
    public static String resolveSenderName(java.util.UUID senderId) {
        return null; // SKELETON
    }

    public ITextComponent onClientChatEventReceived(ITextComponent message, String senderName) {
        return null; // SKELETON
    }
}
