// Stand-in for Minecraft's CCustomPayloadPacket: bytes on a named channel from the client to the
// server (as Forge's mod channels send them); the server reads at most 32767 bytes.
package net.minecraft.network.play.client;

import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.util.ResourceLocation;

public class CCustomPayloadPacket implements IPacket<ServerPlayNetHandler> {
    /** The most bytes the server accepts in one payload. */
    public static final int MAX_PAYLOAD_SIZE = 32767;
    private final ResourceLocation channel;
    private final byte[] data;

    public CCustomPayloadPacket(ResourceLocation channel, PacketBuffer data) {
        this.channel = channel;
        this.data = data.toByteArray();
    }

    @Override
    public void func_148833_a(ServerPlayNetHandler handler) {
        handler.func_147349_a(this);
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
