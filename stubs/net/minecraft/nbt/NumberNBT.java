// Stand-in for Minecraft's NumberNBT: the numeric tags' value and common getters.
package net.minecraft.nbt;

public abstract class NumberNBT implements INBT {
    protected final Number value;
    private final byte id;
    private final String suffix;

    protected NumberNBT(Number value, int id, String suffix) {
        this.value = value;
        this.id = (byte) id;
        this.suffix = suffix;
    }

    @Override
    public byte func_74732_a() {
        return id;
    }

    /** getLong */
    public long func_150291_c() {
        // Number.longValue truncates a fractional value toward zero (-1.5 gives -1), unlike
        // Minecraft's DoubleNBT and FloatNBT, which floor it (-2).
        return value.longValue();
    }

    /** getInt */
    public int func_150287_d() {
        return value.intValue();
    }

    /** getByte */
    public byte func_150290_f() {
        return value.byteValue();
    }

    /** getDouble */
    public double func_150286_g() {
        return value.doubleValue();
    }

    /** getAsNumber */
    public Number func_209908_j() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumberNBT) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value + suffix;
    }
}
