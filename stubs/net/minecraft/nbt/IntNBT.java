// Stand-in for Minecraft's IntNBT: a int tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntNBT extends NumberNBT {
    private IntNBT(int value) {
        super(value, 3, "");
    }

    /** valueOf */
    public static IntNBT func_229692_a_(int value) {
        // Always a new tag; Minecraft caches tags for small values.
        return new IntNBT(value);
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(value.intValue());
    }
}
