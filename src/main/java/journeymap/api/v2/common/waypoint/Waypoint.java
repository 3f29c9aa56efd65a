package journeymap.api.v2.common.waypoint;

import java.util.Collection;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

/**
 * A waypoint as plugins and events see it: a named block position in one or more dimensions,
 * owned by a mod and filed in a group.
 *
 * <p>Dimensions are named by their registry id as a string, for example
 * {@code "minecraft:overworld"}.
 */
public interface Waypoint {

    /**
     * The unique id of this waypoint; stores and packets key waypoints by it.
     */
    String getGuid();

    /**
     * The id of the mod that created this waypoint.
     */
    String getModId();

    /**
     * The display name; WaypointFactory names a waypoint after its coordinates when it is given no
     * name.
     */
    String getName();

    /**
     * Null when there is none; WaypointFactory always leaves it null.
     */
    @Nullable
    String getDescription();

    /**
     * The x coordinate as stored, in the primary dimension's own scale.
     */
    int getRawX();

    int getY();

    /**
     * The z coordinate as stored, in the primary dimension's own scale.
     */
    int getRawZ();

    /**
     * The stored position as a block position.
     */
    BlockPos getBlockPos();

    /**
     * The dimension the waypoint was made in; its coordinates are in this dimension's scale.
     */
    String getPrimaryDimension();

    /**
     * Every dimension the waypoint is shown in; contains the primary dimension.
     */
    Collection<String> getDimensions();

    /**
     * The guid of the group this waypoint is filed in.
     */
    String getGroupId();

    /**
     * Whether the waypoint is saved; a non-persistent one lives only until the session ends.
     */
    boolean isPersistent();

    /**
     * A disabled group hides its waypoints whatever this returns.
     */
    boolean isEnabled();

    /**
     * The icon tint as 0xRRGGBB.
     */
    int getIconColor();

    /**
     * The icon texture chosen for this waypoint; the default waypoint icon when none was chosen.
     */
    ResourceLocation getIconResourceLocation();

    /**
     * The beacon colour as 0xRRGGBB, or null when the beacon follows the icon colour.
     */
    @Nullable
    Integer getBeaconColor();

    /**
     * The label colour as 0xRRGGBB, or null when the label follows the icon colour.
     */
    @Nullable
    Integer getLabelColor();
}
