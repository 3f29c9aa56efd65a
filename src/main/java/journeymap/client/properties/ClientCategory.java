/*
 * Category constants that the client's settings fields are built with, each field naming the one
 * it is grouped under.
 */
package journeymap.client.properties;

import journeymap.common.properties.catagory.Category;

/**
 * The client's option categories.
 */
public class ClientCategory {
    public static final Category Waypoint = new Category("Waypoint");
    public static final Category WaypointBeacon = new Category("WaypointBeacon");
    public static final Category Cartography = new Category("Cartography");
    public static final Category Minimap = new Category("Minimap");
    /**
     * Minimap 1's fields use Minimap; a minimap with any other id has its fields filed here.
     */
    public static final Category Minimap2 = new Category("Minimap 2");
}
