// Stand-in for Minecraft's SChatPacket: a chat message for the client.
package net.minecraft.network.play.server;

import java.util.UUID;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;

public class SChatPacket implements IPacket<ClientPlayNetHandler> {
    private final ITextComponent message;
    private final ChatType type;
    private final UUID sender;

    public SChatPacket(ITextComponent message, ChatType type, UUID sender) {
        this.message = message;
        this.type = type;
        this.sender = sender;
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_147251_a(this);
    }

    /** getChatComponent */
    public ITextComponent func_148915_c() {
        return message;
    }

    /** getType */
    public ChatType func_192590_c() {
        return type;
    }

    /** getSender */
    public UUID func_240810_e_() {
        return sender;
    }
}
