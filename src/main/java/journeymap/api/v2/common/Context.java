package journeymap.api.v2.common;

/**
 * Where a displayable is shown: which map UI and which map type.
 */
public interface Context
{
    /** The map user interfaces. */
    enum UI
    {
        /**
         * Any comes first, so its ordinal is 0.
         */
        Any, Fullscreen, Minimap, Webmap
    }

    /** The map types. */
    enum MapType
    {
        Any, Day, Night, Underground, Topo, Biome
    }
}
