/*
 * Serves as a single shared block and biome reader for map rendering. Block states come from
 * JourneyMap's chunk render context rather than the live world. Biomes come through a chain of
 * fallbacks: loaded chunk data, the snapshot cache, the integrated server in singleplayer, and
 * finally a default biome. Tile entity, fluid, light, height and ray-trace queries go straight to
 * the client world from getWorld(), so they assume one is loaded. Biome tint blending averages the
 * resolver colour over a square of neighbouring columns.
 */
package journeymap.client.world;

import javax.annotation.Nullable;

import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.chunk.ChunkRenderContext;
import journeymap.common.chunk.JMChunkCache;
import journeymap.common.chunk.JMChunkSnapshot;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.fluid.FluidState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.CubeCoordinateIterator;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.IBlockDisplayReader;
import net.minecraft.world.LightType;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.lighting.WorldLightManager;

import org.jetbrains.annotations.NotNull;

public enum JmBlockAccess implements IBlockDisplayReader {

    INSTANCE;

    @Override
    public TileEntity func_175625_s(@NotNull BlockPos pos) {
        // Unlike func_180495_p, this reads the live client world and not the chunk render context.
        return getWorld().func_175625_s(pos);
    }

    @Override
    public BlockState func_180495_p(@NotNull BlockPos pos) {
        // Positions beyond ±30,000,000 horizontally, or outside Y 0 to 255, read as air without
        // touching any chunk data.
        if (!isValid(pos)) {
            return Blocks.field_150350_a.func_176223_P();
        }

        ChunkMD chunkMD = getChunkMDFromBlockCoords(pos);
        if (chunkMD != null && chunkMD.hasChunk()) {
            // Chunk data is indexed by local coordinates, so x and z are masked to 0 to 15 while Y
            // stays absolute; for example, block x = -3 gives -3 & 15 = 13.
            return chunkMD.getChunkBlockState(new BlockPos(pos.func_177958_n() & 15, pos.func_177956_o(), pos.func_177952_p() & 15));
        } else {
            // Chunks missing from the render context, or holding no loaded data, also read as air.
            return Blocks.field_150350_a.func_176223_P();
        }
    }

    @Override
    public FluidState func_204610_c(@NotNull BlockPos blockPos) {
        return getWorld().func_204610_c(blockPos);
    }

    @Override
    public int func_217298_h(@NotNull BlockPos pos) {
        return getWorld().func_217298_h(pos);
    }

    @Override
    public int func_201572_C() {
        return getWorld().func_201572_C();
    }

    public int getHeight() {
        return getWorld().func_234938_ad_();
    }

    public int getMinBuildHeight() {
        // Fixed at 0, which matches the lower Y bound enforced by isValid.
        return 0;
    }

    @Override
    public int func_217301_I() {
        return getWorld().func_217301_I();
    }

    @Override
    public BlockRayTraceResult func_217299_a(RayTraceContext context) {
        return getWorld().func_217299_a(context);
    }

    @Nullable
    @Override
    public BlockRayTraceResult func_217296_a(Vector3d start, Vector3d end, BlockPos blockPos, VoxelShape voxelShape, BlockState blockState) {
        return getWorld().func_217296_a(start, end, blockPos, voxelShape, blockState);
    }

    @Nullable
    public Biome getBiome(BlockPos pos) {
        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        if (world == null) {
            return null;
        }
        // Uses the biome registry entry for Biomes.field_76772_c as the default when no other
        // source knows the position.
        return getBiome(pos, world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_243576_d(Biomes.field_76772_c));
    }

    @Nullable
    public Biome getBiome(BlockPos pos, Biome defaultBiome) {
        // The caller's default is used only after the chunk, snapshot and server lookups all fail,
        // so the result is null only when that default is null.
        Biome biome = getBiomeOrNull(pos);
        if (biome != null) {
            return biome;
        }

        Biome serverBiome = serverBiomeOrNull(pos);
        return serverBiome != null ? serverBiome : defaultBiome;
    }

    @Nullable
    public Biome getBiomeForInfo(BlockPos pos) {
        ClientWorld level = Minecraft.func_71410_x().field_71441_e;
        if (level == null) {
            return null;
        }

        Biome biome = getBiomeOrNull(pos);
        if (biome != null) {
            return biome;
        }

        // This is a second snapshot attempt through JMChunkCache.get with the level, after the
        // memory-only lookup inside getBiomeOrNull has already missed.
        JMChunkSnapshot snapshot = JMChunkCache.INSTANCE.get(pos, level);
        if (snapshot != null) {
            Biome snapshotBiome = snapshot.getBiomeHolder(pos);
            if (snapshotBiome != null) {
                return snapshotBiome;
            }
        }

        Biome serverBiome = serverBiomeOrNull(pos);
        if (serverBiome != null) {
            return serverBiome;
        }

        // This is the last resort, reached only when no chunk, snapshot or server source has a
        // biome for the position.
        return level.func_241828_r().func_243612_b(Registry.field_239720_u_).func_243576_d(Biomes.field_76772_c);
    }

    @Nullable
    private Biome serverBiomeOrNull(BlockPos pos) {
        // The server lookup runs only in singleplayer, where an integrated server exists. Any
        // exception yields null, so callers carry on with their own fallbacks.
        if (Minecraft.func_71410_x().func_71356_B()) {
            MinecraftServer server = Minecraft.func_71410_x().func_71401_C();
            if (server != null) {
                try {
                    return server.func_71218_a(DimensionHelper.getDimension(Minecraft.func_71410_x().field_71439_g)).func_226691_t_(pos);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Nullable
    private Biome getBiomeOrNull(BlockPos pos) {
        // Loaded chunk data takes priority over the snapshot cache.
        ChunkMD chunkMD = getChunkMDFromBlockCoords(pos);
        if (chunkMD != null && chunkMD.hasChunk()) {
            Biome biome = chunkMD.getBiome(pos);
            if (biome != null) {
                return biome;
            }
        }
        // Biome-only fallback from the in-memory snapshot cache for chunks that aren't loaded.
        JMChunkSnapshot snapshot = JMChunkCache.INSTANCE.getMemOnly(new ChunkPos(pos).func_201841_a());
        if (snapshot != null) {
            Biome snapshotBiome = snapshot.getBiomeHolder(pos);
            if (snapshotBiome != null) {
                return snapshotBiome;
            }
        }
        return null;
    }

    public World getWorld() {
        return Minecraft.func_71410_x().field_71441_e;
    }

    private boolean isValid(BlockPos pos) {
        return pos.func_177958_n() >= -30000000 && pos.func_177952_p() >= -30000000 && pos.func_177958_n() < 30000000 && pos.func_177952_p() < 30000000 && pos.func_177956_o() >= 0 && pos.func_177956_o() < 256;
    }

    @Nullable
    private ChunkMD getChunkMDFromBlockCoords(BlockPos pos) {
        // Looks the chunk up by its packed ChunkPos long and returns null when the render context
        // has no entry for it.
        return ChunkRenderContext.instance().getChunkMD(new ChunkPos(pos).func_201841_a());
    }

    @Override
    public float func_230487_a_(@NotNull Direction direction, boolean shaded) {
        return getWorld().func_230487_a_(direction, shaded);
    }

    @Override
    public WorldLightManager func_225524_e_() {
        return getWorld().func_225524_e_();
    }

    @Override
    public int func_225525_a_(@NotNull BlockPos blockPos, ColorResolver colorResolver) {
        // The blend radius comes from the client options. A radius r samples (2r+1)² columns at
        // the block's own Y, and radius 0 samples only the block itself.
        int radius = Minecraft.func_71410_x().field_71474_y.field_205217_U;
        int redSum = 0;
        int greenSum = 0;
        int blueSum = 0;
        int validSamples = 0;
        // For example, radius 2 at (10, 64, 10) covers x and z from 8 to 12, which is 25 columns.
        CubeCoordinateIterator cursor3d = new CubeCoordinateIterator(blockPos.func_177958_n() - radius, blockPos.func_177956_o(), blockPos.func_177952_p() - radius, blockPos.func_177958_n() + radius, blockPos.func_177956_o(), blockPos.func_177952_p() + radius);
        BlockPos.Mutable cursor = new BlockPos.Mutable();
        while (cursor3d.func_218301_a()) {
            cursor.func_181079_c(cursor3d.func_218304_b(), cursor3d.func_218302_c(), cursor3d.func_218303_d());
            Biome biome = getBiomeOrNull(cursor);
            if (biome == null) {
                // Columns with no known biome are left out of both the sums and the count, so they
                // don't bias the average.
                continue;
            }
            int sample = colorResolver.getColor(biome, cursor.func_177958_n(), cursor.func_177952_p());
            // Each 8-bit channel is summed separately so that it can be averaged on its own.
            redSum += (sample & 0xFF0000) >> 16;
            greenSum += (sample & 0xFF00) >> 8;
            blueSum += sample & 0xFF;
            validSamples++;
        }
        if (validSamples == 0) {
            // When no column had a biome, this falls back to the single-block getBiome(blockPos),
            // which adds the server lookup and the registry default.
            int sample = colorResolver.getColor(getBiome(blockPos), blockPos.func_177958_n(), blockPos.func_177952_p());
            return sample & 0xFFFFFF;
        }
        // Each channel is averaged with integer division; for example, red sums of 300 over 4
        // samples give 75. The masks then repack the three channels into 0xRRGGBB.
        return (((redSum / validSamples) & 0xFF) << 16) | (((greenSum / validSamples) & 0xFF) << 8) | ((blueSum / validSamples) & 0xFF);
    }

    @Override
    public int func_226658_a_(@NotNull LightType lightType, @NotNull BlockPos blockPos) {
        return getWorld().func_226658_a_(lightType, blockPos);
    }

    @Override
    public int func_226659_b_(@NotNull BlockPos blockPosIn, int amount) {
        return getWorld().func_226659_b_(blockPosIn, amount);
    }

    @Override
    public boolean func_226660_f_(@NotNull BlockPos blockPosIn) {
        return getWorld().func_226660_f_(blockPosIn);
    }
}
