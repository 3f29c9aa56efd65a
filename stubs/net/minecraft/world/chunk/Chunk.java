// Stand-in for Minecraft's Chunk: a 16x16 column of a world, 256 blocks high, holding its block
// states (in sections of 16 blocks' height, an empty section being all air), its biomes and its
// heightmaps, kept up to date as blocks change.
package net.minecraft.world.chunk;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeContainer;
import net.minecraft.world.gen.Heightmap;

public class Chunk {
    private static final int AIR_ID = Block.func_196246_j(Blocks.field_150350_a.func_176223_P());
    private final ChunkPos pos;
    private final short[][] sections = new short[16][];
    private final BiomeContainer biomes;
    private final Map<Heightmap.Type, Heightmap> heightmaps = new EnumMap<>(Heightmap.Type.class);

    /** A chunk of the world (which the chunk need not keep: nothing asks it for its world), all air. */
    public Chunk(World world, ChunkPos pos, BiomeContainer biomes) {
        this.pos = pos;
        this.biomes = biomes;
        for (Heightmap.Type type : Heightmap.Type.values()) {
            heightmaps.put(type, new Heightmap(type));
        }
    }

    /** A copy of the chunk (as the server sends it to a client); the biomes, which do not change, are shared. */
    public Chunk copy() {
        Chunk copy = new Chunk(null, pos, biomes);
        for (int i = 0; i < sections.length; i++) {
            copy.sections[i] = sections[i] == null ? null : sections[i].clone();
        }
        for (Map.Entry<Heightmap.Type, Heightmap> e : heightmaps.entrySet()) {
            copy.heightmaps.put(e.getKey(), e.getValue().copy());
        }
        return copy;
    }

    /** getPos */
    public ChunkPos func_76632_l() {
        return pos;
    }

    /** getBiomes */
    public BiomeContainer func_225549_i_() {
        return biomes;
    }

    /** getHeight: the build height */
    public int func_217301_I() {
        return 256;
    }

    /** getBlockState: outside 0-255 the void's air */
    public BlockState func_180495_p(BlockPos pos) {
        int y = pos.func_177956_o();
        if (y < 0 || y >= 256) {
            return Blocks.field_201940_ji.func_176223_P();
        }
        short[] section = sections[y >> 4];
        return section == null ? Blocks.field_150350_a.func_176223_P() : Block.func_196257_b(section[index(pos.func_177958_n(), y, pos.func_177952_p())]);
    }

    private static int index(int x, int y, int z) {
        return (x & 15) | (z & 15) << 4 | (y & 15) << 8;
    }

    /** setBlockState: the state before, or null when it was the same; the column's heights follow. */
    public BlockState func_177436_a(BlockPos pos, BlockState state, boolean isMoving) {
        int y = pos.func_177956_o();
        if (y < 0 || y >= 256) {
            return null;
        }
        BlockState old = func_180495_p(pos);
        if (old == state) {
            return null;
        }
        short[] section = sections[y >> 4];
        if (section == null) {
            section = new short[4096];
            java.util.Arrays.fill(section, (short) AIR_ID);
            sections[y >> 4] = section;
        }
        section[index(pos.func_177958_n(), y, pos.func_177952_p())] = (short) Block.func_196246_j(state);
        updateHeights(pos.func_177958_n() & 15, y, pos.func_177952_p() & 15, state);
        return old;
    }

    /** The column's heights after a block changed: raised to a block that now counts, lowered below one that no longer does. */
    private void updateHeights(int x, int y, int z, BlockState state) {
        BlockPos.Mutable at = new BlockPos.Mutable(x, 0, z);
        for (Heightmap heightmap : heightmaps.values()) {
            int height = heightmap.func_202273_a(x, z);
            if (heightmap.getType().func_222684_d().test(state)) {
                if (y + 1 > height) {
                    heightmap.func_202272_a(x, z, y + 1);
                }
            } else if (y + 1 == height) {
                int below = 0;
                for (int by = y - 1; by >= 0; by--) {
                    if (sections[by >> 4] != null && heightmap.getType().func_222684_d().test(func_180495_p(at.func_185336_p(by)))) {
                        below = by + 1;
                        break;
                    }
                }
                heightmap.func_202272_a(x, z, below);
            }
        }
    }

    /** getTopBlockY: the y of the top block for the type at local x and z (-1 for an empty column) */
    public int func_201576_a(Heightmap.Type type, int x, int z) {
        return heightmaps.get(type).func_202273_a(x & 15, z & 15) - 1;
    }
}
