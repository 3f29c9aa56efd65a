package journeymap.client.properties;

import journeymap.client.ui.waypointmanager.waypoint.CoordinatesLayout;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.EnumField;

/**
 * The client's waypoint settings, kept in {@code waypoint.properties} in the client's config
 * folder.
 */
public class WaypointProperties extends ClientPropertiesBase {

    /**
     * The file name and keys are what the saved file holds. Renaming either makes the next load
     * fall back to the defaults and rewrite the file. The keys are distinct from the other files'
     * keys, but each file is read and written on its own.
     */
    private static final String FILE_NAME = "waypoint.properties";

    /**
     * The manager's dimension filter follows the player's dimension.
     */
    public final BooleanField managerDimensionFocus = new BooleanField(ClientCategory.Waypoint, "jm.waypoint.manager_dimension_focus", false);

    /**
     * Sharing waypoints is turned off.
     */
    public final BooleanField disableShare = new BooleanField(ClientCategory.Waypoint, "jm.waypoint.disable_share", false);

    /**
     * Disabled waypoints are not struck through in the manager.
     */
    public final BooleanField disableStrikeThrough = new BooleanField(ClientCategory.Waypoint, "jm.waypoint.disable_strikethrough", false);

    /**
     * A waypoint row shows one actions drop-down instead of its buttons.
     */
    public final BooleanField useActionsButton = new BooleanField(ClientCategory.Waypoint, "jm.waypoint.use_actions_button", false);

    /**
     * Deleting a waypoint asks first.
     */
    public final BooleanField showDeleteConfirmation = new BooleanField(ClientCategory.Waypoint, "jm.waypoint.show_delete_confirmation", true);

    /**
     * How the waypoint editor lays out the coordinate fields.
     */
    public final EnumField<CoordinatesLayout> coordinatesFormat = new EnumField<>(ClientCategory.Waypoint, "jm.waypoint.coordinates_format", CoordinatesLayout.XYZ);

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    protected String getHeader() {
        // Written again as a '#' comment on every save.
        return "Waypoint settings of the mod's client";
    }
}
