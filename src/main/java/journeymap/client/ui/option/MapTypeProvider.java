package journeymap.client.ui.option;

import journeymap.client.model.map.MapType;

/**
 * The kinds of map a setting can choose (the kind the minimap is locked to): those the mod maps.
 */
public enum MapTypeProvider {
    Day(MapType.Name.day),
    Underground(MapType.Name.underground);

    private final MapType.Name mapTypeName;

    MapTypeProvider(MapType.Name mapTypeName) {
        this.mapTypeName = mapTypeName;
    }

    public MapType.Name getMapTypeName() {
        return mapTypeName;
    }

    /**
     * The choice of that kind of map.
     */
    public static MapTypeProvider from(MapType.Name mapTypeName) {
        // Matches by identity, which suffices since the names are enum constants.
        for (MapTypeProvider provider : values()) {
            if (provider.mapTypeName == mapTypeName) {
                return provider;
            }
        }
        // Only day and underground have a choice; any other name, or null, throws.
        throw new IllegalArgumentException("No map type choice for " + mapTypeName);
    }
}
