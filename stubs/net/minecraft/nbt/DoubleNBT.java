// Stand-in for Minecraft's DoubleNBT: a double tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleNBT extends NumberNBT {
    private DoubleNBT(double value) {
        super(value, 6, "d");
    }

    /** valueOf */
    public static DoubleNBT func_229684_a_(double value) {
        // Zero is a new tag here, not Minecraft's shared zero instance.
        return new DoubleNBT(value);
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeDouble(value.doubleValue());
    }
}
