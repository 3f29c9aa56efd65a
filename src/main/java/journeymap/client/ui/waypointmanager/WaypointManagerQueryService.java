/*
 * Turns the waypoint and group stores, their string display settings and a
 * WaypointManagerSelectionSnapshot into the WaypointManagerViewState the Waypoint Manager screen
 * draws. buildViewState works in a fixed order: it builds the group rows, checks the requested
 * group against those rows, builds waypoint rows for the group that survives that check, and then
 * derives the selection and the enabled flags. Groups are sorted by name or waypoint count, and
 * waypoints by name or distance, ascending unless the setting is "desc". Names use a natural order
 * in which digit runs compare as numbers. The sort-state getters read the same settings so the
 * screen can show the active column and direction.
 */
package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.JourneymapClient;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.StringUtils;

/**
 * Builds view state for the Waypoint Manager screen.
 */
public class WaypointManagerQueryService {
    /**
     * Shared by every name sort; the collator has root locale and SECONDARY strength, so letter
     * case is ignored while base letters and accents still count.
     */
    private static final Comparator<String> NAME_COMPARATOR = makeNameComparator();

    private static Comparator<String> makeNameComparator() {
        java.text.Collator base = java.text.Collator.getInstance(Locale.ROOT);
        base.setStrength(java.text.Collator.SECONDARY);
        return (a, b) -> naturalCompare(a, b, base);
    }

    /**
     * Walks both strings together; when both sides are at a digit, the whole digit runs are
     * compared as numbers, and otherwise one character from each side is compared through the
     * collator. Example: "Base 9" vs "Base 10" reaches the runs "9" and "10", length 1 < 2, so
     * "Base 9" sorts first. "a007" vs "a7" strip to equal runs and end together, giving 0.
     */
    private static int naturalCompare(String a, String b, java.text.Collator base) {
        int ia = 0;
        int ib = 0;
        while (ia < a.length() && ib < b.length()) {
            char ca = a.charAt(ia);
            char cb = b.charAt(ib);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int startA = ia;
                while (ia < a.length() && Character.isDigit(a.charAt(ia))) {
                    ia++;
                }
                int startB = ib;
                while (ib < b.length() && Character.isDigit(b.charAt(ib))) {
                    ib++;
                }
                String numA = stripLeadingZeros(a.substring(startA, ia));
                String numB = stripLeadingZeros(b.substring(startB, ib));
                // After the zeros are stripped, a longer run is the larger number, and runs of
                // equal length compare correctly as text; this way runs of any length work without
                // parsing them into a number type.
                if (numA.length() != numB.length()) {
                    return numA.length() - numB.length();
                }
                int cmp = numA.compareTo(numB);
                if (cmp != 0) {
                    return cmp;
                }
            } else {
                int cmp = base.compare(String.valueOf(ca), String.valueOf(cb));
                if (cmp != 0) {
                    return cmp;
                }
                ia++;
                ib++;
            }
        }
        // Compares the characters left on each side, so a string that is a prefix of the other
        // sorts first: "Home" vs "Home2" gives 0 - 1 = -1.
        return (a.length() - ia) - (b.length() - ib);
    }

    /**
     * Always keeps at least one digit, so "000" becomes "0" and zero-padded numbers match their
     * plain form.
     */
    private static String stripLeadingZeros(String digits) {
        int i = 0;
        while (i < digits.length() - 1 && digits.charAt(i) == '0') {
            i++;
        }
        return digits.substring(i);
    }

    public WaypointManagerViewState buildViewState(WaypointManagerSelectionSnapshot selection) {
        List<GroupRowState> groups = this.buildGroupRows(selection);
        // The guid is checked before the waypoint rows are built, because buildWaypointRows looks
        // the group up by this guid.
        String selectedGroupGuid = normalizeSelectedGroupGuid(selection.selectedGroupGuid(), groups);
        List<WaypointRowState> waypoints = this.buildWaypointRows(selectedGroupGuid, selection);
        Set<String> selectedWaypointGuids = selection.retainSelected(waypoints);
        // The filter falls back to "all" whenever StringUtils.func_151246_b accepts the snapshot's
        // value.
        String dimensionFilter = StringUtils.func_151246_b(selection.dimensionFilter()) ? "all" : selection.dimensionFilter();
        return new WaypointManagerViewState(groups, selectedGroupGuid, waypoints, selectedWaypointGuids, isAllEnabled(waypoints), isSelectedGroupEnabled(selectedGroupGuid, groups), dimensionFilter);
    }

    private List<GroupRowState> buildGroupRows(WaypointManagerSelectionSnapshot selection) {
        WaypointGroupStore store = WaypointGroupStore.getInstance();
        ArrayList<GroupRowState> rows = new ArrayList<>();
        // These settings are stored as strings, so any value other than "true" (in any letter
        // case) leaves the flag off.
        boolean hideEmpty = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting("hide_empty", "false"));
        boolean hideAll = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting("hide_all", "false"));
        boolean hideEmptyDeath = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting("hide_empty_death", "false"));
        boolean hideEmptyTemp = Boolean.parseBoolean(WaypointGroupStore.getDisplaySetting("hide_empty_temp", "false"));
        // The four built-in groups are added explicitly below, so their guids are kept out of the
        // sorted custom list to avoid listing them twice.
        Set<String> nativeGuids = new HashSet<>(Arrays.asList(new String[]{WaypointGroupStore.ALL.getGuid(), WaypointGroupStore.DEFAULT.getGuid(), WaypointGroupStore.DEATH.getGuid(), WaypointGroupStore.TEMP.getGuid()}));
        String sort = WaypointGroupStore.getDisplaySetting("sort", "name");
        String sortDir = WaypointGroupStore.getDisplaySetting("sort_type", "asc");
        // Any sort value other than "count", including an unknown one, falls back to sorting by
        // name.
        List<WaypointGroup> sortedGroups = "count".equals(sort) ? sortGroupsByCount(store.getAll(), sortDir) : sortGroupsByName(store.getAll(), sortDir);
        // Rows come out in a fixed order: All, Default, Death and Temp (each when shown), then the
        // sorted custom groups. Only the All row is flagged as the all-group.
        if (!hideAll) {
            rows.add(this.toGroupRow(store.get(WaypointGroupStore.ALL.getGuid()), true, true));
        }
        WaypointGroupImpl defaultGroup = store.getNullable(WaypointGroupStore.DEFAULT.getGuid());
        if (defaultGroup != null) {
            rows.add(this.toGroupRow(defaultGroup, true, false));
        }
        WaypointGroupImpl deathGroup = store.getNullable(WaypointGroupStore.DEATH.getGuid());
        if (deathGroup != null) {
            if (!(hideEmptyDeath && deathGroup.getWaypointIds().isEmpty())) {
                // The death group needs two conditions: it must not be hidden as empty, and the
                // client state handler must allow death points.
                if (JourneymapClient.getInstance().getStateHandler().isAllowDeathPoints())
                    rows.add(this.toGroupRow(deathGroup, true, false));
            }
        }
        WaypointGroupImpl tempGroup = store.getNullable(WaypointGroupStore.TEMP.getGuid());
        if (tempGroup != null && !(hideEmptyTemp && tempGroup.getWaypointIds().isEmpty())) {
            rows.add(this.toGroupRow(tempGroup, true, false));
        }
        // Custom groups are filtered three ways: built-in guids are skipped, empty groups are
        // dropped when hide_empty is on, and global overlay groups appear only while they hold
        // waypoints, whatever hide_empty says.
        sortedGroups.stream().filter(group -> !nativeGuids.contains(group.getGuid())).filter(group -> !hideEmpty || !group.getWaypointIds().isEmpty()).filter(group -> !WaypointGroupStore.getInstance().isGlobalOverlayGroup(group.getGuid()) || !group.getWaypointIds().isEmpty()).map(group -> this.toGroupRow(group, false, false)).forEach(rows::add);
        store.bulkSave();
        return rows;
    }

    /**
     * The color is filled in only for WaypointGroupImpl groups and is null for any other
     * WaypointGroup.
     */
    private GroupRowState toGroupRow(WaypointGroup group, boolean nativeGroup, boolean allGroup) {
        Integer color = null;
        if (group instanceof WaypointGroupImpl) {
            WaypointGroupImpl impl = (WaypointGroupImpl) group;
            color = impl.getColor();
        }
        return new GroupRowState(group.getGuid(), WaypointGroupStore.displayName(group), groupCount(group), group.isEnabled(), nativeGroup, allGroup, color);
    }

    private List<WaypointRowState> buildWaypointRows(String groupGuid, WaypointManagerSelectionSnapshot selection) {
        WaypointGroupImpl group = WaypointGroupStore.getInstance().get(groupGuid);
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        String search = selection.search();
        // The dimension filter is a per-group setting; the value "all" or null turns it off.
        String filteredDim = group.getSettings().getDisplaySetting("dimDisplay", "all");
        // Ids that the store no longer resolves are dropped. The search is a case-insensitive
        // substring match on the name with root-locale lowercasing. Distance is truncated to an
        // int and is 0 when there is no player. The checked state comes from the snapshot's
        // selected guids.
        List<WaypointRowState> rows = group.getWaypointIds().stream().map(id -> WaypointStore.getInstance().get(id)).filter(Objects::nonNull).filter(waypoint -> "all".equals(filteredDim) || filteredDim == null || waypoint.getDimensions().contains(filteredDim)).filter(waypoint -> StringUtils.func_151246_b(search) || waypoint.getName().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))).map(waypoint -> new WaypointRowState(waypoint.getGuid(), waypoint, waypoint.getName(), player == null ? 0 : (int) player.func_213303_ch().func_72438_d(waypoint.getPosition()), waypoint.isEnabled(), selection.selectedWaypointGuids().contains(waypoint.getGuid()))).collect(Collectors.toList());
        String sort = group.getSettings().getDisplaySetting("wp_sort", "name");
        String sortDir = group.getSettings().getDisplaySetting("wp_sort_type", "asc");
        List<WaypointRowState> sorted = "dist".equals(sort) ? sortWaypointsByDistance(rows, sortDir) : sortWaypointsByName(rows, sortDir);
        boolean globalWaypointsOnly = JourneymapClient.getInstance().getStateHandler().isGlobalWaypointsOnly();
        WaypointScope activeScope = WaypointStore.getInstance().getActiveScope();
        // In global-waypoints-only mode, when there is no active scope or the scope is SELF, only
        // global overlay waypoints are kept; this filter runs after sorting, so the order is
        // unchanged.
        if (globalWaypointsOnly && (activeScope == null || activeScope.type() == WaypointScope.Type.SELF)) {
            sorted = sorted.stream().filter(row -> WaypointStore.getInstance().isGlobalOverlayWaypoint(row.waypoint().getGuid())).collect(Collectors.toList());
        }
        return sorted;
    }

    public static List<WaypointGroup> sortGroupsByName(List<WaypointGroup> list, String sortDir) {
        return sortGroups(list, sortDir, Comparator.comparing(WaypointGroupStore::displayName, NAME_COMPARATOR));
    }

    public static List<WaypointGroup> sortGroupsByCount(List<WaypointGroup> list, String sortDir) {
        return sortGroups(list, sortDir, Comparator.comparingInt(WaypointManagerQueryService::groupCount));
    }

    public static List<WaypointRowState> sortWaypointsByName(List<WaypointRowState> list, String sortDir) {
        return sortWaypoints(list, sortDir, Comparator.comparing(WaypointRowState::name, NAME_COMPARATOR));
    }

    public static List<WaypointRowState> sortWaypointsByDistance(List<WaypointRowState> list, String sortDir) {
        return sortWaypoints(list, sortDir, Comparator.comparingInt(WaypointRowState::distance));
    }

    /**
     * With no group rows, the Default guid is returned even though no row has it. A null or
     * unknown guid falls back to the first row, which is All unless hide_all is set.
     */
    public static String normalizeSelectedGroupGuid(String requestedGuid, List<GroupRowState> groups) {
        if (groups.isEmpty()) {
            return WaypointGroupStore.DEFAULT.getGuid();
        }
        boolean exists = groups.stream().anyMatch(group -> group.guid().equals(requestedGuid));
        if (exists) {
            return requestedGuid;
        }
        return groups.get(0).guid();
    }

    public static boolean isAllEnabled(List<WaypointRowState> rows) {
        // An empty list counts as not all enabled, so a group with no visible waypoints reports
        // false.
        return !rows.isEmpty() && rows.stream().allMatch(WaypointRowState::enabled);
    }

    /**
     * Null, the All group and guids with no matching row all count as enabled; only a listed row
     * whose enabled flag is false gives false.
     */
    public static boolean isSelectedGroupEnabled(String selectedGroupGuid, List<GroupRowState> groups) {
        if (selectedGroupGuid == null) {
            return true;
        }
        if (WaypointGroupStore.ALL.getGuid().equals(selectedGroupGuid)) {
            return true;
        }
        return groups.stream().filter(row -> selectedGroupGuid.equals(row.guid())).findFirst().map(GroupRowState::enabled).orElse(Boolean.valueOf(true));
    }

    /**
     * Returns true, meaning ascending, for any column that is not the current sort, and otherwise
     * true only when the stored direction is exactly "asc".
     */
    public boolean getGroupSortDir(String value) {
        String sort = WaypointGroupStore.getDisplaySetting("sort", "name");
        if (sort.equals(value)) {
            String sortDir = WaypointGroupStore.getDisplaySetting("sort_type", "asc");
            return sortDir.equals("asc");
        } else {
            return true;
        }
    }

    public boolean isGroupSortedBy(String value) {
        return WaypointGroupStore.getDisplaySetting("sort", "name").equals(value);
    }

    public boolean getWaypointSortDir(String value, WaypointGroupImpl group) {
        String sort = group.getSettings().getDisplaySetting("wp_sort", "name");
        if (sort.equals(value)) {
            String sortDir = group.getSettings().getDisplaySetting("wp_sort_type", "asc");
            return sortDir.equals("asc");
        } else {
            return true;
        }
    }

    public boolean isWaypointSortedBy(String value, WaypointGroupImpl group) {
        return group.getSettings().getDisplaySetting("wp_sort", "name").equals(value);
    }

    /**
     * Sorts a copy of the input list. List.sort is stable, so groups that compare equal keep their
     * input order in both directions; only "desc" in any letter case reverses the order.
     */
    private static List<WaypointGroup> sortGroups(List<WaypointGroup> list, String sortDir, Comparator<WaypointGroup> comparator) {
        ArrayList<WaypointGroup> sorted = new ArrayList<>(list);
        if ("desc".equalsIgnoreCase(sortDir)) {
            sorted.sort(comparator.reversed());
        } else {
            sorted.sort(comparator);
        }
        return sorted;
    }

    private static List<WaypointRowState> sortWaypoints(List<WaypointRowState> list, String sortDir, Comparator<WaypointRowState> comparator) {
        ArrayList<WaypointRowState> sorted = new ArrayList<>(list);
        if ("desc".equalsIgnoreCase(sortDir)) {
            sorted.sort(comparator.reversed());
        } else {
            sorted.sort(comparator);
        }
        return sorted;
    }

    /**
     * WaypointGroupImpl supplies its own count(); any other group falls back to the size of its
     * waypoint id list.
     */
    private static int groupCount(WaypointGroup group) {
        if (group instanceof WaypointGroupImpl) {
            WaypointGroupImpl impl = (WaypointGroupImpl) group;
            return impl.count();
        }
        return group.getWaypointIds().size();
    }
}
