// Stand-in for DataFixerUpper's DynamicOps: builds and reads values of one serialized format.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    /** The value that stands for "nothing yet"; encoders start from it. */
    T empty();

    T createInt(int value);

    T createBoolean(boolean value);

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    /** The elements of a list value. */
    DataResult<Stream<T>> getStream(T input);

    /** A map value as a lookup by string key. */
    DataResult<MapLike<T>> getMap(T input);

    /** The list value with more elements; the empty value counts as an empty list. */
    DataResult<T> mergeToList(T list, List<T> values);

    /** The map value with more entries; the empty value counts as an empty map. */
    DataResult<T> mergeToMap(T map, Map<T, T> values);

    /** A primitive value can only be written where nothing was written yet. */
    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        if (!prefix.equals(empty())) {
            return DataResult.error("Do not know how to append a primitive value " + value + " to " + prefix, value);
        }
        return DataResult.success(value);
    }

    /** A builder of a map value, one field at a time. */
    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder<>(this);
    }
}
