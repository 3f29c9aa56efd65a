// Stand-in for Forge's ClientChatEvent: the player is about to send a chat line; cancel to keep it.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ClientChatEvent extends Event {
    /**
     * This stub has no setMessage, unlike Forge, so listeners cannot rewrite the line; only
     * cancelling has an effect.
     */
    private final String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
