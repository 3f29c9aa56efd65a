package journeymap.common.waypoint;

import javax.annotation.Nullable;

import journeymap.common.JM;

import net.minecraft.util.ResourceLocation;

/**
 * The icon of a waypoint or group: the texture drawn for it and the colour it is tinted with.
 * Either may be unset (null): a waypoint then draws {@link #DEFAULT_ICON}, and a group has no icon
 * of its own to lend its waypoints.
 */
public class WaypointIcon {

    /**
     * The texture drawn for a waypoint whose icon names none.
     */
    public static final ResourceLocation DEFAULT_ICON = new ResourceLocation(JM.MOD_ID, "ui/img/waypoint-icon.png");

    /**
     * Null means no texture was chosen; getIconResourceLocation then supplies DEFAULT_ICON.
     */
    @Nullable
    private ResourceLocation resourceLocation;
    @Nullable
    private Integer color;

    public WaypointIcon(@Nullable ResourceLocation resourceLocation, @Nullable Integer color) {
        this.resourceLocation = resourceLocation;
        this.color = color;
    }

    /**
     * A copy of another icon, so the two can be edited apart.
     */
    public WaypointIcon(WaypointIcon other) {
        // Setting a texture or colour on one copy leaves the other alone; only the fields are
        // separate.
        this(other.resourceLocation, other.color);
    }

    @Nullable
    public ResourceLocation getResourceLocation() {
        return resourceLocation;
    }

    public void setResourceLocation(@Nullable ResourceLocation resourceLocation) {
        this.resourceLocation = resourceLocation;
    }

    /**
     * The tint as 0xRRGGBB, or null when none was chosen.
     */
    @Nullable
    public Integer getColor() {
        // 0 is black, which is distinct from null, meaning no tint chosen.
        return color;
    }

    public void setColor(@Nullable Integer color) {
        this.color = color;
    }
}
