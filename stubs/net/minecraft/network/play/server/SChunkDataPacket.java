// Stand-in for Minecraft's SChunkDataPacket: a chunk (its blocks, biomes and heightmaps) for the
// client, which loads its own copy.
package net.minecraft.network.play.server;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.world.chunk.Chunk;

public class SChunkDataPacket implements IPacket<ClientPlayNetHandler> {
    private final Chunk chunk;

    public SChunkDataPacket(Chunk chunk) {
        this.chunk = chunk.copy();
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_147263_a(this);
    }

    /** The chunk as the client world keeps it: the copy made when the packet was sent. */
    public Chunk makeChunk() {
        return chunk;
    }
}
