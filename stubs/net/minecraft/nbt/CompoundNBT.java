// Stand-in for Minecraft's CompoundNBT: named tags, read and written in the NBT binary format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundNBT implements INBT {
    /**
     * Keeps insertion order, so tags are written and printed in the order they were put; Minecraft
     * backs a compound with a HashMap, whose order is unspecified.
     */
    private final Map<String, INBT> tags = new LinkedHashMap<>();

    static CompoundNBT read(DataInput in, int depth) throws IOException {
        CompoundNBT compound = new CompoundNBT();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            compound.tags.put(key, INBT.read(id, in, depth + 1));
        }
        return compound;
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        for (Map.Entry<String, INBT> e : tags.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().func_74734_a(out);
        }
        out.writeByte(0);
    }

    @Override
    public byte func_74732_a() {
        return 10;
    }

    /** keySet */
    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    /** put */
    public INBT func_218657_a(String key, INBT value) {
        return tags.put(key, value);
    }

    /** putInt */
    public void func_74768_a(String key, int value) {
        tags.put(key, IntNBT.func_229692_a_(value));
    }

    /** putLong */
    public void func_74772_a(String key, long value) {
        tags.put(key, LongNBT.func_229698_a_(value));
    }

    /** putString */
    public void func_74778_a(String key, String value) {
        tags.put(key, StringNBT.func_229705_a_(value));
    }

    /** putBoolean */
    public void func_74757_a(String key, boolean value) {
        tags.put(key, ByteNBT.func_229672_a_(value));
    }

    /** get */
    public INBT func_74781_a(String key) {
        return tags.get(key);
    }

    /** contains */
    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    private NumberNBT number(String key) {
        return tags.get(key) instanceof NumberNBT n ? n : null;
    }

    /** getByte */
    public byte func_74771_c(String key) {
        NumberNBT n = number(key);
        return n == null ? 0 : n.func_150290_f();
    }

    /** getInt */
    public int func_74762_e(String key) {
        NumberNBT n = number(key);
        return n == null ? 0 : n.func_150287_d();
    }

    /** getLong */
    public long func_74763_f(String key) {
        NumberNBT n = number(key);
        return n == null ? 0 : n.func_150291_c();
    }

    /** getString */
    public String func_74779_i(String key) {
        return tags.get(key) instanceof StringNBT s ? s.func_150285_a_() : "";
    }

    /** getBoolean */
    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    /** getCompound */
    public CompoundNBT func_74775_l(String key) {
        return tags.get(key) instanceof CompoundNBT c ? c : new CompoundNBT();
    }

    /** getList of the given element type */
    public ListNBT func_150295_c(String key, int type) {
        if (tags.get(key) instanceof ListNBT l && (l.isEmpty() || l.func_230528_d__() == type)) {
            return l;
        }
        return new ListNBT();
    }

    /** remove */
    public void func_82580_o(String key) {
        tags.remove(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundNBT c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, INBT> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            // Keys are printed as they are; Minecraft quotes and escapes any key that is not only
            // letters, digits and the characters . _ + -.
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
