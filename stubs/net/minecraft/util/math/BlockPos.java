// Stand-in for Minecraft's BlockPos: a block position.
package net.minecraft.util.math;

import java.util.Objects;

public class BlockPos {
    /** ZERO */
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);
    private int x;
    private int y;
    private int z;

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

    /** add */
    public BlockPos func_177982_a(int dx, int dy, int dz) {
        // Always makes a new object; Minecraft's add returns this same position when all three
        // offsets are zero.
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    /** toLong: x and z in 26 bits each, y in the low 12 */
    public long func_218275_a() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (long) y & 0xFFF;
    }

    /** fromLong: the position packed by toLong */
    public static BlockPos func_218283_e(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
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
        // Hash values differ from Minecraft's, which computes (y + z * 31) * 31 + x; equal
        // positions still hash alike.
        return Objects.hash(func_177958_n(), func_177956_o(), func_177952_p());
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + func_177958_n() + ", y=" + func_177956_o() + ", z=" + func_177952_p() + "}";
    }

    /** A block position that can be moved. */
    public static class Mutable extends BlockPos {
        public Mutable() {
            super(0, 0, 0);
        }

        public Mutable(int x, int y, int z) {
            super(x, y, z);
        }

        /** setPos */
        public BlockPos.Mutable func_181079_c(int x, int y, int z) {
            super.x = x;
            super.y = y;
            super.z = z;
            return this;
        }

        /** setY */
        public BlockPos.Mutable func_185336_p(int y) {
            super.y = y;
            return this;
        }
    }
}
