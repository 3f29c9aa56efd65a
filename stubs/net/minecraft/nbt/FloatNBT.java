// Stand-in for Minecraft's FloatNBT: a float tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatNBT extends NumberNBT {
    private FloatNBT(float value) {
        super(value, 5, "f");
    }

    /** valueOf */
    public static FloatNBT func_229689_a_(float value) {
        return new FloatNBT(value);
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeFloat(value.floatValue());
    }
}
