package journeymap.common.waypoint;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

/**
 * What waypoints and groups both have for drawing: an icon (texture and tint), and a beacon and a
 * label colour, each null when it follows the icon colour.
 */
public abstract class WaypointAppearance {

    /**
     * Final: the icon object is never replaced, only edited in place, so anyone holding getIcon()
     * keeps seeing the current texture and tint.
     */
    private final WaypointIcon icon;
    @Nullable
    private Integer beaconColor;
    @Nullable
    private Integer labelColor;

    /**
     * @param icon kept, not copied
     */
    protected WaypointAppearance(WaypointIcon icon, @Nullable Integer beaconColor, @Nullable Integer labelColor) {
        this.icon = icon;
        this.beaconColor = beaconColor;
        this.labelColor = labelColor;
    }

    /**
     * The live icon; changes to it change this waypoint or group.
     */
    public WaypointIcon getIcon() {
        return icon;
    }

    /**
     * The icon texture; the default waypoint icon when the icon names none.
     */
    public ResourceLocation getIconResourceLocation() {
        ResourceLocation location = icon.getResourceLocation();
        // Callers never get a null texture, so drawing code needs no check of its own.
        return location != null ? location : WaypointIcon.DEFAULT_ICON;
    }

    /**
     * The beacon colour as 0xRRGGBB, or null when the beacon follows the icon colour.
     */
    @Nullable
    public Integer getBeaconColor() {
        return beaconColor;
    }

    /**
     * Setting null hands the beacon back to the icon colour.
     */
    public void setBeaconColor(@Nullable Integer beaconColor) {
        this.beaconColor = beaconColor;
    }

    /**
     * The label colour as 0xRRGGBB, or null when the label follows the icon colour.
     */
    @Nullable
    public Integer getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(@Nullable Integer labelColor) {
        this.labelColor = labelColor;
    }
}
