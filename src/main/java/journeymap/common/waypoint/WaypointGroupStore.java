package journeymap.common.waypoint;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.io.FileHandler;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.JM;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;

/**
 * The client's waypoint groups in memory, keyed by guid, with the mod's native groups.
 *
 * <p>The native groups are the mod's own: Default, Death and Temporary, and All, a synthetic group
 * listing every waypoint that {@link #getAll()} leaves out. Each group's waypoint ids are kept
 * from the waypoints' group ids. Without a server that manages waypoints, changes are written to
 * the local store; with one, new and changed groups other than native ones go to the server.
 */
public class WaypointGroupStore {

    /**
     * These are templates only. reset puts copies in the map, so edits to the stored natives never
     * reach these constants. All and Death are locked, and All is not persistent, so put never
     * saves it.
     */
    public static final WaypointGroupImpl ALL = nativeGroup("journeymap_all", "jm.waypoint.groups.all", true, false);
    public static final WaypointGroupImpl DEFAULT = nativeGroup("journeymap_default", "jm.waypoint.groups.default", false, true);
    public static final WaypointGroupImpl DEATH = nativeGroup("journeymap_death", "jm.waypoint.groups.death", true, true);
    public static final WaypointGroupImpl TEMP = nativeGroup("journeymap_temp", "jm.waypoint.groups.temp", false, true);

    /**
     * Reset inserts in this order. That is why getAll lists Default, Death and Temporary before
     * any added group.
     */
    private static final WaypointGroupImpl[] NATIVES = {ALL, DEFAULT, DEATH, TEMP};

    /**
     * The waypoint manager's display settings, in the client's config folder.
     */
    private static final String DISPLAY_SETTINGS_FILE = "waypoint_display.properties";
    /**
     * Read from the file on first use and then kept. Reads and writes go through the synchronized
     * accessors.
     */
    private static Properties displaySettings;

    private static final WaypointGroupStore INSTANCE = new WaypointGroupStore();

    private final Map<String, WaypointGroupImpl> groups = new LinkedHashMap<>();
    private final Set<String> globalOverlay = new HashSet<>();

    private WaypointGroupStore() {
        // Fills the natives at once, so Default and All are present before anything else runs.
        reset();
    }

    public static WaypointGroupStore getInstance() {
        return INSTANCE;
    }

    /**
     * For example, "jm.waypoint.groups.death" gives the name "jm.waypoint.groups.death.name".
     * displayName translates it because it starts with "jm.".
     */
    private static WaypointGroupImpl nativeGroup(String guid, String key, boolean locked, boolean persistent) {
        return new WaypointGroupImpl(guid, JM.MOD_ID, key + ".name", key + ".description", "", locked, persistent,
                new WaypointIcon(null, null), null, null, new WaypointGroupSettings());
    }

    private static WaypointGroupImpl copyOf(WaypointGroupImpl group) {
        // Copies the icon and settings, so editing the stored group leaves the source alone. The
        // waypoint index starts empty.
        return new WaypointGroupImpl(group.getGuid(), group.getModId(), group.getName(), group.getDescription(), group.getTag(),
                group.isLocked(), group.isPersistent(), new WaypointIcon(group.getIcon()), group.getBeaconColor(),
                group.getLabelColor(), new WaypointGroupSettings(group.getSettings()));
    }

    /**
     * Whether the group is one of the mod's own groups (all, default, death, temporary), which are
     * never sent to the server.
     */
    public static boolean isNative(WaypointGroup group) {
        // Matches by guid, so a copy, or a group loaded with a native guid, also counts as native.
        if (group == null) {
            return false;
        }
        for (WaypointGroupImpl nativeGroup : NATIVES) {
            if (nativeGroup.getGuid().equals(group.getGuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The group's name to show: a {@code jm.} name is translated.
     */
    public static String displayName(WaypointGroup group) {
        return translated(group.getName());
    }

    /**
     * The group's description to show ({@code jm.} descriptions translated), "" when it has none.
     */
    public static String displayDescription(WaypointGroup group) {
        return group.getDescription() == null ? "" : translated(group.getDescription());
    }

    private static String translated(String text) {
        // Only text starting with "jm." is looked up. Other names are shown as typed, and null
        // passes through.
        return text != null && text.startsWith("jm.") ? Constants.getString(text) : text;
    }

    /**
     * The group new waypoints go in: the {@code default_group} display setting when it names a
     * known group that takes waypoints, else Default.
     */
    public static WaypointGroup getNewWaypointDefaultGroup() {
        // Unset falls back to Default's guid. A locked group such as Death or All takes no new
        // waypoints.
        WaypointGroupImpl group = getInstance().getNullable(getDisplaySetting("default_group", DEFAULT.getGuid()));
        if (group == null || group.isLocked()) {
            // The store's own Default, not the DEFAULT template.
            return getInstance().get(DEFAULT.getGuid());
        }
        return group;
    }

    /**
     * A waypoint manager display setting, or def when it is not set.
     */
    public static synchronized String getDisplaySetting(String key, String def) {
        return displaySettings().getProperty(key, def);
    }

    /**
     * Sets a waypoint manager display setting and writes the settings file.
     */
    public static synchronized void setDisplaySetting(String key, String value) {
        displaySettings().setProperty(key, value);
        File file = displaySettingsFile();
        // With no client instance, the value is kept in memory only.
        if (file == null) {
            return;
        }
        try {
            // The result of mkdirs is not checked. A missing folder shows up as an IOException
            // when opening the writer, and that is logged.
            file.getParentFile().mkdirs();
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                displaySettings.store(out, "Waypoint manager display settings");
            }
        } catch (IOException e) {
            Journeymap.getLogger().error("Could not write {}", file, e);
        }
    }

    private static Properties displaySettings() {
        // Loaded once. If the first call comes with no client instance, or the read fails, the
        // file is not read again.
        if (displaySettings == null) {
            displaySettings = new Properties();
            File file = displaySettingsFile();
            if (file != null && file.isFile()) {
                try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    displaySettings.load(in);
                } catch (IOException e) {
                    Journeymap.getLogger().error("Could not read {}", file, e);
                }
            }
        }
        return displaySettings;
    }

    private static File displaySettingsFile() {
        // Null when there is no client instance.
        return Minecraft.func_71410_x() == null ? null : new File(FileHandler.getConfigDir(), DISPLAY_SETTINGS_FILE);
    }

    /**
     * Whether changes are kept in the local store rather than on the server.
     */
    static boolean isLocal() {
        return !JourneymapClient.getInstance().getStateHandler().isServerManagedWaypointConnection();
    }

    /**
     * Every group but All, natives included, in the order they were added.
     */
    public List<WaypointGroup> getAll() {
        List<WaypointGroup> all = new ArrayList<>(groups.values());
        // Removes the store's All entry, which reset put in; the ALL constant is a different
        // object.
        all.remove(groups.get(ALL.getGuid()));
        return all;
    }

    /**
     * The group with this guid, else the default group.
     */
    public WaypointGroupImpl get(String guid) {
        WaypointGroupImpl group = getNullable(guid);
        // Default is always in the map. reset adds it, remove skips natives, loadFromServerScope
        // keeps natives, and the overlay never claims a guid that was already present. So this
        // result is never null.
        return group != null ? group : groups.get(DEFAULT.getGuid());
    }

    /**
     * The group with this guid, or null.
     */
    public WaypointGroupImpl getNullable(String guid) {
        return groups.get(guid);
    }

    /**
     * Whether the group is one of the server's global groups shown along with the player's own.
     */
    public boolean isGlobalOverlayGroup(String guid) {
        return globalOverlay.contains(guid);
    }

    /**
     * The group id when it names a known group, else Default's.
     */
    public String resolveGroupIdOrDefault(String groupId) {
        return WaypointFixer.resolveOwner(groupId, groups.keySet(), DEFAULT.getGuid());
    }

    /**
     * Adds or updates a group and stores it: locally, or on the server for a group that is not
     * native (kept here too when the scope is the one shown).
     */
    public void put(WaypointGroup group, WaypointScope scope) {
        WaypointGroupImpl impl = (WaypointGroupImpl) group;
        // Worked out before any put, so it reflects whether the group was known before this call.
        boolean isNew = !groups.containsKey(impl.getGuid());
        if (isLocal()) {
            groups.put(impl.getGuid(), impl);
            // Non-persistent groups stay in memory only.
            if (impl.isPersistent()) {
                WaypointHandler.getInstance().getDao().addGroup(impl);
                WaypointHandler.getInstance().getDao().save(false);
            }
        } else {
            WaypointScope target = WaypointStore.getInstance().scopeOrActive(scope);
            // Native and non-persistent groups are never sent to the server.
            if (!isNative(impl) && impl.isPersistent()) {
                WaypointHandler.getInstance().getBackend().saveGroup(target, impl, isNew);
            }
            // A group saved to a scope other than the one shown is not added to the shown groups.
            if (WaypointStore.getInstance().isActiveScope(target)) {
                groups.put(impl.getGuid(), impl);
            }
        }
        WaypointStore.getInstance().changed();
    }

    /**
     * Removes a group; its waypoints are deleted when {@code deleteWaypoints} is set, else moved to
     * the default group. Native groups are never removed. With a server that manages waypoints
     * this changes what is shown only: the request to the server is the back end's.
     */
    public void remove(WaypointGroup group, Boolean deleteWaypoints, WaypointScope scope) {
        // Native and unknown groups are a no-op, so nothing below runs for them.
        if (isNative(group) || !groups.containsKey(group.getGuid())) {
            return;
        }
        groups.remove(group.getGuid());
        // Keeps globalOverlay limited to guids that are still in the map.
        globalOverlay.remove(group.getGuid());
        if (isLocal()) {
            WaypointHandler.getInstance().getDao().deleteGroup(group);
        }
        WaypointStore store = WaypointStore.getInstance();
        for (ClientWaypointImpl waypoint : store.getAll()) {
            if (group.getGuid().equals(waypoint.getGroupId())) {
                // A null deleteWaypoints counts as false, so the waypoints move to Default.
                if (Boolean.TRUE.equals(deleteWaypoints)) {
                    store.drop(waypoint.getGuid());
                } else {
                    waypoint.setGroupId(DEFAULT.getGuid());
                    store.store(waypoint);
                }
            }
        }
        store.writeLocal();
        store.changed();
    }

    /**
     * Whether a waypoint may move into the target group: not into All or the group it is in, and
     * neither group locked (Temporary never counts as locked, Death always does).
     */
    public boolean canTransferWaypoint(WaypointGroup target, ClientWaypointImpl waypoint) {
        // Refuses a move into All, into the waypoint's current group, or a null target or
        // waypoint. A null waypoint covers a guid the store does not hold.
        if (target == null || waypoint == null || target.getGuid().equals(waypoint.getGroupId()) || ALL.getGuid().equals(target.getGuid())) {
            return false;
        }
        return !isTransferLocked(target.getGuid()) && !isTransferLocked(waypoint.getGroupId());
    }

    private boolean isTransferLocked(String guid) {
        // Decided by guid before the locked flag, so Temporary and Death behave the same whatever
        // flag a loaded copy of them carries.
        if (TEMP.getGuid().equals(guid)) {
            return false;
        }
        if (DEATH.getGuid().equals(guid)) {
            return true;
        }
        WaypointGroupImpl group = getNullable(guid);
        // An unknown group counts as unlocked.
        return group != null && group.isLocked();
    }

    /**
     * Moves a waypoint into the target group, when {@link #canTransferWaypoint} allows it.
     */
    public void transferWaypoint(WaypointGroupImpl target, String waypointGuid, WaypointScope scope) {
        WaypointStore store = WaypointStore.getInstance();
        ClientWaypointImpl waypoint = store.get(waypointGuid);
        if (!canTransferWaypoint(target, waypoint)) {
            return;
        }
        waypoint.setGroupId(target.getGuid());
        store.store(waypoint);
        store.writeLocal();
        store.changed();
    }

    /**
     * Replaces the groups shown with those of a scope the server sent; the native groups stay.
     */
    public void loadFromServerScope(List<WaypointGroupImpl> scopeGroups) {
        // Removing through the values view removes the map entries themselves.
        groups.values().removeIf(group -> !isNative(group));
        // The overlay's groups were just removed, so their ids are dropped too.
        globalOverlay.clear();
        for (WaypointGroupImpl group : scopeGroups) {
            groups.put(group.getGuid(), group);
        }
        WaypointStore.getInstance().changed();
    }

    /**
     * Replaces the server's global groups shown along with the scope's own.
     */
    public void loadGlobalOverlay(List<WaypointGroupImpl> globalGroups) {
        // Drops the previous overlay first, so global groups the server no longer sends disappear.
        groups.keySet().removeAll(globalOverlay);
        globalOverlay.clear();
        for (WaypointGroupImpl group : globalGroups) {
            // A guid already shown, such as a scope group or a native, wins over the global copy.
            // It is not marked as overlay, so the next overlay reload keeps it.
            if (!groups.containsKey(group.getGuid())) {
                groups.put(group.getGuid(), group);
                globalOverlay.add(group.getGuid());
            }
        }
        WaypointStore.getInstance().changed();
    }

    /**
     * Adds or replaces a group the server saved, without sending anything.
     */
    public void applyServerSave(WaypointGroupImpl group) {
        groups.put(group.getGuid(), group);
        WaypointStore.getInstance().changed();
    }

    /**
     * Adds groups read from the local store.
     */
    void loadLocal(Collection<WaypointGroupImpl> localGroups) {
        // Replaces groups with the same guid, natives included. It neither reindexes nor signals a
        // change.
        for (WaypointGroupImpl group : localGroups) {
            groups.put(group.getGuid(), group);
        }
    }

    /**
     * Rebuilds each group's waypoint ids from the waypoints' group ids; All gets every waypoint.
     */
    void reindex(Collection<ClientWaypointImpl> waypoints) {
        for (WaypointGroupImpl group : groups.values()) {
            // Every index is cleared first, so waypoints that were moved or deleted leave no stale
            // ids behind.
            group.getWaypointIds().clear();
        }
        // Never null: natives are never removed from the map.
        WaypointGroupImpl all = groups.get(ALL.getGuid());
        for (ClientWaypointImpl waypoint : waypoints) {
            all.getWaypointIds().add(waypoint.getGuid());
            // A waypoint whose group is gone (the server keeps it after its group is deleted
            // without it) is counted in Default, the group it is shown in.
            WaypointGroupImpl group = groups.get(resolveGroupIdOrDefault(waypoint.getGroupId()));
            if (group != null && group != all) {
                group.getWaypointIds().add(waypoint.getGuid());
            }
        }
    }

    /**
     * Writes the local store if a change is not written yet.
     */
    public void bulkSave() {
        WaypointStore.getInstance().writeLocal();
    }

    /**
     * Empties the store, for a new connection or world: only fresh native groups remain.
     */
    public void reset() {
        groups.clear();
        globalOverlay.clear();
        for (WaypointGroupImpl nativeGroup : NATIVES) {
            // Fresh copies each time, so a reset restores the natives' defaults even after they
            // were edited.
            groups.put(nativeGroup.getGuid(), copyOf(nativeGroup));
        }
    }
}
