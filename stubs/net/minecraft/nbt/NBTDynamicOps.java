// Stand-in for Minecraft's NBTDynamicOps: codecs' values as NBT tags (compounds for maps, lists and arrays for lists).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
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
    public INBT createNumeric(Number value) {
        return DoubleNBT.func_229684_a_(value.doubleValue());
    }

    @Override
    public INBT createByte(byte value) {
        return ByteNBT.func_229671_a_(value);
    }

    @Override
    public INBT createShort(short value) {
        return ShortNBT.func_229701_a_(value);
    }

    @Override
    public INBT createInt(int value) {
        return IntNBT.func_229692_a_(value);
    }

    @Override
    public INBT createLong(long value) {
        return LongNBT.func_229698_a_(value);
    }

    @Override
    public INBT createFloat(float value) {
        return FloatNBT.func_229689_a_(value);
    }

    @Override
    public INBT createDouble(double value) {
        return DoubleNBT.func_229684_a_(value);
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

    /** Bytes, ints and longs become the array tags, as the game stores them; anything else a list tag. */
    @Override
    public INBT createList(Stream<INBT> values) {
        List<INBT> list = values.collect(Collectors.toList());
        if (!list.isEmpty() && list.stream().allMatch(t -> t instanceof ByteNBT)) {
            byte[] a = new byte[list.size()];
            for (int i = 0; i < a.length; i++) a[i] = ((ByteNBT) list.get(i)).func_150290_f();
            return new ByteArrayNBT(a);
        }
        if (!list.isEmpty() && list.stream().allMatch(t -> t instanceof IntNBT)) {
            return new IntArrayNBT(list.stream().mapToInt(t -> ((IntNBT) t).func_150287_d()).toArray());
        }
        if (!list.isEmpty() && list.stream().allMatch(t -> t instanceof LongNBT)) {
            return new LongArrayNBT(list.stream().mapToLong(t -> ((LongNBT) t).func_150291_c()).toArray());
        }
        ListNBT tag = new ListNBT();
        tag.addAll(list);
        return tag;
    }

    @Override
    public DataResult<Stream<INBT>> getStream(INBT input) {
        if (input instanceof ListNBT l) {
            return DataResult.success(l.stream());
        }
        if (input instanceof ByteArrayNBT a) {
            byte[] b = a.func_150292_c();
            return DataResult.success(IntStream.range(0, b.length).mapToObj(i -> ByteNBT.func_229671_a_(b[i])));
        }
        if (input instanceof IntArrayNBT a) {
            return DataResult.success(IntStream.of(a.func_150302_c()).mapToObj(IntNBT::func_229692_a_));
        }
        if (input instanceof LongArrayNBT a) {
            return DataResult.success(LongStream.of(a.func_197652_h()).mapToObj(LongNBT::func_229698_a_));
        }
        return DataResult.error("Not a list: " + input);
    }

    @Override
    public DataResult<INBT> mergeToList(INBT list, INBT value) {
        return mergeToList(list, List.of(value));
    }

    /** A new list of the old elements and the values; all of one tag type, as a list tag needs. */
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
        return DataResult.success(createList(elements.stream()));
    }

    @Override
    public INBT createMap(Stream<Pair<INBT, INBT>> entries) {
        CompoundNBT compound = new CompoundNBT();
        entries.forEach(e -> compound.func_218657_a(e.getFirst().func_150285_a_(), e.getSecond()));
        return compound;
    }

    @Override
    public DataResult<Stream<Pair<INBT, INBT>>> getMapValues(INBT input) {
        if (!(input instanceof CompoundNBT compound)) {
            return DataResult.error("Not a map: " + input);
        }
        return DataResult.success(compound.func_150296_c().stream().map(k -> Pair.of(createString(k), compound.func_74781_a(k))));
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

            @Override
            public String toString() {
                return "MapLike[" + compound + "]";
            }
        });
    }

    @Override
    public DataResult<INBT> mergeToMap(INBT map, INBT key, INBT value) {
        return mergeToMap(map, Map.of(key, value));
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
                merged.func_218657_a(k, old.func_74781_a(k));
            }
        }
        for (Map.Entry<INBT, INBT> e : values.entrySet()) {
            if (!(e.getKey() instanceof StringNBT)) {
                return DataResult.error("key is not a string: " + e.getKey(), merged);
            }
            merged.func_218657_a(e.getKey().func_150285_a_(), e.getValue());
        }
        return DataResult.success(merged);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
