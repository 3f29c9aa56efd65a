// Stand-in for Minecraft's SCustomPayloadPlayPacket: bytes on a named channel from the server to the
// client (as Forge's mod channels send them); the client reads at most 1048576 bytes.
package net.minecraft.network.play.server;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public class SCustomPayloadPlayPacket implements IPacket<ClientPlayNetHandler> {
    /** The most bytes the client accepts in one payload. */
    public static final int MAX_PAYLOAD_SIZE = 1048576;
    private final ResourceLocation channel;
    private final byte[] data;

    public SCustomPayloadPlayPacket(ResourceLocation channel, PacketBuffer data) {
        this.channel = channel;
        this.data = data.toByteArray();
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_147240_a(this);
    }

    /** Forge's getName: the channel. */
    public ResourceLocation getName() {
        return channel;
    }

    /** Forge's getInternalData: the bytes, in a new buffer to read from. */
    public PacketBuffer getInternalData() {
        return new PacketBuffer(data);
    }

    public int getSize() {
        return data.length;
    }
}
