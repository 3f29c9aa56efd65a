package journeymap.common.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.ResourceLocation;

/**
 * Codecs shared by the mod's stored and sent data.
 */
public final class MiscCodecs {

    /**
     * A resource location as its {@code "namespace:path"} string; an invalid id fails to decode.
     */
    public static final Codec<ResourceLocation> RESOURCE_LOCATION = Codec.STRING.comapFlatMap(
            id -> {
                ResourceLocation location = ResourceLocation.func_208304_a(id);
                // A null from the parse means an invalid id. It becomes a decode error instead of
                // a null value.
                return location != null ? DataResult.success(location) : DataResult.error("Not a valid resource location: " + id);
            },
            ResourceLocation::toString);

    private MiscCodecs() {
    }

    /**
     * A map stored as a compound keyed by the keys' string form. It decodes to a new
     * {@link HashMap} the caller may change (the plain map codec decodes to an unmodifiable map).
     * Entries whose key or value fail to decode are left out, and the decode reports the error
     * with the remaining entries as its partial result.
     */
    public static <K, V> Codec<Map<K, V>> mutableMapCodec(Codec<K> keyCodec, Codec<V> valueCodec) {
        // Encoding hands the map over as it is; only decoding copies it.
        return Codec.unboundedMap(keyCodec, valueCodec).xmap(HashMap::new, map -> map);
    }

    /**
     * A field that is always written, and read as defaultValue when it is absent or does not
     * decode, so older or partial tags still load. Use only for values that are never null.
     */
    public static <A> MapCodec<A> defaultedField(Codec<A> codec, String name, A defaultValue) {
        // Encoding wraps the value in Optional.of, which throws on null, so a defaulted field's
        // value must never be null.
        return codec.optionalFieldOf(name).xmap(value -> value.orElse(defaultValue), value -> Optional.of(value));
    }
}
