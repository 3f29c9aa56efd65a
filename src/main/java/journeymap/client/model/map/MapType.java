package journeymap.client.model.map;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * A kind of map (day, night, underground at a slice...) of a dimension. There is one instance per
 * name, slice and dimension.
 */
public class MapType {
    /**
     * Keyed by "name|slice|dimension". Entries are never removed. MapType does not override
     * equals, so maps keyed by it rely on there being one instance per key.
     */
    private static final Map<String, MapType> INSTANCES = new ConcurrentHashMap<>();

    public final Name name;
    public final Integer vSlice;
    public final RegistryKey<World> dimension;

    private MapType(Name name, Integer vSlice, RegistryKey<World> dimension) {
        this.name = name;
        this.vSlice = vSlice;
        this.dimension = dimension;
    }

    /**
     * The map type; the slice counts for underground maps only.
     */
    public static MapType from(Name name, Integer vSlice, RegistryKey<World> dimension) {
        // Day and night maps drop the slice, so day with slice 5 and day with no slice are one
        // instance, keyed with "null" as its slice.
        Integer slice = name == Name.underground ? vSlice : null;
        // computeIfAbsent on the concurrent map makes at most one instance per key, even when
        // threads race.
        return INSTANCES.computeIfAbsent(name + "|" + slice + "|" + dimension, key -> new MapType(name, slice, dimension));
    }

    public static MapType day(RegistryKey<World> dimension) {
        return from(Name.day, null, dimension);
    }

    public static MapType night(RegistryKey<World> dimension) {
        return from(Name.night, null, dimension);
    }

    /**
     * The underground map of the 16-block slice with this index (slice 3 spans y 48 to 63).
     */
    public static MapType underground(int vSlice, RegistryKey<World> dimension) {
        return from(Name.underground, vSlice, dimension);
    }

    public boolean isUnderground() {
        return name == Name.underground;
    }

    public enum Name {
        day,
        night,
        underground
    }
}
