// Stand-in for Minecraft's Chunk: a 16x16 column of a world (empty here).
package net.minecraft.world.chunk;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.gen.Heightmap;

public class Chunk {
    private final ChunkPos pos;

    public Chunk() {
        this(new ChunkPos(0, 0));
    }

    public Chunk(ChunkPos pos) {
        this.pos = pos;
    }

    /** getPos */
    public ChunkPos func_76632_l() {
        return pos;
    }

    /** getBlockState: the block at a world position in this chunk (x and z masked) */
    public BlockState func_180495_p(BlockPos pos) {
        return Blocks.field_201940_ji.func_176223_P();
    }

    /** getTopBlockY: the y of the column's top block of the heightmap kind (x and z masked) */
    public int func_201576_a(Heightmap.Type type, int x, int z) {
        return -1;
    }

    /** getHeight: the build height */
    public int func_217301_I() {
        return 256;
    }
}
