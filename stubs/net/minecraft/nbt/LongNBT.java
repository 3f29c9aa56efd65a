// Stand-in for Minecraft's LongNBT: a long tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongNBT extends NumberNBT {
    private LongNBT(long value) {
        super(value, 4, "L");
    }

    /** valueOf */
    public static LongNBT func_229698_a_(long value) {
        // Always a new tag; Minecraft caches tags for small values.
        return new LongNBT(value);
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeLong(value.longValue());
    }
}
