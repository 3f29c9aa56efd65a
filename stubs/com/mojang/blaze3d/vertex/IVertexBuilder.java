// Stand-in for blaze3d's IVertexBuilder: vertices are built by chained calls (position, colour,
// texture coordinates...) and ended with endVertex; a position through a matrix and a colour of
// 0-1 parts reach the builder's own position and colour calls.
package com.mojang.blaze3d.vertex;

import net.minecraft.util.math.vector.Matrix4f;

public interface IVertexBuilder {
    /** pos */
    IVertexBuilder func_225582_a_(double x, double y, double z);

    /** color (0-255) */
    IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha);

    /** tex */
    IVertexBuilder func_225583_a_(float u, float v);

    /** endVertex */
    void func_181675_d();

    /** color (0-1) */
    default IVertexBuilder func_227885_a_(float red, float green, float blue, float alpha) {
        return func_225586_a_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /** pos, transformed by the matrix */
    default IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) {
        float[] p = matrix.transform(x, y);
        // z skips the matrix here; blaze3d transforms all three coordinates.
        return func_225582_a_(p[0], p[1], z);
    }
}
