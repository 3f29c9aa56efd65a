package journeymap.client.properties;

import journeymap.client.ui.waypointmanager.waypoint.CoordinatesLayout;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.EnumField;

/**
 * The client's waypoint settings, as the waypoint manager reads them.
 */
public class WaypointProperties {

    /**
     * The manager's dimension filter follows the player's dimension.
     */
    public final BooleanField managerDimensionFocus = new BooleanField(Category.Hidden, "jm.waypoint.manager_dimension_focus", false); // SKELETON: category, key, loading from the config file

    /**
     * Sharing waypoints is turned off.
     */
    public final BooleanField disableShare = new BooleanField(Category.Hidden, "jm.waypoint.disable_share", false); // SKELETON: category, key, loading from the config file

    /**
     * Disabled waypoints are not struck through in the manager.
     */
    public final BooleanField disableStrikeThrough = new BooleanField(Category.Hidden, "jm.waypoint.disable_strikethrough", false); // SKELETON: category, key, loading from the config file

    /**
     * A waypoint row shows one actions drop-down instead of its buttons.
     */
    public final BooleanField useActionsButton = new BooleanField(Category.Hidden, "jm.waypoint.use_actions_button", false); // SKELETON: category, key, loading from the config file

    /**
     * Deleting a waypoint asks first.
     */
    public final BooleanField showDeleteConfirmation = new BooleanField(Category.Hidden, "jm.waypoint.show_delete_confirmation", true); // SKELETON: category, key, loading from the config file

    /**
     * How the waypoint editor lays out the coordinate fields.
     */
    public final EnumField<CoordinatesLayout> coordinatesFormat = new EnumField<>(Category.Hidden, "jm.waypoint.coordinates_format", CoordinatesLayout.XYZ); // SKELETON: category, key, loading from the config file

    /**
     * Writes the settings to their file.
     */
    public void save() {
    }
}
