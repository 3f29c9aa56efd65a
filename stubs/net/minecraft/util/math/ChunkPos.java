// Stand-in for Minecraft's ChunkPos: a chunk's x and z.
package net.minecraft.util.math;

public class ChunkPos {
    /** x */
    public final int field_77276_a;
    /** z */
    public final int field_77275_b;

    public ChunkPos(int x, int z) {
        this.field_77276_a = x;
        this.field_77275_b = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    public ChunkPos(long packed) {
        this(func_212578_a(packed), func_212579_b(packed));
    }

    /** getXStart: the chunk's first block x */
    public int func_180334_c() {
        return field_77276_a << 4;
    }

    /** getZStart: the chunk's first block z */
    public int func_180333_d() {
        return field_77275_b << 4;
    }

    /** asLong */
    public long func_201841_a() {
        return func_77272_a(field_77276_a, field_77275_b);
    }

    /** asLong: a chunk position packed in a long */
    public static long func_77272_a(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    /** getX: of a packed position */
    public static int func_212578_a(long packed) {
        return (int) packed;
    }

    /** getZ: of a packed position */
    public static int func_212579_b(long packed) {
        return (int) (packed >> 32);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos && ((ChunkPos) o).field_77276_a == field_77276_a && ((ChunkPos) o).field_77275_b == field_77275_b;
    }

    @Override
    public int hashCode() {
        // Hashes the packed long, unlike Minecraft's own mixing of x and z.
        return Long.hashCode(func_201841_a());
    }

    @Override
    public String toString() {
        return "[" + field_77276_a + ", " + field_77275_b + "]";
    }
}
