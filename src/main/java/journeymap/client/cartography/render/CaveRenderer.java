package journeymap.client.cartography.render;

import journeymap.client.model.chunk.ChunkMD;

import net.minecraft.util.math.BlockPos;

/**
 * Renders an underground map's slice: slice n covers y = 16n to 16n + 15. Each column shows the
 * first floor met going down through the slice (a block with air above it), darker the deeper it
 * lies; a column with no floor in the slice is black where the slice's top is solid rock and
 * empty where it is open.
 */
public class CaveRenderer extends ChunkRenderer {
    @Override
    protected int getTopY(ChunkMD chunkMd, int localX, int localZ, Integer vSlice) {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        // Slice 3 starts at y 48.
        int bottom = vSlice << 4;
        // The block just above the slice counts, so a block at the slice top is a floor only when
        // there is air above it.
        boolean airAbove = isAir(chunkMd, pos.func_181079_c(localX, getSliceTop(chunkMd, vSlice) + 1, localZ));
        for (int y = getSliceTop(chunkMd, vSlice); y >= bottom; y--) {
            boolean air = isAir(chunkMd, pos.func_181079_c(localX, y, localZ));
            if (!air && airAbove) {
                return y;
            }
            airAbove = air;
        }
        return NO_BLOCK;
    }

    @Override
    protected int getEmptyColor(ChunkMD chunkMd, int localX, int localZ, Integer vSlice) {
        // Open space is fully transparent (0); solid rock is opaque black.
        return isAir(chunkMd, new BlockPos(localX, getSliceTop(chunkMd, vSlice), localZ)) ? 0 : 0xFF000000;
    }

    @Override
    protected int getColor(ChunkMD chunkMd, int localX, int y, int localZ, int westY, int northY, Integer vSlice) {
        // Each block below the slice top takes off 1/32: 15 down gives 1 - 15/32, about 0.53.
        return scale(super.getColor(chunkMd, localX, y, localZ, westY, northY, vSlice), 1 - (getSliceTop(chunkMd, vSlice) - y) / 32f);
    }

    /**
     * The top y of the slice, within the world.
     */
    private static int getSliceTop(ChunkMD chunkMd, int vSlice) {
        return Math.min((vSlice << 4) + 15, chunkMd.getChunk().func_217301_I() - 1);
    }

    private static boolean isAir(ChunkMD chunkMd, BlockPos pos) {
        return chunkMd.getChunkBlockState(pos).func_196958_f();
    }
}
