package journeymap.common.waypoint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings of a waypoint group: the same display switches as a waypoint's, which flags say
 * that the group's own values override those of its waypoints, and free-form display settings the
 * waypoint manager keeps per group.
 *
 * <p>Display setting keys in use: {@code "dimDisplay"} (a dimension id or {@code "all"}),
 * {@code "wp_sort"} and {@code "wp_sort_type"}.
 */
public class WaypointGroupSettings extends WaypointSettings {

    private boolean overrideIconImage = false;
    private boolean overrideIconColor = false;
    private boolean overrideBeaconColor = false;
    private boolean overrideLabelColor = false;
    private boolean overrideSettings = false;
    /**
     * Final, but the map itself is mutable. A LinkedHashMap keeps keys in the order they were
     * first set.
     */
    private final Map<String, String> display;

    /**
     * New settings with the defaults: everything shown, no overrides, no display settings.
     */
    public WaypointGroupSettings() {
        this.display = new LinkedHashMap<>();
    }

    /**
     * Loads in the values from nbt.
     *
     * @param flags           the display switches
     * @param display         copied, so the caller's map is not kept
     */
    public WaypointGroupSettings(WaypointSettings flags, boolean overrideIconImage, boolean overrideIconColor,
                                 boolean overrideBeaconColor, boolean overrideLabelColor, boolean overrideSettings,
                                 Map<String, String> display) {
        super(flags);
        this.overrideIconImage = overrideIconImage;
        this.overrideIconColor = overrideIconColor;
        this.overrideBeaconColor = overrideBeaconColor;
        this.overrideLabelColor = overrideLabelColor;
        this.overrideSettings = overrideSettings;
        // The copy keeps later edits to the caller's map out of these settings. It also keeps a
        // copied group's display settings apart from the original's.
        this.display = new LinkedHashMap<>(display);
    }

    /**
     * A copy of another group's settings, display settings included.
     */
    public WaypointGroupSettings(WaypointGroupSettings other) {
        // Other is passed as the WaypointSettings argument, so its display switches are taken
        // through super(flags).
        this(other, other.overrideIconImage, other.overrideIconColor, other.overrideBeaconColor,
                other.overrideLabelColor, other.overrideSettings, other.display);
    }

    /**
     * Whether the group's icon image replaces its waypoints' icons.
     */
    public boolean isOverrideIconImage() {
        return overrideIconImage;
    }

    public void setOverrideIconImage(boolean overrideIconImage) {
        this.overrideIconImage = overrideIconImage;
    }

    /**
     * Whether the group's icon colour replaces its waypoints' icon colours.
     */
    public boolean isOverrideIconColor() {
        return overrideIconColor;
    }

    public void setOverrideIconColor(boolean overrideIconColor) {
        this.overrideIconColor = overrideIconColor;
    }

    /**
     * Whether the group's beacon colour replaces its waypoints' beacon colours.
     */
    public boolean isOverrideBeaconColor() {
        return overrideBeaconColor;
    }

    public void setOverrideBeaconColor(boolean overrideBeaconColor) {
        this.overrideBeaconColor = overrideBeaconColor;
    }

    /**
     * Whether the group's label colour replaces its waypoints' label colours.
     */
    public boolean isOverrideLabelColor() {
        return overrideLabelColor;
    }

    public void setOverrideLabelColor(boolean overrideLabelColor) {
        this.overrideLabelColor = overrideLabelColor;
    }

    /**
     * Whether the group's display switches replace its waypoints' switches.
     */
    public boolean isOverrideSettings() {
        return overrideSettings;
    }

    public void setOverrideSettings(boolean overrideSettings) {
        this.overrideSettings = overrideSettings;
    }

    /**
     * The display setting stored under key, or def when there is none.
     */
    public String getDisplaySetting(String key, String def) {
        // Returns def only when the key is absent. A key stored with a null value returns null.
        return display.getOrDefault(key, def);
    }

    public void setDisplaySetting(String key, String value) {
        // Replacing a key's value leaves it in its first position, because LinkedHashMap keeps
        // insertion order on re-put.
        display.put(key, value);
    }

    /**
     * The live display settings, in the order they were first set.
     */
    public Map<String, String> getDisplaySettings() {
        // Not a copy: edits go straight into this group's settings.
        return display;
    }
}
