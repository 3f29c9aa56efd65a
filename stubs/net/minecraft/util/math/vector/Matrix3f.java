// Stand-in for Minecraft's Matrix3f: a 3x3 float matrix (row-major).
package net.minecraft.util.math.vector;

public final class Matrix3f {
    final float[] m = new float[9];

    /** setIdentity */
    public void func_226119_c_() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[4] = m[8] = 1;
    }

    /** mul: this = this * other */
    public void func_226118_b_(Matrix3f other) {
        float[] r = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    r[i * 3 + j] += m[i * 3 + k] * other.m[k * 3 + j];
                }
            }
        }
        System.arraycopy(r, 0, m, 0, 9);
    }

    /** copy */
    public Matrix3f func_226121_d_() {
        Matrix3f copy = new Matrix3f();
        System.arraycopy(m, 0, copy.m, 0, 9);
        return copy;
    }
}
