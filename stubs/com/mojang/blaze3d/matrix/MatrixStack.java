// Stand-in for blaze3d's MatrixStack: a stack of pose and normal matrices.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        Matrix4f pose = new Matrix4f();
        pose.func_226591_a_();
        Matrix3f normal = new Matrix3f();
        normal.func_226119_c_();
        stack.add(new Entry(pose, normal));
    }

    /** translate */
    public void func_227861_a_(double x, double y, double z) {
        stack.getLast().pose.func_226595_a_(Matrix4f.func_226599_b_((float) x, (float) y, (float) z));
    }

    /** scale */
    public void func_227862_a_(float x, float y, float z) {
        // Only the pose is scaled here; blaze3d's MatrixStack also scales the normal matrix by the
        // inverse factors, or flips it for a negative uniform scale.
        stack.getLast().pose.func_226595_a_(Matrix4f.func_226593_a_(x, y, z));
    }

    /** push */
    public void func_227860_a_() {
        Entry last = stack.getLast();
        stack.addLast(new Entry(last.pose.func_226601_d_(), last.normal.func_226121_d_()));
    }

    /** pop */
    public void func_227865_b_() {
        stack.removeLast();
    }

    /** getLast */
    public Entry func_227866_c_() {
        return stack.getLast();
    }

    public static final class Entry {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Entry(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** getMatrix */
        public Matrix4f func_227870_a_() {
            return pose;
        }

        /** getNormal */
        public Matrix3f func_227872_b_() {
            return normal;
        }
    }
}
