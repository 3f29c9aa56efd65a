// Stand-in for Minecraft's CompoundNBT: named tags, read and written in the NBT binary format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundNBT implements INBT {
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

    @Override
    public CompoundNBT func_74737_b() {
        CompoundNBT copy = new CompoundNBT();
        tags.forEach((k, v) -> copy.tags.put(k, v.func_74737_b()));
        return copy;
    }

    /** keySet */
    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    /** put */
    public INBT func_218657_a(String key, INBT value) {
        return tags.put(key, value);
    }

    /** putByte */
    public void func_74774_a(String key, byte value) {
        tags.put(key, ByteNBT.func_229671_a_(value));
    }

    /** putInt */
    public void func_74768_a(String key, int value) {
        tags.put(key, IntNBT.func_229692_a_(value));
    }

    /** putLong */
    public void func_74772_a(String key, long value) {
        tags.put(key, LongNBT.func_229698_a_(value));
    }

    /** putFloat */
    public void func_74776_a(String key, float value) {
        tags.put(key, FloatNBT.func_229689_a_(value));
    }

    /** putDouble */
    public void func_74780_a(String key, double value) {
        tags.put(key, DoubleNBT.func_229684_a_(value));
    }

    /** putString */
    public void func_74778_a(String key, String value) {
        tags.put(key, StringNBT.func_229705_a_(value));
    }

    /** putBoolean */
    public void func_74757_a(String key, boolean value) {
        tags.put(key, ByteNBT.func_229672_a_(value));
    }

    /** putUniqueId, as an int array of four */
    public void func_186854_a(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayNBT(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** getUniqueId */
    public UUID func_186857_a(String key) {
        int[] a = tags.get(key) instanceof IntArrayNBT t ? t.func_150302_c() : new int[4];
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    /** hasUniqueId */
    public boolean func_186855_b(String key) {
        return tags.get(key) instanceof IntArrayNBT t && t.func_150302_c().length == 4;
    }

    /** get */
    public INBT func_74781_a(String key) {
        return tags.get(key);
    }

    /** getTagId: the type of the tag under a key, 0 when absent. */
    public byte func_150299_b(String key) {
        INBT tag = tags.get(key);
        return tag == null ? 0 : tag.func_74732_a();
    }

    /** contains */
    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type); type 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        int id = func_150299_b(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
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

    /** getFloat */
    public float func_74760_g(String key) {
        NumberNBT n = number(key);
        return n == null ? 0 : n.func_150288_h();
    }

    /** getDouble */
    public double func_74769_h(String key) {
        NumberNBT n = number(key);
        return n == null ? 0 : n.func_150286_g();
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

    /** isEmpty */
    public boolean func_82582_d() {
        return tags.isEmpty();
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
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
