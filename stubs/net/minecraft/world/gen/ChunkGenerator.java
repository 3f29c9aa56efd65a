// Stand-in for Minecraft's ChunkGenerator: a plain generator of the stand-in worlds, the same for a
// seed every time. The overworld is rolling land around sea level (62): bedrock, stone, then grass
// and dirt on plains and in forests, sand in deserts and on beaches, gravel under the sea. The
// nether is netherrack between a bedrock floor and roof, with a lava sea (31) and soul sand patches;
// the end is an island of end stone in the void.
package net.minecraft.world.gen;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeContainer;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.chunk.Chunk;

public class ChunkGenerator {
    /** The overworld's sea: water up to this y. */
    private static final int SEA_LEVEL = 62;
    /** The nether's lava sea: lava up to this y. */
    private static final int LAVA_LEVEL = 31;
    private final RegistryKey<World> dimension;
    private final long seed;

    public ChunkGenerator(RegistryKey<World> dimension, long seed) {
        this.dimension = dimension;
        this.seed = seed;
    }

    /** A number in [0, 1) fixed for the seed, the salt and the cell. */
    private double random(long salt, int x, int z) {
        long h = seed * 6364136223846793005L + salt;
        h ^= x * 0x9E3779B97F4A7C15L;
        h = (h ^ (h >>> 29)) * 0xBF58476D1CE4E5B9L;
        h ^= z * 0xC2B2AE3D27D4EB4FL;
        h = (h ^ (h >>> 32)) * 0x94D049BB133111EBL;
        h ^= h >>> 29;
        return (h >>> 11) * 0x1.0p-53;
    }

    /** Smooth value noise in [0, 1) over cells of the given size. */
    private double noise(long salt, int x, int z, int size) {
        int cx = Math.floorDiv(x, size);
        int cz = Math.floorDiv(z, size);
        double fx = smooth((double) Math.floorMod(x, size) / size);
        double fz = smooth((double) Math.floorMod(z, size) / size);
        double top = lerp(random(salt, cx, cz), random(salt, cx + 1, cz), fx);
        double bottom = lerp(random(salt, cx, cz + 1), random(salt, cx + 1, cz + 1), fx);
        return lerp(top, bottom, fz);
    }

    private static double smooth(double t) {
        return t * t * (3 - 2 * t);
    }

    private static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    /** The overworld's surface: the y of the top solid block. */
    public int surfaceHeight(int x, int z) {
        return SEA_LEVEL + (int) Math.round((noise(1, x, z, 48) - 0.45) * 16 + (noise(2, x, z, 12) - 0.5) * 4);
    }

    /** The biome at a block column (a chunk keeps the one at the centre of each 4x4 cell). */
    public RegistryKey<Biome> biomeKey(int x, int z) {
        if (dimension == World.field_234919_h_) {
            return Biomes.field_76778_j;
        }
        if (dimension == World.field_234920_i_) {
            return Biomes.field_76779_k;
        }
        int height = surfaceHeight(x, z);
        if (height < SEA_LEVEL - 1) {
            return Biomes.field_76771_b;
        }
        if (height <= SEA_LEVEL + 1) {
            return Biomes.field_76787_r;
        }
        double moisture = noise(3, x, z, 64);
        return moisture < 0.35 ? Biomes.field_76769_d : moisture < 0.65 ? Biomes.field_76772_c : Biomes.field_76767_f;
    }

    /** Makes the chunk at the position for the world. */
    public Chunk generate(World world, ChunkPos pos) {
        Biome[] cells = new Biome[16];
        for (int cz = 0; cz < 4; cz++) {
            for (int cx = 0; cx < 4; cx++) {
                int x = (pos.field_77276_a << 4) + cx * 4 + 2;
                int z = (pos.field_77275_b << 4) + cz * 4 + 2;
                cells[cx + cz * 4] = WorldGenRegistries.field_243657_i.func_243576_d(biomeKey(x, z));
            }
        }
        Chunk chunk = new Chunk(world, pos, new BiomeContainer(cells));
        BlockPos.Mutable at = new BlockPos.Mutable(0, 0, 0);
        for (int lz = 0; lz < 16; lz++) {
            for (int lx = 0; lx < 16; lx++) {
                int x = (pos.field_77276_a << 4) + lx;
                int z = (pos.field_77275_b << 4) + lz;
                if (dimension == World.field_234919_h_) {
                    nether(chunk, at, lx, lz, x, z);
                } else if (dimension == World.field_234920_i_) {
                    end(chunk, at, lx, lz, x, z);
                } else {
                    overworld(chunk, at, lx, lz, x, z);
                }
            }
        }
        return chunk;
    }

    private static void fill(Chunk chunk, BlockPos.Mutable at, int lx, int lz, int fromY, int toY, Block block) {
        BlockState state = block.func_176223_P();
        for (int y = fromY; y <= toY; y++) {
            at.func_181079_c(lx, y, lz);
            chunk.func_177436_a(at, state, false);
        }
    }

    private void overworld(Chunk chunk, BlockPos.Mutable at, int lx, int lz, int x, int z) {
        int height = surfaceHeight(x, z);
        RegistryKey<Biome> biome = biomeKey(x - Math.floorMod(x, 4) + 2, z - Math.floorMod(z, 4) + 2);
        fill(chunk, at, lx, lz, 0, 0, Blocks.field_150357_h);
        int bedrockTop = random(4, x, z) < 0.5 ? 2 : 1;
        fill(chunk, at, lx, lz, 1, bedrockTop, Blocks.field_150357_h);
        fill(chunk, at, lx, lz, bedrockTop + 1, height - 4, Blocks.field_150348_b);
        Block top;
        Block under;
        if (biome == Biomes.field_76771_b) {
            top = random(5, x, z) < 0.6 ? Blocks.field_150351_n : Blocks.field_150354_m;
            under = Blocks.field_150346_d;
        } else if (biome == Biomes.field_76787_r || biome == Biomes.field_76769_d) {
            top = Blocks.field_150354_m;
            under = Blocks.field_150354_m;
        } else {
            top = height < SEA_LEVEL ? Blocks.field_150346_d : Blocks.field_196658_i;
            under = Blocks.field_150346_d;
        }
        fill(chunk, at, lx, lz, height - 3, height - 1, under);
        fill(chunk, at, lx, lz, height, height, top);
        if (height < SEA_LEVEL) {
            fill(chunk, at, lx, lz, height + 1, SEA_LEVEL, Blocks.field_150355_j);
        }
    }

    private void nether(Chunk chunk, BlockPos.Mutable at, int lx, int lz, int x, int z) {
        int floor = 25 + (int) Math.round(noise(6, x, z, 24) * 18);
        int ceiling = 96 + (int) Math.round(noise(7, x, z, 24) * 14);
        fill(chunk, at, lx, lz, 0, 0, Blocks.field_150357_h);
        fill(chunk, at, lx, lz, 127, 127, Blocks.field_150357_h);
        fill(chunk, at, lx, lz, 1, floor, Blocks.field_150424_aL);
        if (noise(8, x, z, 10) > 0.7) {
            fill(chunk, at, lx, lz, floor - 2, floor, Blocks.field_150425_aM);
        }
        fill(chunk, at, lx, lz, ceiling, 126, Blocks.field_150424_aL);
        if (floor < LAVA_LEVEL) {
            fill(chunk, at, lx, lz, floor + 1, LAVA_LEVEL, Blocks.field_150353_l);
        }
    }

    private void end(Chunk chunk, BlockPos.Mutable at, int lx, int lz, int x, int z) {
        double distance = Math.sqrt((double) x * x + (double) z * z);
        double radius = 90 + noise(9, x, z, 32) * 40;
        if (distance >= radius) {
            return;
        }
        int top = 52 + (int) Math.round(noise(10, x, z, 16) * 8 - distance / 20);
        int bottom = 40 + (int) Math.round(distance / 4);
        fill(chunk, at, lx, lz, Math.min(bottom, top), top, Blocks.field_150377_bs);
    }
}
