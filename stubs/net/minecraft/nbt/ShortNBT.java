// Stand-in for Minecraft's ShortNBT: a short tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortNBT extends NumberNBT {
    private ShortNBT(short value) {
        super(value, 2, "s");
    }

    /** valueOf */
    public static ShortNBT func_229701_a_(short value) {
        return new ShortNBT(value);
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeShort(value.shortValue());
    }
}
