// Stand-in for Minecraft's Matrix4f: a 4x4 float matrix (row-major).
package net.minecraft.util.math.vector;

public final class Matrix4f {
    final float[] m = new float[16];

    /** setIdentity */
    public void func_226591_a_() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[5] = m[10] = m[15] = 1;
    }

    /** mul: this = this * other */
    public void func_226595_a_(Matrix4f other) {
        float[] r = new float[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                float s = 0;
                for (int k = 0; k < 4; k++) {
                    s += m[i * 4 + k] * other.m[k * 4 + j];
                }
                r[i * 4 + j] = s;
            }
        }
        System.arraycopy(r, 0, m, 0, 16);
    }

    /** copy */
    public Matrix4f func_226601_d_() {
        Matrix4f copy = new Matrix4f();
        System.arraycopy(m, 0, copy.m, 0, 16);
        return copy;
    }

    /** makeTranslate */
    public static Matrix4f func_226599_b_(float x, float y, float z) {
        Matrix4f t = new Matrix4f();
        t.func_226591_a_();
        t.m[3] = x;
        t.m[7] = y;
        t.m[11] = z;
        return t;
    }

    /** makeScale */
    public static Matrix4f func_226593_a_(float x, float y, float z) {
        Matrix4f s = new Matrix4f();
        s.m[0] = x;
        s.m[5] = y;
        s.m[10] = z;
        s.m[15] = 1;
        return s;
    }

    /** Transforms a point: {x, y} of (x, y, 0, 1). */
    public float[] transform(float x, float y) {
        // Minecraft's Matrix4f has no such method; points there are transformed through
        // Vector4f.transform(Matrix4f).
        return new float[]{m[0] * x + m[1] * y + m[3], m[4] * x + m[5] * y + m[7]};
    }
}
