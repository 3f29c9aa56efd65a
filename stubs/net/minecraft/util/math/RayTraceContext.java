// Stand-in for Minecraft's RayTraceContext: a ray, to its end point.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public class RayTraceContext {
    private final Vector3d end;

    /**
     * Only the end is kept here, while Minecraft's context also takes the start, the modes and an
     * entity.
     */
    public RayTraceContext(Vector3d end) {
        this.end = end;
    }

    /** getEndVec */
    public Vector3d func_222250_a() {
        return end;
    }
}
