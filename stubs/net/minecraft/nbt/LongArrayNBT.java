// Stand-in for Minecraft's LongArrayNBT: a long array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayNBT implements INBT {
    private final long[] value;

    public LongArrayNBT(long[] value) {
        this.value = value;
    }

    /** The array. */
    public long[] func_197652_h() {
        return value;
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (long v : value) {
            out.writeLong(v);
        }
    }

    @Override
    public byte func_74732_a() {
        return 12;
    }

    @Override
    public INBT func_74737_b() {
        return new LongArrayNBT(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongArrayNBT a && Arrays.equals(a.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        return Arrays.toString(value);
    }
}
