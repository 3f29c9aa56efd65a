// Stand-in for Forge's ClientChatReceivedEvent: a chat message reached the client; listeners may
// replace it, or cancel it so it is not shown.
package net.minecraftforge.client.event;

import java.util.UUID;

import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ClientChatReceivedEvent extends Event {
    private ITextComponent message;
    private final UUID senderUUID;

    /** The chat type is not kept: no listener here asks for it. */
    public ClientChatReceivedEvent(ChatType type, ITextComponent message, UUID senderUUID) {
        this.message = message;
        this.senderUUID = senderUUID;
    }

    public ITextComponent getMessage() {
        return message;
    }

    public void setMessage(ITextComponent message) {
        this.message = message;
    }

    public UUID getSenderUUID() {
        return senderUUID;
    }
}
