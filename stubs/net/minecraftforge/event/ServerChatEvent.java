// Stand-in for Forge's ServerChatEvent: a player's chat line (not a command) reached the server.
package net.minecraftforge.event;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Not cancelable here, unlike Forge's, so setCanceled(true) on it throws.
 */
public class ServerChatEvent extends Event {
    private final ServerPlayerEntity player;
    private final String message;

    public ServerChatEvent(ServerPlayerEntity player, String message) {
        this.player = player;
        this.message = message;
    }

    public ServerPlayerEntity getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }
}
