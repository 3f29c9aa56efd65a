// Stand-in for Minecraft's NBTDynamicOps: codecs' values as NBT tags (compounds for maps, list tags for lists).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

public class NBTDynamicOps implements DynamicOps<INBT> {
    /** INSTANCE */
    public static final NBTDynamicOps field_210820_a = new NBTDynamicOps();

    protected NBTDynamicOps() {
    }

    @Override
    public INBT empty() {
        return EndNBT.field_240555_b_;
    }

    @Override
    public INBT createInt(int value) {
        return IntNBT.func_229692_a_(value);
    }

    @Override
    public INBT createBoolean(boolean value) {
        return ByteNBT.func_229672_a_(value);
    }

    @Override
    public INBT createString(String value) {
        return StringNBT.func_229705_a_(value);
    }

    @Override
    public DataResult<Number> getNumberValue(INBT input) {
        return input instanceof NumberNBT n ? DataResult.success(n.func_209908_j()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(INBT input) {
        return input instanceof StringNBT s ? DataResult.success(s.func_150285_a_()) : DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<Stream<INBT>> getStream(INBT input) {
        // Only list tags stream here; Minecraft also streams the elements of byte, int and long
        // array tags.
        return input instanceof ListNBT l ? DataResult.success(l.stream()) : DataResult.error("Not a list: " + input);
    }

    /** A new list tag of the old elements and the values; all of one tag type, as a list tag needs. */
    @Override
    public DataResult<INBT> mergeToList(INBT list, List<INBT> values) {
        List<INBT> elements = new ArrayList<>();
        if (list != empty()) {
            DataResult<Stream<INBT>> old = getStream(list);
            if (old.result().isEmpty()) {
                return DataResult.error("mergeToList called with not a list: " + list, list);
            }
            old.result().get().forEach(elements::add);
        }
        elements.addAll(values);
        for (INBT tag : elements) {
            if (tag.func_74732_a() == 0 || tag.func_74732_a() != elements.get(0).func_74732_a()) {
                return DataResult.error("A list tag cannot hold " + tag + " with " + elements.get(0), list);
            }
        }
        ListNBT tag = new ListNBT();
        tag.addAll(elements);
        return DataResult.success(tag);
    }

    @Override
    public DataResult<MapLike<INBT>> getMap(INBT input) {
        if (!(input instanceof CompoundNBT compound)) {
            return DataResult.error("Not a map: " + input);
        }
        return DataResult.success(new MapLike<>() {
            @Override
            public INBT get(String key) {
                return compound.func_74781_a(key);
            }

            @Override
            public Stream<Pair<INBT, INBT>> entries() {
                return compound.func_150296_c().stream().map(k -> Pair.of(createString(k), compound.func_74781_a(k)));
            }
        });
    }

    /** A new compound of the old entries and the new ones; keys must be strings. */
    @Override
    public DataResult<INBT> mergeToMap(INBT map, Map<INBT, INBT> values) {
        if (!(map instanceof CompoundNBT) && map != empty()) {
            return DataResult.error("mergeToMap called with not a map: " + map, map);
        }
        CompoundNBT merged = new CompoundNBT();
        if (map instanceof CompoundNBT old) {
            for (String k : old.func_150296_c()) {
                // The old compound's tags are put as they are, so both compounds share them;
                // Minecraft starts from a copy() of the old compound.
                merged.func_218657_a(k, old.func_74781_a(k));
            }
        }
        for (Map.Entry<INBT, INBT> e : values.entrySet()) {
            if (!(e.getKey() instanceof StringNBT)) {
                // Stops at the first key that is not a string, so later entries are left out of
                // the partial result; Minecraft puts every string key and then reports all the
                // other keys together.
                return DataResult.error("key is not a string: " + e.getKey(), merged);
            }
            merged.func_218657_a(e.getKey().func_150285_a_(), e.getValue());
        }
        return DataResult.success(merged);
    }
}
