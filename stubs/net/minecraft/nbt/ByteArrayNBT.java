// Stand-in for Minecraft's ByteArrayNBT: a byte array tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayNBT implements INBT {
    private final byte[] value;

    public ByteArrayNBT(byte[] value) {
        this.value = value;
    }

    /** The array. */
    public byte[] func_150292_c() {
        return value;
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (byte v : value) {
            out.writeByte(v);
        }
    }

    @Override
    public byte func_74732_a() {
        return 7;
    }

    @Override
    public INBT func_74737_b() {
        return new ByteArrayNBT(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayNBT a && Arrays.equals(a.value, value);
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
