// Stand-in for Minecraft's INBT: a typed NBT tag that writes itself in the NBT binary format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface INBT {
    /** write */
    void func_74734_a(DataOutput out) throws IOException;

    /** getId: the tag type id (1 byte ... 11 int array). */
    byte func_74732_a();

    /** getString: the tag's value as text. */
    default String func_150285_a_() {
        return toString();
    }

    /** Reads a tag of the given type id. */
    static INBT read(byte id, DataInput in, int depth) throws IOException {
        if (depth > 512) {
            throw new IOException("NBT tag too deep");
        }
        switch (id) {
            case 0: return EndNBT.field_240555_b_;
            case 1: return ByteNBT.func_229671_a_(in.readByte());
            case 3: return IntNBT.func_229692_a_(in.readInt());
            case 4: return LongNBT.func_229698_a_(in.readLong());
            case 6: return DoubleNBT.func_229684_a_(in.readDouble());
            case 8: return StringNBT.func_229705_a_(in.readUTF());
            case 9: return ListNBT.read(in, depth);
            case 10: return CompoundNBT.read(in, depth);
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayNBT(a);
            }
            // Ids 2, 5, 7 and 12 also end here; Minecraft reads them.
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
