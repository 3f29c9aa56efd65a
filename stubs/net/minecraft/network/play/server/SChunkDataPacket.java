// Stand-in for Minecraft's SChunkDataPacket: a chunk (its blocks, biomes and heightmaps) for the
// client, which loads its own copy.
package net.minecraft.network.play.server;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public class SChunkDataPacket implements IPacket<ClientPlayNetHandler> {
    private final Chunk chunk;

    public SChunkDataPacket(Chunk chunk) {
        this.chunk = chunk.copyFor(null);
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_147263_a(this);
    }

    /** getChunkX */
    public int func_149273_e() {
        return chunk.func_76632_l().field_77276_a;
    }

    /** getChunkZ */
    public int func_149271_f() {
        return chunk.func_76632_l().field_77275_b;
    }

    /** The chunk as the client world keeps it. */
    public Chunk makeChunk(World world) {
        return chunk.copyFor(world);
    }
}
