package journeymap.client.feature;

/**
 * The mod's features a server may allow or not.
 */
public enum Feature {
    /**
     * Mapping the underground layers.
     */
    MapCaves
}
