// Stand-in for Minecraft's BlockPos: a block position.
package net.minecraft.util.math;

import java.util.Objects;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getX */
    public int func_177958_n() {
        return x;
    }

    /** getY */
    public int func_177956_o() {
        return y;
    }

    /** getZ */
    public int func_177952_p() {
        return z;
    }

    /** getCoordinatesAsString */
    public String func_229422_x_() {
        return func_177958_n() + ", " + func_177956_o() + ", " + func_177952_p();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.func_177958_n() == func_177958_n() && p.func_177956_o() == func_177956_o() && p.func_177952_p() == func_177952_p();
    }

    @Override
    public int hashCode() {
        return Objects.hash(func_177958_n(), func_177956_o(), func_177952_p());
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + func_177958_n() + ", y=" + func_177956_o() + ", z=" + func_177952_p() + "}";
    }

    /** A block position that can be moved. */
    public static class Mutable extends BlockPos {
        private int mx;
        private int my;
        private int mz;

        public Mutable() {
            this(0, 0, 0);
        }

        public Mutable(int x, int y, int z) {
            super(0, 0, 0);
            this.mx = x;
            this.my = y;
            this.mz = z;
        }

        /** setPos */
        public BlockPos.Mutable func_181079_c(int x, int y, int z) {
            this.mx = x;
            this.my = y;
            this.mz = z;
            return this;
        }

        /** toImmutable */
        public BlockPos func_185334_h() {
            return new BlockPos(mx, my, mz);
        }

        @Override
        public int func_177958_n() {
            return mx;
        }

        @Override
        public int func_177956_o() {
            return my;
        }

        @Override
        public int func_177952_p() {
            return mz;
        }

        /** setY */
        public BlockPos.Mutable func_185336_p(int y) {
            this.my = y;
            return this;
        }
    }
}
