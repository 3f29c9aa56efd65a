package journeymap.client.data;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Facts about the current world: its dimensions and their names.
 */
public class WorldData {
    /**
     * The dimensions with these ids, known to the client.
     */
    public static List<DimensionProvider> getDimensionProviders(Collection<String> dimensionIds) {
        return Collections.emptyList(); // SKELETON
    }

    /**
     * The dimension's name, or its id when the name cannot be had.
     */
    public static String getSafeDimensionName(DimensionProvider provider) {
        return null; // SKELETON
    }

    /**
     * A dimension as the waypoint screens show it.
     */
    public interface DimensionProvider {
        String getDimensionId();

        String getName();
    }
}
