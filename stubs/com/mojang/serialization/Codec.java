// Stand-in for DataFixerUpper's Codec: encodes values to and decodes them from any DynamicOps format.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import com.mojang.datafixers.util.Pair;

public interface Codec<A> {
    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, Boolean value) {
            return ops.createBoolean(value);
        }
    };

    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, Integer value) {
            return ops.createInt(value);
        }
    };

    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        @Override
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> T write(DynamicOps<T> ops, String value) {
            return ops.createString(value);
        }
    };

    /** Writes the value onto prefix (what was already written, or ops.empty()). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** Reads a value, with what of the input was not consumed. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** A required field of a map value holding this codec's value. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> element = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error("No key " + name + " in " + input);
                }
                return element.parse(ops, value);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, element.encodeStart(ops, input));
            }
        };
    }

    /** A field that may be absent (or fail to parse): then empty; an empty value is not written. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> element = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.success(Optional.empty());
                }
                DataResult<A> parsed = element.parse(ops, value);
                if (parsed.result().isPresent()) {
                    return parsed.map(Optional::of);
                }
                return DataResult.success(Optional.empty());
            }

            @Override
            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                if (input.isPresent()) {
                    return prefix.add(name, element.encodeStart(ops, input.get()));
                }
                return prefix;
            }
        };
    }

    /** A field that may be absent: then the default; a value equal to the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.ofNullable(a));
    }

    /** A list value of this codec's values; decodes to an unmodifiable list. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> values = new ArrayList<>();
                String errors = null;
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    if (r.result().isPresent()) {
                        values.add(r.result().get());
                    } else {
                        errors = errors == null ? r.error().get().message() : errors + "; " + r.error().get().message();
                    }
                }
                DataResult<T> merged = ops.mergeToList(prefix, values);
                String message = errors;
                return message == null ? merged : merged.result().map(m -> DataResult.error(message, m)).orElseGet(() -> merged.mapError(e -> message + "; " + e));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> read = new ArrayList<>();
                    StringBuilder errors = new StringBuilder();
                    stream.forEach(t -> {
                        DataResult<A> r = element.parse(ops, t);
                        r.result().ifPresent(read::add);
                        r.error().ifPresent(e -> errors.append(errors.length() == 0 ? "" : "; ").append(e.message()));
                    });
                    // The rest returned here is always ops.empty(); DataFixerUpper's list codec
                    // returns a list of the elements that failed to decode instead.
                    Pair<List<A>, T> result = Pair.of(Collections.unmodifiableList(read), ops.empty());
                    return errors.length() == 0 ? DataResult.success(result) : DataResult.error(errors.toString(), result);
                });
            }
        };
    }

    /** Converts each way without failing. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    /** Decoding may fail; encoding may not. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    /** Converts each way, either of which may fail. */
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).<A>map(a -> a).flatMap(a -> base.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return base.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).<S>map(s -> s).map(s -> Pair.of(s, p.getSecond())));
            }
        };
    }

    /** A map value with keys from keyCodec (strings in the format) and values from elementCodec; decodes to an unmodifiable map. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                RecordBuilder<T> builder = ops.mapBuilder();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, e.getKey());
                    DataResult<T> value = elementCodec.encodeStart(ops, e.getValue());
                    if (key.result().isPresent() && value.result().isPresent()) {
                        builder.add(key.result().get(), value.result().get());
                    } else {
                        builder.withErrorsFrom(key).withErrorsFrom(value);
                    }
                }
                return builder.build(prefix);
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> read = new LinkedHashMap<>();
                    StringBuilder errors = new StringBuilder();
                    map.entries().forEach(entry -> {
                        DataResult<K> key = keyCodec.parse(ops, entry.getFirst());
                        DataResult<V> value = elementCodec.parse(ops, entry.getSecond());
                        if (key.result().isPresent() && value.result().isPresent()) {
                            read.put(key.result().get(), value.result().get());
                        } else {
                            key.error().ifPresent(e -> errors.append(errors.length() == 0 ? "" : "; ").append(e.message()));
                            value.error().ifPresent(e -> errors.append(errors.length() == 0 ? "" : "; ").append(e.message()));
                        }
                    });
                    Pair<Map<K, V>, T> result = Pair.of(Collections.unmodifiableMap(read), input);
                    // The error message here holds only the entries' own messages;
                    // DataFixerUpper's map codec also appends the entries it could not read.
                    return errors.length() == 0 ? DataResult.success(result) : DataResult.error(errors.toString(), result);
                });
            }
        };
    }
}
