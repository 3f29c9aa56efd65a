package journeymap.api.v2.common.waypoint;

import java.util.Set;

import javax.annotation.Nullable;

/**
 * A named group of waypoints, owned by a mod. Waypoints name their group by its guid
 * ({@link Waypoint#getGroupId()}).
 */
public interface WaypointGroup {

    /**
     * The unique id of this group; waypoints and stores refer to the group by it.
     */
    String getGuid();

    /**
     * The id of the mod that created this group.
     */
    String getModId();

    /**
     * The name as stored; names starting with {@code jm.} are translation keys.
     */
    String getName();

    /**
     * A name starting with jm. is read as a translation key, so a literal name should avoid that
     * prefix.
     */
    void setName(String name);

    /**
     * Null when the group has no description.
     */
    @Nullable
    String getDescription();

    /**
     * @param description null for none
     */
    void setDescription(@Nullable String description);

    /**
     * A short free-form tag shown with the group; empty for none.
     */
    String getTag();

    /**
     * Pass an empty string, not null, for no tag.
     */
    void setTag(String tag);

    /**
     * The group's colour (its icon colour) as 0xRRGGBB, or null when it has none.
     */
    @Nullable
    Integer getColor();

    /**
     * Null clears the colour, leaving the group with none.
     */
    void setColor(@Nullable Integer color);

    /**
     * Whether the group's colour replaces the colours of its waypoints.
     */
    boolean colorOverride();

    /**
     * A disabled group hides all of its waypoints.
     */
    boolean isEnabled();

    /**
     * Disabling the group hides all of its waypoints at once.
     */
    void setEnabled(boolean enabled);

    /**
     * Whether waypoints may not be moved into or out of the group.
     */
    boolean isLocked();

    /**
     * Whether the group is saved; a non-persistent one lives only until the session ends.
     */
    boolean isPersistent();

    /**
     * The guids of the waypoints filed in this group.
     */
    Set<String> getWaypointIds();
}
