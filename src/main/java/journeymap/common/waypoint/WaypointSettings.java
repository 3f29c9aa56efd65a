package journeymap.common.waypoint;

/**
 * The display switches of a waypoint: whether it is enabled at all, and where it is shown when it
 * is. Every switch but the deviation line is on for a new waypoint.
 *
 * <p>Encoded as the {@code "settings"} compound of a waypoint tag; the server edits its
 * {@code "enable"} key directly on encoded tags.
 */
public class WaypointSettings {

    /**
     * These defaults apply only to the no-argument constructor; the eight-argument one sets every
     * field.
     */
    private boolean enable = true;
    private boolean showOnMap = true;
    private boolean showInWorld = true;
    private boolean showLabel = true;
    private boolean showBeacon = true;
    private boolean showIcon = true;
    private boolean showDeviation = false;
    private boolean showOnLocatorBar = true;

    /**
     * New settings with the defaults: everything shown except the deviation line.
     */
    public WaypointSettings() {
    }

    /**
     * Loads in the values from nbt.
     */
    public WaypointSettings(boolean enable, boolean showOnMap, boolean showInWorld, boolean showLabel,
                            boolean showBeacon, boolean showIcon, boolean showDeviation, boolean showOnLocatorBar) {
        // The arguments are in field order. Copy and decode callers must keep to this order,
        // because a swap of two booleans still compiles.
        this.enable = enable;
        this.showOnMap = showOnMap;
        this.showInWorld = showInWorld;
        this.showLabel = showLabel;
        this.showBeacon = showBeacon;
        this.showIcon = showIcon;
        this.showDeviation = showDeviation;
        this.showOnLocatorBar = showOnLocatorBar;
    }

    /**
     * A copy of another waypoint's settings, so the two can be edited apart.
     */
    public WaypointSettings(WaypointSettings other) {
        // The arguments must follow the parameter order of the eight-argument constructor.
        this(other.enable, other.showOnMap, other.showInWorld, other.showLabel,
                other.showBeacon, other.showIcon, other.showDeviation, other.showOnLocatorBar);
    }

    /**
     * A disabled waypoint is kept but not shown anywhere, whatever the other switches say.
     */
    public boolean isEnabled() {
        // Returns the raw flag; the other switches are not consulted here.
        return enable;
    }

    public void setEnabled(boolean enable) {
        this.enable = enable;
    }

    public boolean isShowOnMap() {
        return showOnMap;
    }

    public void setShowOnMap(boolean showOnMap) {
        this.showOnMap = showOnMap;
    }

    public boolean isShowInWorld() {
        return showInWorld;
    }

    public void setShowInWorld(boolean showInWorld) {
        this.showInWorld = showInWorld;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public boolean isBeaconEnabled() {
        return showBeacon;
    }

    public void setBeaconEnabled(boolean showBeacon) {
        this.showBeacon = showBeacon;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Whether the in-world view draws the deviation (the offset line from the player's heading to
     * the waypoint).
     */
    public boolean showDeviation() {
        // Named showDeviation, not isShowDeviation, unlike the other getters.
        return showDeviation;
    }

    public void setShowDeviation(boolean showDeviation) {
        this.showDeviation = showDeviation;
    }

    public boolean isShowOnLocatorBar() {
        return showOnLocatorBar;
    }

    public void setShowOnLocatorBar(boolean showOnLocatorBar) {
        this.showOnLocatorBar = showOnLocatorBar;
    }
}
