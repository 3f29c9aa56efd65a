/*
 * Covers the V1 NBT codecs for waypoints and groups. It round-trips a waypoint with every field
 * set away from its default through both the common codec and ClientWaypointImpl.CODEC, checks the
 * tag keys the server reads, checks the defaults filled in for a guid-only tag, and checks that a
 * tag without a guid is rejected. Fields are compared as lists of getter values, so one failed
 * assertion shows every field at once.
 */
package journeymap.common.codecs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.JM;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupSettings;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointSettings;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Test;

class WaypointCodecsTest {

    private static final NBTDynamicOps OPS = NBTDynamicOps.field_210820_a;

    /** Every field differs from its default, so a field lost on either side shows. */
    private static WaypointImpl fullWaypoint() {
        // Negative y, two dimensions with the nether primary, not persistent, and an icon image
        // plus three distinct colours. The name holds quotes.
        WaypointImpl wp = new WaypointImpl("wp-1", "othermod", "Home \"base\"", "by the lake", 12, -40, 300,
                "minecraft:the_nether", List.of("minecraft:the_nether", "minecraft:overworld"), "my_group", false,
                new WaypointIcon(new ResourceLocation(JM.MOD_ID, "icon/star.png"), 0x112233), 0x445566, 0x778899,
                new WaypointSettings(false, false, false, false, false, false, true, false));
        // The share sender's name and UUID string are set, because unset ones are not written and
        // would go unchecked.
        wp.setPendingFrom("Alice");
        wp.setPendingFromUuid("0000-alice");
        return wp;
    }

    private static void assertSameWaypoint(WaypointImpl expected, WaypointImpl actual) {
        // Arrays.asList is used because description and colours can be null, which List.of
        // rejects. List.copyOf turns any dimension collection into a comparable list.
        assertEquals(Arrays.asList(expected.getGuid(), expected.getModId(), expected.getName(), expected.getDescription(),
                        expected.getBlockPos(), expected.getPrimaryDimension(), List.copyOf(expected.getDimensions()),
                        expected.getGroupId(), expected.isPersistent(), expected.getIconResourceLocation(), expected.getIconColor(),
                        expected.getBeaconColor(), expected.getLabelColor(), expected.getPendingFrom(), expected.getPendingFromUuid()),
                Arrays.asList(actual.getGuid(), actual.getModId(), actual.getName(), actual.getDescription(),
                        actual.getBlockPos(), actual.getPrimaryDimension(), List.copyOf(actual.getDimensions()),
                        actual.getGroupId(), actual.isPersistent(), actual.getIconResourceLocation(), actual.getIconColor(),
                        actual.getBeaconColor(), actual.getLabelColor(), actual.getPendingFrom(), actual.getPendingFromUuid()));
        assertEquals(flags(expected.getSettings()), flags(actual.getSettings()));
    }

    private static List<Boolean> flags(WaypointSettings s) {
        // The eight flags in a fixed order, so a swapped or lost flag changes the list.
        return List.of(s.isEnabled(), s.isShowOnMap(), s.isShowInWorld(), s.isShowLabel(), s.isBeaconEnabled(),
                s.isShowIcon(), s.showDeviation(), s.isShowOnLocatorBar());
    }

    private static List<Boolean> overrides(WaypointGroupSettings s) {
        return List.of(s.isOverrideIconImage(), s.isOverrideIconColor(), s.isOverrideBeaconColor(),
                s.isOverrideLabelColor(), s.isOverrideSettings());
    }

    @Test
    void fullWaypointRoundTripsThroughBothCodecs() {
        WaypointImpl original = fullWaypoint();
        CompoundNBT tag = (CompoundNBT) WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(OPS, original).result().orElseThrow();

        // The keys the server reads and edits on encoded tags.
        assertEquals("wp-1", tag.func_74779_i("guid"));
        // The flags sit in a nested "settings" compound under keys such as "enable".
        assertTrue(tag.func_74775_l("settings").func_74764_b("enable"));
        assertEquals("Alice", tag.func_74779_i("pendingFrom"));

        assertSameWaypoint(original, WaypointCodecs.V1_WAYPOINT_CODEC.parse(OPS, tag).result().orElseThrow());
        // The client codec reads the same tag and yields the client subclass.
        WaypointImpl client = ClientWaypointImpl.CODEC.parse(OPS, tag).result().orElseThrow();
        assertInstanceOf(ClientWaypointImpl.class, client);
        assertSameWaypoint(original, client);
        // Re-encoding the client copy gives an equal tag, so both codecs write the same format.
        assertEquals(tag, ClientWaypointImpl.CODEC.encodeStart(OPS, client).result().orElseThrow());
    }

    @Test
    void fullGroupRoundTrips() {
        // Mixed flags, the five override booleans, and an immutable map of display settings.
        WaypointGroupSettings settings = new WaypointGroupSettings(
                new WaypointSettings(false, false, true, false, true, false, true, false),
                true, false, true, false, true, Map.of("dimDisplay", "minecraft:the_end", "wp_sort", "dist"));
        // Locked and not persistent, the opposite of a bare group's defaults.
        WaypointGroupImpl original = new WaypointGroupImpl("g-1", "othermod", "Mines", "deep ones", "MN", true, false,
                new WaypointIcon(new ResourceLocation(JM.MOD_ID, "icon/pick.png"), 0xABCDEF), 0x010203, 0x040506, settings);

        CompoundNBT tag = (CompoundNBT) WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.encodeStart(OPS, original).result().orElseThrow();
        assertEquals("g-1", tag.func_74779_i("guid"));
        // The group's first settings flag, false here, is stored as the "enable" boolean.
        assertFalse(tag.func_74775_l("settings").func_74767_n("enable"));

        WaypointGroupImpl copy = WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.parse(OPS, tag).result().orElseThrow();
        assertEquals(Arrays.asList(original.getGuid(), original.getModId(), original.getName(), original.getDescription(), original.getTag(),
                        original.isLocked(), original.isPersistent(), original.getIconResourceLocation(), original.getColor(),
                        original.getBeaconColor(), original.getLabelColor(), original.getSettings().getDisplaySettings()),
                Arrays.asList(copy.getGuid(), copy.getModId(), copy.getName(), copy.getDescription(), copy.getTag(),
                        copy.isLocked(), copy.isPersistent(), copy.getIconResourceLocation(), copy.getColor(),
                        copy.getBeaconColor(), copy.getLabelColor(), copy.getSettings().getDisplaySettings()));
        assertEquals(flags(settings), flags(copy.getSettings()));
        assertEquals(overrides(settings), overrides(copy.getSettings()));
        // Decoded display settings must be editable by the manager.
        copy.getSettings().setDisplaySetting("wp_sort_type", "desc");
    }

    @Test
    void tagWithOnlyGuidParsesWithDefaults() {
        CompoundNBT wpTag = new CompoundNBT();
        wpTag.func_74778_a("guid", "bare");
        WaypointImpl wp = WaypointCodecs.V1_WAYPOINT_CODEC.parse(OPS, wpTag).result().orElseThrow();
        // Defaults for a guid-only tag: the mod's id, an empty name, the overworld as primary and
        // only dimension, the default group, persistent, and white icon colour.
        assertEquals(Arrays.asList(JM.MOD_ID, "", "minecraft:overworld", List.of("minecraft:overworld"), JM.MOD_ID + "_default", true, 0xFFFFFF),
                Arrays.asList(wp.getModId(), wp.getName(), wp.getPrimaryDimension(), List.copyOf(wp.getDimensions()), wp.getGroupId(),
                        wp.isPersistent(), wp.getIconColor()));
        assertEquals(flags(new WaypointSettings()), flags(wp.getSettings()));
        assertNull(wp.getDescription());
        assertNull(wp.getBeaconColor());
        assertNull(wp.getPendingFrom());

        // Defaults are written back, unset share origin is not.
        CompoundNBT again = (CompoundNBT) WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(OPS, wp).result().orElseThrow();
        assertTrue(again.func_74775_l("settings").func_74767_n("enable"));
        assertFalse(again.func_74764_b("pendingFrom"));

        CompoundNBT groupTag = new CompoundNBT();
        groupTag.func_74778_a("guid", "bare-group");
        WaypointGroupImpl group = WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.parse(OPS, groupTag).result().orElseThrow();
        // A bare group has an empty name and tag, is unlocked, persistent and enabled, and has no
        // colour override.
        assertEquals(Arrays.asList(JM.MOD_ID, "", "", false, true, true, false),
                Arrays.asList(group.getModId(), group.getName(), group.getTag(), group.isLocked(), group.isPersistent(),
                        group.isEnabled(), group.colorOverride()));
        assertNull(group.getColor());
        // The lookup falls back to the given "all", so a bare group has no dimension filter in
        // effect.
        assertEquals("all", group.getSettings().getDisplaySetting("dimDisplay", "all"));
    }

    @Test
    void tagWithoutGuidDoesNotParse() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("name", "no id");
        // A guid is required: without one, parsing gives no result instead of a waypoint with a
        // default guid.
        assertTrue(WaypointCodecs.V1_WAYPOINT_CODEC.parse(OPS, tag).result().isEmpty());
    }
}
