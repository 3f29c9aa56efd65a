package journeymap.common.waypoint;

import com.google.common.base.MoreObjects;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import journeymap.api.v2.common.waypoint.Waypoint;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

/**
 * The waypoint model shared by client and server. Stored and sent as NBT through
 * {@link journeymap.common.codecs.WaypointCodecs#V1_WAYPOINT_CODEC}, exported as JSON through
 * {@link #GSON}.
 *
 * <p>The share origin ({@link #getPendingFrom()}, {@link #getPendingFromUuid()}) is transient: it is
 * never saved and never written to JSON.
 */
public class WaypointImpl extends WaypointAppearance implements Waypoint {

    /**
     * Pretty-printing Gson for the JSON export of waypoints and groups. Resource locations are
     * written as their {@code "namespace:path"} string; transient fields are left out.
     */
    public static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(ResourceLocation.class, new ResourceLocationAdapter().nullSafe())
            .create();

    /**
     * The icon tint used when the icon has none: white.
     */
    private static final int DEFAULT_ICON_COLOR = 0xFFFFFF;

    private final String guid;
    private final String modId;
    private String name;
    @Nullable
    private String description;
    private int x;
    private int y;
    private int z;
    private String primaryDimension;
    private final Set<String> dimensions = new LinkedHashSet<>();
    private String groupId;
    private final boolean persistent;
    private final WaypointSettings settings;

    /**
     * Name of the player who shared this waypoint, set only on pending (received) waypoints.
     */
    @Nullable
    private transient String pendingFrom;
    /**
     * UUID string of the player who shared this waypoint, set only on pending waypoints.
     */
    @Nullable
    private transient String pendingFromUuid;

    /**
     * Loads in the values from nbt.
     *
     * @param dimensions the dimensions it is shown in; when empty, the primary dimension alone
     * @param icon       kept, not copied
     * @param settings   kept, not copied
     */
    public WaypointImpl(String guid, String modId, String name, @Nullable String description,
                        int x, int y, int z, String primaryDimension, Collection<String> dimensions,
                        String groupId, boolean persistent, WaypointIcon icon,
                        @Nullable Integer beaconColor, @Nullable Integer labelColor, WaypointSettings settings) {
        super(icon, beaconColor, labelColor);
        this.guid = guid;
        this.modId = modId;
        this.name = name;
        this.description = description;
        this.x = x;
        this.y = y;
        this.z = z;
        this.primaryDimension = primaryDimension;
        // The set keeps insertion order and drops repeats, so a primary dimension also listed in
        // dimensions appears once. An empty collection leaves the primary dimension as the only
        // one, so this constructor never makes a waypoint shown in no dimension.
        this.dimensions.addAll(dimensions);
        if (this.dimensions.isEmpty()) {
            this.dimensions.add(primaryDimension);
        }
        this.groupId = groupId;
        this.persistent = persistent;
        this.settings = settings;
    }

    /**
     * A copy that can be edited without touching the original: every field is copied, the share
     * origin included. Every waypoint is a WaypointImpl.
     */
    public WaypointImpl(Waypoint other) {
        // Raw coordinates are copied, not any adjusted ones. The icon and settings go through
        // their copy constructors so that edits to the copy do not reach the original. The casts
        // throw ClassCastException for a Waypoint that is not a WaypointImpl.
        this(other.getGuid(), other.getModId(), other.getName(), other.getDescription(),
                other.getRawX(), other.getY(), other.getRawZ(), other.getPrimaryDimension(), other.getDimensions(),
                other.getGroupId(), other.isPersistent(), new WaypointIcon(((WaypointImpl) other).getIcon()),
                other.getBeaconColor(), other.getLabelColor(), new WaypointSettings(((WaypointImpl) other).settings));
        // The delegated constructor takes no share origin, so both fields are copied here after
        // it.
        this.pendingFrom = ((WaypointImpl) other).pendingFrom;
        this.pendingFromUuid = ((WaypointImpl) other).pendingFromUuid;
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

    public void setName(String name) {
        this.name = name;
    }

    @Override
    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * @param description null for none
     */
    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    @Override
    public int getRawX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getRawZ() {
        return z;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    @Override
    public BlockPos getBlockPos() {
        return new BlockPos(x, y, z);
    }

    /**
     * The centre of the waypoint's block, for distances to entities.
     */
    public Vector3d getPosition() {
        // Adds half a block on each axis. For example, block (10, 64, -3) gives (10.5, 64.5,
        // -2.5).
        return new Vector3d(x + 0.5, y + 0.5, z + 0.5);
    }

    @Override
    public String getPrimaryDimension() {
        return primaryDimension;
    }

    /**
     * Also adds the dimension to those the waypoint is shown in.
     */
    public void setPrimaryDimension(String primaryDimension) {
        this.primaryDimension = primaryDimension;
        // The earlier primary dimension stays in the set, so the waypoint is then shown in both.
        this.dimensions.add(primaryDimension);
    }

    /**
     * An unmodifiable view of the dimensions the waypoint is shown in, in the order they were
     * added.
     */
    @Override
    public Collection<String> getDimensions() {
        // This is a live view: later changes to the set show through it, but callers cannot change
        // the set with it.
        return Collections.unmodifiableSet(dimensions);
    }

    /**
     * Replaces the dimensions the waypoint is shown in; duplicates are dropped.
     */
    public void setDimensions(Collection<String> dimensions) {
        // Unlike the constructor, an empty collection leaves the set empty, and the primary
        // dimension is not added back.
        this.dimensions.clear();
        this.dimensions.addAll(dimensions);
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public boolean isEnabled() {
        return settings.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        // The flag lives in the settings object, so anyone holding getSettings() sees this change.
        settings.setEnabled(enabled);
    }

    /**
     * The icon tint as 0xRRGGBB; white when the icon has none.
     */
    @Override
    public int getIconColor() {
        Integer color = getIcon().getColor();
        // A null icon colour falls back to white.
        return color != null ? color : DEFAULT_ICON_COLOR;
    }

    /**
     * The colour the waypoint is drawn in (outlines, markers): its icon colour as opaque 0xRRGGBB,
     * any alpha bits dropped.
     */
    public int getRenderColor() {
        // Keeps the low 24 bits. For example, 0x80FF0000 gives 0xFF0000.
        return getIconColor() & 0xFFFFFF;
    }

    /**
     * The live display switches; changes to them change this waypoint.
     */
    public WaypointSettings getSettings() {
        return settings;
    }

    /**
     * Name of the player who shared this waypoint, or null when it is not a received share.
     */
    @Nullable
    public String getPendingFrom() {
        return pendingFrom;
    }

    public void setPendingFrom(@Nullable String pendingFrom) {
        this.pendingFrom = pendingFrom;
    }

    /**
     * UUID string of the player who shared this waypoint, or null when it is not a received share.
     */
    @Nullable
    public String getPendingFromUuid() {
        return pendingFromUuid;
    }

    public void setPendingFromUuid(@Nullable String pendingFromUuid) {
        this.pendingFromUuid = pendingFromUuid;
    }

    /**
     * Marks the waypoint as changed. Nothing reads the mark (the stores write what they are
     * given), so it is not kept.
     */
    public void setDirty(boolean dirty) {
    }

    /**
     * The waypoint as chat text that the chat waypoint parser reads back:
     * <pre>[name:"Home", x:100, y:64, z:-20, dim:minecraft:overworld]</pre>
     * The name is in double quotes, with {@code \} and {@code "} escaped by a backslash; the
     * coordinates are the stored ones and {@code dim} is the primary dimension.
     */
    public String toChatString() {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, a"b\ becomes a\"b\\.
        String quotedName = name.replace("\\", "\\\\").replace("\"", "\\\"");
        // Only the name is quoted and escaped; the dimension id is written as it is.
        return "[name:\"" + quotedName + "\", x:" + x + ", y:" + y + ", z:" + z + ", dim:" + primaryDimension + "]";
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("guid", guid)
                .add("name", name)
                .add("pos", x + "," + y + "," + z)
                .add("dim", primaryDimension)
                .add("group", groupId)
                .toString();
    }

    /**
     * Writes a resource location as its {@code "namespace:path"} string and reads it back.
     */
    private static final class ResourceLocationAdapter extends TypeAdapter<ResourceLocation> {
        @Override
        public void write(JsonWriter out, ResourceLocation value) throws IOException {
            // GSON registers this adapter with nullSafe(), so value is never null here.
            out.value(value.toString());
        }

        @Override
        public ResourceLocation read(JsonReader in) throws IOException {
            // Parsing follows the ResourceLocation constructor, so a malformed string fails there.
            return new ResourceLocation(in.nextString());
        }
    }
}
