package journeymap.client.model.map;

import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;

/**
 * What a map view shows: its map type and whether it follows the player.
 */
public class MapState {
    public final BooleanField follow = new BooleanField(Category.Hidden, "follow", true); // SKELETON

    public MapType getMapType() {
        return null; // SKELETON
    }
}
