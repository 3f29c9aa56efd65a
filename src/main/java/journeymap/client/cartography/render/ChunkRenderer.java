package journeymap.client.cartography.render;

import journeymap.client.cartography.color.RGB;
import journeymap.client.model.block.BlockMD;
import journeymap.client.model.chunk.ChunkMD;
import journeymap.client.model.chunk.ChunkRenderContext;

import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;

/**
 * Paints a chunk's columns into a map image, a pixel a column, within a render pass over the chunk
 * and its neighbours. Each column takes the colour of the block the map shows there, lighter where
 * the land rises from its west and north neighbours and darker where it falls.
 */
public abstract class ChunkRenderer {
    /**
     * The height of a column with no block to show.
     */
    protected static final int NO_BLOCK = Integer.MIN_VALUE;

    /**
     * Paints the chunk with its north-west corner at the image's pixel (imageX, imageZ).
     *
     * @param vSlice the underground slice, for the renderers of underground maps
     */
    public void render(NativeImage image, int imageX, int imageZ, ChunkMD chunkMd, Integer vSlice) {
        ChunkRenderContext context = ChunkRenderContext.instance();
        // The context is ended in finally, so it ends even when a column throws.
        context.begin(chunkMd);
        try {
            ChunkPos coord = chunkMd.getCoord();
            // A neighbour chunk that is not in the context is null. Its edge then takes the
            // column's own height, so it is drawn flat.
            ChunkMD west = context.getChunkMD(ChunkPos.func_77272_a(coord.field_77276_a - 1, coord.field_77275_b));
            ChunkMD north = context.getChunkMD(ChunkPos.func_77272_a(coord.field_77276_a, coord.field_77275_b - 1));
            // Heights are worked out once. Index i = z * 16 + x, so i & 15 is x and i >> 4 is z.
            int[] heights = new int[256];
            for (int i = 0; i < 256; i++) {
                heights[i] = getTopY(chunkMd, i & 15, i >> 4, vSlice);
            }
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    int y = heights[z * 16 + x];
                    // The first column compares with the east column (x 15) of the west chunk, at
                    // the same z.
                    int westY = x > 0 ? heights[z * 16 + x - 1] : west == null ? y : getTopY(west, 15, z, vSlice);
                    int northY = z > 0 ? heights[(z - 1) * 16 + x] : north == null ? y : getTopY(north, x, 15, vSlice);
                    // A shown block is forced opaque; an empty column keeps the alpha its empty
                    // colour gives.
                    int argb = y == NO_BLOCK ? getEmptyColor(chunkMd, x, z, vSlice) : 0xFF000000 | getColor(chunkMd, x, y, z, westY, northY, vSlice);
                    // The image keeps its pixels in alpha, blue, green, red order: swapping red
                    // and blue turns one order into the other either way.
                    image.func_195700_a(imageX + x, imageZ + z, argb & 0xFF000000 | RGB.rgbaToRgb(argb));
                }
            }
        } finally {
            context.end();
        }
    }

    /**
     * The y of the block the map shows at the column, or {@link #NO_BLOCK}.
     */
    protected abstract int getTopY(ChunkMD chunkMd, int localX, int localZ, Integer vSlice);

    /**
     * The colour (0xAARRGGBB) of a column with no block to show: none.
     */
    protected int getEmptyColor(ChunkMD chunkMd, int localX, int localZ, Integer vSlice) {
        return 0;
    }

    /**
     * The column's colour (0xRRGGBB): its block's colour, shaded by the slope to its neighbours.
     */
    protected int getColor(ChunkMD chunkMd, int localX, int y, int localZ, int westY, int northY, Integer vSlice) {
        BlockPos pos = new BlockPos(chunkMd.toWorldX(localX), y, chunkMd.toWorldZ(localZ));
        int color = BlockMD.get(chunkMd.getChunkBlockState(pos)).getBlockColor(pos);
        int rise = 0;
        for (int neighbourY : new int[]{westY, northY}) {
            if (neighbourY != NO_BLOCK) {
                // Each step is clamped to ±2, so rise is within -4..4 and the factor within
                // 0.76..1.24. For example, 3 above west and 1 below north gives 2 - 1 = 1, or
                // 1.06.
                rise += Math.max(-2, Math.min(2, y - neighbourY));
            }
        }
        return scale(color, 1 + rise * 0.06f);
    }

    /**
     * The colour with each channel scaled by the factor (and kept within 0..255).
     */
    protected static int scale(int rgb, float factor) {
        int result = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            // Only the top is clamped; the factors used here are never negative.
            result |= Math.min(255, Math.round((rgb >> shift & 0xFF) * factor)) << shift;
        }
        return result;
    }
}
