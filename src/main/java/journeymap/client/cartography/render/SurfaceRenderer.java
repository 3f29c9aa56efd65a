package journeymap.client.cartography.render;

import journeymap.client.model.chunk.ChunkMD;

import net.minecraft.util.math.BlockPos;

/**
 * Renders the day map: the top block of each column, as the sky sees it.
 */
public class SurfaceRenderer extends ChunkRenderer {
    /**
     * The first block at or below the column's surface height that is not air.
     */
    @Override
    protected int getTopY(ChunkMD chunkMd, int localX, int localZ, Integer vSlice) {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        // Starts one below the height that getHeight gives and walks down to getMinY. A column of
        // only air gives NO_BLOCK.
        for (int y = chunkMd.getHeight(pos.func_181079_c(localX, 0, localZ)) - 1; y >= chunkMd.getMinY(); y--) {
            if (!chunkMd.getChunkBlockState(pos.func_181079_c(localX, y, localZ)).func_196958_f()) {
                return y;
            }
        }
        return NO_BLOCK;
    }
}
