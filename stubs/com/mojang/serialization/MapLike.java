// Stand-in for DataFixerUpper's MapLike: a map value read by key.
package com.mojang.serialization;

import java.util.stream.Stream;

import com.mojang.datafixers.util.Pair;

public interface MapLike<T> {
    /** The value under a key, or null when absent. */
    T get(String key);

    Stream<Pair<T, T>> entries();
}
