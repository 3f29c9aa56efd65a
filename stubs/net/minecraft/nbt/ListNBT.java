// Stand-in for Minecraft's ListNBT: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> tags = new ArrayList<>();
    private byte tagType;

    static ListNBT read(DataInput in, int depth) throws IOException {
        ListNBT list = new ListNBT();
        list.tagType = in.readByte();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            // A list of type 0 with entries is read as that many end tags; Minecraft throws
            // "Missing type on ListTag" instead.
            list.tags.add(INBT.read(list.tagType, in, depth + 1));
        }
        return list;
    }

    @Override
    public void func_74734_a(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : tagType);
        out.writeInt(tags.size());
        for (INBT tag : tags) {
            tag.func_74734_a(out);
        }
    }

    @Override
    public byte func_74732_a() {
        return 9;
    }

    /** getTagType */
    public int func_230528_d__() {
        return tagType;
    }

    private void check(INBT tag) {
        if (tag.func_74732_a() == 0) {
            throw new UnsupportedOperationException("Cannot add an end tag to a list");
        }
        if (tags.isEmpty()) {
            tagType = tag.func_74732_a();
        } else if (tag.func_74732_a() != tagType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.func_74732_a() + " to list of " + tagType);
        }
    }

    @Override
    public INBT get(int index) {
        return tags.get(index);
    }

    @Override
    public INBT set(int index, INBT tag) {
        check(tag);
        return tags.set(index, tag);
    }

    @Override
    public void add(int index, INBT tag) {
        check(tag);
        tags.add(index, tag);
    }

    @Override
    public INBT remove(int index) {
        // The element type stays as it was when the last tag is removed, where Minecraft resets it
        // to 0.
        return tags.remove(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    /** getString: the string at an index, or "". */
    public String func_150307_f(int index) {
        return index >= 0 && index < tags.size() ? tags.get(index).func_150285_a_() : "";
    }

    /** getDouble: the double at an index, or 0. */
    public double func_150309_d(int index) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof DoubleNBT d ? d.func_150286_g() : 0;
    }

    @Override
    public String toString() {
        // Prints as "[a, b]", with a space after each comma; Minecraft joins with a bare comma.
        return tags.toString();
    }
}
