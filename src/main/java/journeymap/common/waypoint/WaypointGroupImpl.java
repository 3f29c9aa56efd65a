package journeymap.common.waypoint;

import com.google.gson.Gson;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import journeymap.api.v2.common.waypoint.WaypointGroup;

import net.minecraft.util.ResourceLocation;

/**
 * The waypoint group model shared by client and server. Stored and sent as NBT through
 * {@link journeymap.common.codecs.WaypointGroupCodecs#V1_WAYPOINT_GROUP_CODEC}, exported as JSON
 * through {@link #GSON}.
 *
 * <p>The group's colour is its icon colour. The override flags of its settings say which of the
 * group's icon, colours and display switches replace those of its waypoints.
 *
 * <p>The set of waypoint ids is an index the client stores keep from the waypoints' group ids; it
 * is never saved or exported.
 */
public class WaypointGroupImpl extends WaypointAppearance implements WaypointGroup {

    /**
     * Pretty-printing Gson for the JSON export; the same instance as {@link WaypointImpl#GSON}.
     */
    public static final Gson GSON = WaypointImpl.GSON;

    /**
     * Final because it is the key in the group store; a different guid makes a different group.
     */
    private final String guid;
    private final String modId;
    private String name;
    @Nullable
    private String description;
    private String tag;
    /**
     * Locked and persistent are fixed at construction; the store reads them to refuse transfers
     * and to decide what gets saved.
     */
    private final boolean locked;
    private final boolean persistent;
    private final WaypointGroupSettings settings;
    /**
     * Transient, so Gson leaves it out of the JSON export. It starts empty and fills only when the
     * store reindexes.
     */
    private final transient Set<String> waypointIds = new LinkedHashSet<>();

    /**
     * A new, empty, unlocked and persistent group with default settings and no icon or colours.
     *
     * @param name a display name or a {@code jm.} translation key
     */
    public WaypointGroupImpl(String modId, String name, String guid) {
        // Persistent, so WaypointGroupStore.put writes it to the local store or sends it to the
        // server.
        this(guid, modId, name, null, "", false, true, new WaypointIcon(null, null), null, null,
                new WaypointGroupSettings());
    }

    /**
     * Loads in the values from nbt.
     *
     * @param icon     kept, not copied
     * @param settings kept, not copied
     */
    public WaypointGroupImpl(String guid, String modId, String name, @Nullable String description, String tag,
                             boolean locked, boolean persistent, WaypointIcon icon,
                             @Nullable Integer beaconColor, @Nullable Integer labelColor,
                             WaypointGroupSettings settings) {
        super(icon, beaconColor, labelColor);
        this.guid = guid;
        this.modId = modId;
        this.name = name;
        this.description = description;
        this.tag = tag;
        this.locked = locked;
        this.persistent = persistent;
        this.settings = settings;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    @Nullable
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    @Nullable
    public Integer getColor() {
        // The group colour lives on the icon, so setting it also changes getIconColor and the
        // icon's tint.
        return getIcon().getColor();
    }

    @Override
    public void setColor(@Nullable Integer color) {
        getIcon().setColor(color);
    }

    /**
     * Same as {@link WaypointGroupSettings#isOverrideIconColor()}.
     */
    @Override
    public boolean colorOverride() {
        // Reads only the icon-colour flag. The beacon and label flags are separate settings.
        return settings.isOverrideIconColor();
    }

    @Override
    public boolean isEnabled() {
        return settings.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        settings.setEnabled(enabled);
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    /**
     * The live set of the guids of the waypoints in this group, in the order they were added. The
     * client stores keep it; it is not saved.
     */
    @Override
    public Set<String> getWaypointIds() {
        // Not a copy: reindex clears and refills this set. Edits made through it last only until
        // the next reindex.
        return waypointIds;
    }

    /**
     * The number of waypoints in this group.
     */
    public int count() {
        // Counts the index, so it stays 0 until the store has reindexed.
        return waypointIds.size();
    }

    /**
     * The icon tint as 0xRRGGBB, or null when the group has none: the group's colour.
     */
    @Nullable
    public Integer getIconColor() {
        return getColor();
    }

    /**
     * Sets the icon texture of the group.
     */
    public void setIconResourceLocation(@Nullable ResourceLocation resourceLocation) {
        // Null clears the texture, and getIconResourceLocation then returns
        // WaypointIcon.DEFAULT_ICON.
        getIcon().setResourceLocation(resourceLocation);
    }

    /**
     * These override setters write through to the shared settings object returned by getSettings.
     */
    public void setOverrideIconImage(boolean overrideIconImage) {
        settings.setOverrideIconImage(overrideIconImage);
    }

    public void setOverrideIconColor(boolean overrideIconColor) {
        settings.setOverrideIconColor(overrideIconColor);
    }

    public void setOverrideBeaconColor(boolean overrideBeaconColor) {
        settings.setOverrideBeaconColor(overrideBeaconColor);
    }

    public void setOverrideLabelColor(boolean overrideLabelColor) {
        settings.setOverrideLabelColor(overrideLabelColor);
    }

    public void setOverrideSettings(boolean overrideSettings) {
        settings.setOverrideSettings(overrideSettings);
    }

    /**
     * The live settings; changes to them change this group.
     */
    public WaypointGroupSettings getSettings() {
        return settings;
    }
}
