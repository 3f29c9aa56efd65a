// Stand-in for Minecraft's Matrix3f: a 3x3 float matrix (row-major).
package net.minecraft.util.math.vector;

public final class Matrix3f {
    final float[] m = new float[9];

    /** setIdentity */
    public void func_226119_c_() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[4] = m[8] = 1;
    }

    /** copy */
    public Matrix3f func_226121_d_() {
        Matrix3f copy = new Matrix3f();
        System.arraycopy(m, 0, copy.m, 0, 9);
        return copy;
    }
}
