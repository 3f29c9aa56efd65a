package journeymap.client.model.map;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * A kind of map (day, night, underground at a slice...) of a dimension.
 */
public class MapType {
    public final Name name;
    public final Integer vSlice;
    public final RegistryKey<World> dimension;

    private MapType(Name name, Integer vSlice, RegistryKey<World> dimension) {
        this.name = name;
        this.vSlice = vSlice;
        this.dimension = dimension;
    }

    public static MapType from(Name name, Integer vSlice, RegistryKey<World> dimension) {
        return new MapType(name, vSlice, dimension); // SKELETON: not cached
    }

    public boolean isUnderground() {
        return false; // SKELETON
    }

    public enum Name {
        day,
        night,
        underground
    }
}
