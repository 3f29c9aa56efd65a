// Stand-in for Minecraft's CChatMessagePacket: a chat line or command the player sends.
package net.minecraft.network.play.client;

import net.minecraft.network.IPacket;
import net.minecraft.network.play.ServerPlayNetHandler;

public class CChatMessagePacket implements IPacket<ServerPlayNetHandler> {
    private final String message;

    public CChatMessagePacket(String message) {
        this.message = message.length() > 256 ? message.substring(0, 256) : message;
    }

    @Override
    public void func_148833_a(ServerPlayNetHandler handler) {
        handler.func_147354_a(this);
    }

    /** getMessage */
    public String func_149439_c() {
        return message;
    }
}
