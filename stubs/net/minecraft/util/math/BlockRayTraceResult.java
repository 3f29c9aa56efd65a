// Stand-in for Minecraft's BlockRayTraceResult: where a ray met a block, or a miss at the ray's end.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult {
    private final Vector3d hitVec;

    private BlockRayTraceResult(Vector3d hitVec) {
        this.hitVec = hitVec;
    }

    /** createMiss */
    public static BlockRayTraceResult func_216352_a(Vector3d hitVec, Direction face, BlockPos pos) {
        // Face and pos are dropped here, while Minecraft's miss keeps both.
        return new BlockRayTraceResult(hitVec);
    }
}
