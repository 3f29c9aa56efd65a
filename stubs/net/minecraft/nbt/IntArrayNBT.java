// Stand-in for Minecraft's IntArrayNBT: a int array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayNBT implements INBT {
    private final int[] value;

    public IntArrayNBT(int[] value) {
        this.value = value;
    }

    /** The array. */
    public int[] func_150302_c() {
        return value;
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) {
            out.writeInt(v);
        }
    }

    @Override
    public byte func_74732_a() {
        return 11;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayNBT a && Arrays.equals(a.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        // Prints as "[1, 2]", where Minecraft writes "[I;1,2]".
        return Arrays.toString(value);
    }
}
