/*
 * Passes each received chat message and its resolved sender name to ChatEventHandler. The
 * displayed message is replaced only when the handler returns a new component; null keeps the
 * original.
 */
package journeymap.client.event;

import journeymap.client.event.handlers.ChatEventHandler;

import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ForgeChatEvents implements ForgeEventHandlerManager.EventHandler {
    @SubscribeEvent
    public void invoke(ClientChatReceivedEvent event){
        String senderName = ChatEventHandler.resolveSenderName(event.getSenderUUID());
        ITextComponent component = ChatEventHandler.getInstance().onClientChatEventReceived(event.getMessage(), senderName);
        if(component != null){
            event.setMessage(component);
        }
    }
}
