// Stand-in for Minecraft's IBlockReader: reads blocks, fluids and block light of a world.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.fluid.FluidState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.vector.Vector3d;

public interface IBlockReader {
    /** getTileEntity */
    TileEntity func_175625_s(BlockPos pos);

    /** getBlockState */
    BlockState func_180495_p(BlockPos pos);

    /** getFluidState */
    FluidState func_204610_c(BlockPos pos);

    /** getLightValue: the light a block gives (no block gives light here) */
    default int func_217298_h(BlockPos pos) {
        // This is always 0 here, while Minecraft takes the block state's light.
        return 0;
    }

    /** getMaxLightLevel */
    default int func_201572_C() {
        return 15;
    }

    /** getHeight: the build height */
    default int func_217301_I() {
        return 256;
    }

    /** rayTraceBlocks: blocks here have no shapes, so every ray misses at its end */
    default BlockRayTraceResult func_217299_a(RayTraceContext context) {
        // This never hits a block, unlike Minecraft's trace.
        Vector3d end = context.func_222250_a();
        return BlockRayTraceResult.func_216352_a(end, null, new BlockPos(end.field_72450_a, end.field_72448_b, end.field_72449_c));
    }

    /** rayTraceBlocks through one block's shape: null, as no shape holds a box */
    default BlockRayTraceResult func_217296_a(Vector3d start, Vector3d end, BlockPos pos, VoxelShape shape, BlockState state) {
        return null;
    }
}
