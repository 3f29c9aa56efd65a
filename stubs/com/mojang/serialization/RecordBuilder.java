// Stand-in for DataFixerUpper's RecordBuilder: collects the fields of a map value and their errors.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<T, T> entries = new LinkedHashMap<>();
    private String errors;

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        entries.put(key, value);
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    /** Adds the value, or records its error (keeping a partial value if there is one). */
    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.result().ifPresent(v -> add(key, v));
        value.error().ifPresent(e -> {
            e.partialResult().ifPresent(v -> add(key, v));
            addError(e.message());
        });
        return this;
    }

    /** Records the error of a result, if it has one. */
    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
        result.error().ifPresent(e -> addError(e.message()));
        return this;
    }

    private void addError(String message) {
        errors = errors == null ? message : errors + "; " + message;
    }

    /** Merges the fields into the prefix; with errors, the merged value is only partial. */
    public DataResult<T> build(T prefix) {
        DataResult<T> merged = ops.mergeToMap(prefix, entries);
        if (errors == null) {
            return merged;
        }
        return merged.result().map(m -> DataResult.error(errors, m)).orElseGet(() -> merged.mapError(e -> errors + "; " + e));
    }
}
