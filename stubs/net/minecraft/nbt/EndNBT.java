// Stand-in for Minecraft's EndNBT: the end marker of a compound.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndNBT implements INBT {
    /** INSTANCE */
    public static final EndNBT field_240555_b_ = new EndNBT();

    @Override
    public void func_74734_a(DataOutput out) {
    }

    @Override
    public byte func_74732_a() {
        return 0;
    }

    @Override
    public String toString() {
        return "END";
    }
}
