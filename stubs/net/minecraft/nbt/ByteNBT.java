// Stand-in for Minecraft's ByteNBT: a byte tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteNBT extends NumberNBT {
    private ByteNBT(byte value) {
        super(value, 1, "b");
    }

    /** valueOf */
    public static ByteNBT func_229671_a_(byte value) {
        // A new tag on each call, where Minecraft hands out cached shared instances.
        return new ByteNBT(value);
    }

    /** valueOf(boolean) */
    public static ByteNBT func_229672_a_(boolean value) {
        return new ByteNBT((byte) (value ? 1 : 0));
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeByte(value.byteValue());
    }
}
