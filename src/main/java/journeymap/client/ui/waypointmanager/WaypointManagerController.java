package journeymap.client.ui.waypointmanager;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.JourneymapClient;
import journeymap.client.command.CmdTeleportWaypoint;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.waypointmanager.group.EditGroupPopup;
import journeymap.client.ui.waypointmanager.group.GroupSlotActions;
import journeymap.client.ui.waypointmanager.waypoint.WaypointEditor;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSlotActions;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.PendingBadgeState;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.common.JM;
import journeymap.common.Journeymap;
import journeymap.common.helper.DimensionHelper;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupEventManager;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Each mutating action ends in refresh(), which rebuilds viewState from the selection snapshot and
 * then runs onRefresh so the hosting screen redraws.
 */
public class WaypointManagerController implements WaypointSlotActions, GroupSlotActions {
    private final WaypointManagerQueryService queryService;
    private final WaypointManagerActionHandler actionHandler;
    private final WaypointManagerSelectionModel selectionModel;
    private final Runnable onRefresh;
    /**
     * Replaced on every rebuild. Visible guids and the selected group are always read from the
     * last build.
     */
    private WaypointManagerViewState viewState;
    private final WaypointBackend backend;
    /** Current active scope. */
    private WaypointScope scope;
    /**
     * Constructs the controller wiring together the three collaborator sub-systems and an
     * {@code onRefresh} callback invoked after every state-mutating action so the hosting
     * screen can re-draw.
     *
     * @param queryService    read-only query service that builds {@link WaypointManagerViewState}
     * @param actionHandler   mutation handler (single delegation target for add/update/delete/etc.)
     * @param selectionModel  must not be null; manages which groups and waypoints are selected
     * @param onRefresh       called after every action that changes visible state
     * @param backend         waypoint backend used for scope resolution and save/delete operations
     */
    public WaypointManagerController(WaypointManagerQueryService queryService, WaypointManagerActionHandler actionHandler,
                                     WaypointManagerSelectionModel selectionModel, Runnable onRefresh, WaypointBackend backend) {
        this.queryService = queryService;
        this.actionHandler = actionHandler;
        this.selectionModel = selectionModel;
        this.onRefresh = onRefresh;
        this.backend = backend;
        // Initialize scope to whatever the store last loaded, falling back to the backend's default scope
        WaypointScope loadedScope = WaypointStore.getInstance().getActiveScope();
        // The scope the store last loaded wins; the backend default is used only when that is
        // null.
        this.scope = loadedScope != null ? loadedScope : backend.getDefaultScope();
        // The handler needs the scope before any action or view build.
        actionHandler.setScope(this.scope);
        this.viewState = queryService.buildViewState(selectionModel.snapshot());
        // Must come after the first view build: getSelectedGroup reads viewState, which is still
        // null before this point.
        seedDimensionFocusFilter();
    }

    private void seedDimensionFocusFilter() {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        // No player, or focus turned off in the properties: the dimension filter is left unset.
        if (player == null) return;
        if (!JourneymapClient.getInstance().getWaypointProperties().managerDimensionFocus.get()) return;
        String dim = DimensionHelper.getDimKeyName(player.field_70170_p.func_234923_W_());
        selectionModel.setDimensionFilter(dim);
        // Only the in-memory group setting is changed here; unlike onDimensionFilterChanged,
        // nothing is put to the store.
        getSelectedGroup().getSettings().setDisplaySetting("dimDisplay", dim);
        // Rebuilt so the seeded filter applies; onRefresh is not run.
        this.viewState = queryService.buildViewState(selectionModel.snapshot());
    }

    /**
     * Returns the most recently built view state.
     *
     * @return current view state
     */
    public WaypointManagerViewState getViewState() {
        return viewState;
    }

    /**
     * Returns the backend instance controlling this manager session.
     *
     * @return waypoint backend for the current manager instance
     */
    public WaypointBackend getBackend() {
        return backend;
    }

    /** Returns the current active scope. */
    public WaypointScope getScope() {
        return scope;
    }

    /** Switches the active scope and reloads waypoints from the new source. */
    public void switchScope(WaypointScope scope) {
        this.scope = scope;
        actionHandler.setScope(scope);
        WaypointStore.getInstance().setActiveScope(scope);
        if (scope.type() == WaypointScope.Type.PENDING) {
            PendingBadgeState.clear(); // clear badge count once user opens pending tab
        }
        // SELF keeps the current store contents until loadScope replaces them. Other scopes clear
        // both stores and refresh, so an empty panel shows while loading.
        if (scope.type() != WaypointScope.Type.SELF) {
            // Clear stale data so the UI doesn't show old scope's data while loading
            WaypointGroupStore.getInstance().loadFromServerScope(Collections.emptyList());
            WaypointStore.getInstance().loadFromServerScope(Collections.emptyList());
            refresh(); // show empty state immediately
        }
        // Re-register the update callback so future store changes refresh the panel
        WaypointScopeSnapshotCache.setOnUpdate(this::onStoresChanged);
        backend.loadScope(scope);
    }

    /** Returns scope descriptors the manager can switch to. */
    public List<WaypointScopeDescriptor> getAvailableScopes() {
        return backend.getAvailableScopes();
    }

    /**
     * Rebuilds the view state from scratch and fires the {@code onRefresh} callback.
     */
    public void refresh() {
        this.viewState = queryService.buildViewState(selectionModel.snapshot());
        onRefresh.run();
    }

    /**
     * Selects the group identified by {@code guid}, persists the selection, and refreshes the view.
     *
     * @param guid guid of the group to select
     */
    public void onGroupSelected(String guid) {
        selectionModel.setSelectedGroupGuid(guid);
        WaypointGroupStore.setDisplaySetting("last_selected_group", guid);
        refresh();
    }

    /**
     * Updates the search filter text and rebuilds the view state.
     *
     * @param search the new search string
     */
    public void onSearchChanged(String search) {
        selectionModel.setSearch(search);
        refresh();
    }

    /**
     * Applies a dimension filter to the selected group, persists the per-group setting, and
     * refreshes the view. The group is not saved when it is a global overlay group viewed in
     * a user scope.
     *
     * @param dimensionFilter dimension name key to filter by, or {@code null} for no filter
     *                        (stored as {@code "all"})
     */
    public void onDimensionFilterChanged(String dimensionFilter) {
        selectionModel.setDimensionFilter(dimensionFilter);
        // A null filter is stored as "all".
        String value = dimensionFilter == null ? "all" : dimensionFilter;
        WaypointGroupImpl group = getSelectedGroup();
        group.getSettings().setDisplaySetting("dimDisplay", value);
        // A global overlay group viewed in USER scope keeps the new setting in memory only; every
        // other group is put to the store under the current scope.
        boolean skipSave = WaypointGroupStore.getInstance().isGlobalOverlayGroup(group.getGuid())
                && scope.type() == WaypointScope.Type.USER;
        if (!skipSave) {
            WaypointGroupStore.getInstance().put(group, scope);
        }
        refresh();
    }

    /**
     * Selects or deselects all currently visible waypoints and refreshes the view.
     *
     * @param selected {@code true} to select all visible waypoints, {@code false} to deselect all
     */
    public void onSelectAll(boolean selected) {
        // Only guids visible in the last built view are passed, so filtered-out waypoints are not
        // included.
        selectionModel.setAllSelected(selected, viewState.visibleWaypointGuids());
        refresh();
    }

    /**
     * Persists the group sort order to {@link WaypointGroupStore} display settings and refreshes.
     *
     * @param key the group property key to sort by
     * @param dir sort direction label
     */
    public void onGroupSort(String key, String dir) {
        // Group sort is a store-wide display setting; waypoint sort is stored per group.
        WaypointGroupStore.setDisplaySetting("sort", key);
        WaypointGroupStore.setDisplaySetting("sort_type", dir);
        refresh();
    }

    /**
     * Persists the per-group waypoint sort order to the selected group's display settings and
     * refreshes.
     *
     * @param key the waypoint property key to sort by
     * @param dir sort direction label
     */
    public void onWaypointSort(String key, String dir) {
        WaypointGroupImpl group = getSelectedGroup();
        // Set on the selected group in memory only; no store put follows.
        group.getSettings().setDisplaySetting("wp_sort", key);
        group.getSettings().setDisplaySetting("wp_sort_type", dir);
        refresh();
    }

    /**
     * Toggles the enabled state of all currently visible waypoints. If all are
     * currently enabled the call disables them; otherwise it enables all.
     */
    public void onEnableAll() {
        // Disables only when every visible waypoint is enabled; otherwise enables them all. E.g. 2
        // of 3 enabled means all 3 get enabled.
        actionHandler.toggleVisibleWaypoints(viewState.visibleWaypointGuids(), !viewState.allEnabled());
        refresh();
    }

    /**
     * Toggles the enabled state of the currently selected group (delegates to {@link #toggleEnabled}).
     * <p>No-op for the synthetic "all waypoints" group or read-only scopes.</p>
     */
    public void onEnableSelectedGroup() {
        if (isReadOnlyScope()) {
            return;
        }
        String selectedGuid = viewState.selectedGroupGuid();
        // Null or the synthetic ALL group is never toggled.
        if (selectedGuid == null || WaypointGroupStore.ALL.getGuid().equals(selectedGuid)) {
            return;
        }
        // The guid may no longer exist in the store, so a null result is a no-op.
        WaypointGroupImpl group = WaypointGroupStore.getInstance().getNullable(selectedGuid);
        if (group == null) {
            return;
        }
        toggleEnabled(group);
    }

    /**
     * Toggles the enabled state of every currently checked waypoint.
     */
    public void onToggleSelected() {
        actionHandler.toggleWaypoints(selectionModel.getSelectedWaypointGuids());
        refresh();
    }

    /**
     * Runs the given callback, which is responsible for showing the delete-confirmation popup
     * for the currently checked waypoints.
     *
     * @param showConfirmPopup shows the confirmation popup
     */
    public void onDeleteSelected(Runnable showConfirmPopup) {
        showConfirmPopup.run();
    }

    /**
     * Returns the currently checked waypoint guids.
     *
     * @return set of checked waypoint guids
     */
    public Set<String> getSelectedWaypointGuids() {
        return selectionModel.getSelectedWaypointGuids();
    }

    /**
     * Permanently deletes the currently checked waypoints, skipping global overlay waypoints
     * (which cannot be deleted by regular users). Clears the selection and refreshes.
     * Called after the user confirms the delete-confirmation popup.
     */
    public void onDeleteSelectedConfirmed() {
        Set<String> selectedGuids = selectionModel.getSelectedWaypointGuids();
        // Global overlay waypoints are filtered out before deletion.
        List<String> deletable = selectedGuids.stream()
            .filter(this::canDelete)
            .collect(Collectors.toList());
        actionHandler.deleteWaypoints(deletable);
        // The whole selection is cleared, including any globals that were skipped.
        selectionModel.clearSelectedWaypoints();
        refresh();
    }

    /**
     * Returns count of checked guids that are global overlay waypoints
     * (cannot be deleted by regular users).
     * @param guids the collection of waypoint guids to check
     * @return how many guids belong to global overlay waypoints
     */
    public int countUndeletableGlobals(Collection<String> guids) {
        WaypointStore store = WaypointStore.getInstance();
        return (int) guids.stream().filter(store::isGlobalOverlayWaypoint).count();
    }

    /**
     * Returns {@code true} if the waypoint with the given guid can be deleted by regular
     * users. Global overlay waypoints cannot be deleted via the client UI.
     * @param guid the waypoint guid to check
     * @return {@code true} if the waypoint is not a global overlay waypoint
     */
    private boolean canDelete(String guid) {
        return !WaypointStore.getInstance().isGlobalOverlayWaypoint(guid);
    }

    /**
     * Returns count of checked guids that are global overlay waypoints
     * (cannot be shared by regular users).
     * @param guids the collection of waypoint guids to check
     * @return how many guids belong to global overlay waypoints
     */
    public int countUnshareableGlobals(Collection<String> guids) {
        WaypointStore store = WaypointStore.getInstance();
        return (int) guids.stream().filter(store::isGlobalOverlayWaypoint).count();
    }

    /**
     * Submits a multi-waypoint share request to the backend.
     *
     * @param shareableGuids  waypoints selected for sharing
     * @param skippedGlobals  how many globals were dropped
     */
    public void onShareSelected(List<String> shareableGuids, int skippedGlobals) {
        backend.submitMultiShareRequest(shareableGuids, skippedGlobals);
    }

    /**
     * Imports the provided waypoints into the manager under {@link journeymap.common.JM#MOD_ID}
     * as the source namespace and refreshes the view.
     *
     * @param imported list of waypoints to import
     */
    public void onImport(List<ClientWaypointImpl> imported) {
        actionHandler.importWaypoints(imported, JM.MOD_ID);
        refresh();
    }

    /**
     * Moves the given waypoints to {@code targetGroupGuid} and refreshes the view.
     *
     * @param targetGroupGuid guid of the destination group
     * @param waypointGuids   guids of the waypoints to move
     */
    public void onTransferWaypoints(String targetGroupGuid, List<String> waypointGuids) {
        // Moved one at a time, with a single refresh at the end.
        waypointGuids.forEach(guid -> actionHandler.transferWaypoint(guid, targetGroupGuid));
        refresh();
    }

    /**
     * Called by {@link WaypointScopeSnapshotCache} when new data arrives.
     * Re-registers itself as the update callback and triggers a full refresh so the
     * waypoint panel shows the new data.
     */
    public void onStoresChanged() {
        // Registered again on each call so later updates keep refreshing this panel.
        WaypointScopeSnapshotCache.setOnUpdate(this::onStoresChanged);
        refresh();
    }

    // -------------------------------------------------------------------------
    // WaypointSlotActions implementation
    // -------------------------------------------------------------------------

    /**
     * Opens the waypoint editor for the given waypoint.
     *
     * @param waypoint the waypoint to edit; must not be null
     */
    @Override
    public void edit(ClientWaypointImpl waypoint) {
        // In global-waypoints-only state, only global overlay waypoints can be edited; others are
        // ignored.
        if (JourneymapClient.getInstance().getStateHandler().isGlobalWaypointsOnly()
            && !WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid())) return;
        new WaypointEditor(waypoint).display();
    }

    /**
     * Deletes the given waypoint immediately, unless it is a global overlay waypoint.
     *
     * @param waypoint the waypoint to delete; must not be null
     */
    @Override
    public void delete(ClientWaypointImpl waypoint) {
        if (JourneymapClient.getInstance().getStateHandler().isGlobalWaypointsOnly()
            && !WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid())) return;
        if (!canDelete(waypoint.getGuid())) return; // safety net — UI should hide delete
        actionHandler.deleteWaypoint(waypoint);
    }

    /**
     * Toggles the enabled state of the given waypoint and refreshes the view.
     * <p>
     * For a global overlay waypoint, a visibility-only packet is sent to the server
     * instead of updating the waypoint through the action handler.
     *
     * @param waypoint the waypoint to toggle; must not be null
     */
    @Override
    public void toggleEnabled(ClientWaypointImpl waypoint) {
        // Flipped first, so the disabled flag sent is the new state: enabled true becomes false
        // and disabled=true is sent. Global waypoints bypass the action handler.
        waypoint.setEnabled(!waypoint.isEnabled());
        if (WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid())) {
            sendGlobalVisibilityToggle(waypoint.getGuid(), false, !waypoint.isEnabled());
            refresh();
            return;
        }
        actionHandler.updateWaypointEnabled(waypoint);
        refresh();
    }

    /**
     * Opens the fullscreen map centered on the given waypoint.
     *
     * @param waypoint the waypoint to show; must not be null
     */
    @Override
    public void showOnMap(ClientWaypointImpl waypoint) {
        UIManager.INSTANCE.openFullscreenMap(waypoint);
    }

    /**
     * Closes all UI layers and teleports the player to the given waypoint.
     *
     * @param waypoint the waypoint destination; must not be null
     */
    @Override
    public void teleport(ClientWaypointImpl waypoint) {
        UIManager.INSTANCE.closeAll();
        new CmdTeleportWaypoint(waypoint).run();
        // Follow mode is turned on only after the teleport command has run.
        Fullscreen.state().follow.set(true);
    }

    /**
     * Starts a waypoint-share flow. With a remote backend, submits a share request for this
     * waypoint. Otherwise, opens a {@link WaypointChat} prefilled with the waypoint.
     *
     * @param waypoint the waypoint to share; must not be null
     */
    @Override
    public void share(ClientWaypointImpl waypoint) {
        if (backend.isRemote()) {
            // Only the guid is submitted, with an empty target list.
            backend.submitShareRequest(waypoint.getGuid(), Collections.emptyList(), false);
        } else {
            try {
                // Any exception while opening the chat screen is logged and not rethrown.
                Minecraft.func_71410_x().func_147108_a(new WaypointChat(waypoint));
            } catch (Exception e) {
                Journeymap.getLogger().error("Error opening waypoint chat for waypoint {} :", waypoint.toString(), e);
            }
        }
    }

    /**
     * Updates the checked state of the given waypoint in the selection model.
     *
     * @param waypoint the waypoint whose checked state should change; must not be null
     * @param selected {@code true} to check the waypoint, {@code false} to uncheck it
     */
    @Override
    public void setSelected(ClientWaypointImpl waypoint, boolean selected) {
        selectionModel.setWaypointSelected(waypoint.getGuid(), selected);
    }

    /**
     * Returns whether the current client can teleport to the given waypoint.
     * @param waypoint the waypoint to check
     */
    @Override
    public boolean isTeleportPermitted(ClientWaypointImpl waypoint) {
        // Base permission is checked first. In global-teleport-only state, only global overlay
        // waypoints pass.
        if (!CmdTeleportWaypoint.isPermitted(Minecraft.func_71410_x())) return false;
        if (JourneymapClient.getInstance().getStateHandler().isGlobalWaypointTeleportOnly()) {
            // Global waypoint teleport only: allow teleport for global overlay waypoints only.
            return WaypointStore.getInstance().isGlobalOverlayWaypoint(waypoint.getGuid());
        }
        return true;
    }

    /**
     * Whether the share UI should appear at all. False when the disable-share
     * property is on.
     */
    @Override
    public boolean isShareEnabled() {
        return !JourneymapClient.getInstance().getWaypointProperties().disableShare.get();
    }

    /** True when the current scope is the pending-approval inbox. */
    @Override public boolean isPendingScope() {
        return scope.type() == WaypointScope.Type.PENDING;
    }

    /** True when the current scope is global. */
    @Override
    public boolean isGlobalScope() {
        return scope.type() == WaypointScope.Type.GLOBAL;
    }

    /** Always false; no scope is treated as read-only. */
    @Override
    public boolean isReadOnlyScope() {
        return false;
    }

    /** Dispatches a pending accept/decline to the server via the dispatcher. */
    @Override public void onPendingAction(List<String> guids, boolean accept) {
        // Refreshes right after sending, without waiting for a server reply.
        JourneymapClient.getInstance().getDispatcher().sendWaypointPendingAction(guids, accept);
        refresh();
    }

    // -------------------------------------------------------------------------
    // GroupSlotActions implementation
    // -------------------------------------------------------------------------

    /**
     * Opens the group-edit popup for the given group.
     *
     * @param group the group to edit; must not be null
     */
    @Override
    public void edit(WaypointGroup group) {
        if (JourneymapClient.getInstance().getStateHandler().isGlobalWaypointsOnly()
            && !WaypointGroupStore.getInstance().isGlobalOverlayGroup(group.getGuid())) return;
        new EditGroupPopup(new TranslationTextComponent("jm.waypoint.group.edit.label"), group).display();
    }

    /**
     * Deletes the given group through the backend, fires a group delete event, then
     * refreshes the view.
     *
     * @param group the group to delete; must not be null
     */
    @Override
    public void delete(WaypointGroup group, boolean deleteWaypoints) {
        if (JourneymapClient.getInstance().getStateHandler().isGlobalWaypointsOnly()
            && !WaypointGroupStore.getInstance().isGlobalOverlayGroup(group.getGuid())) return;
        // The backend delete runs before the event; deleteWaypoints is forwarded to both.
        backend.deleteGroup(scope, group.getGuid(), deleteWaypoints);
        WaypointGroupEventManager.deleteGroupEvent(group, deleteWaypoints);
        refresh();
    }

    /**
     * Toggles the enabled state of the given group, fires a group update event, and
     * refreshes the view. For a global overlay group, a visibility-only packet is sent to
     * the server instead of the update event.
     *
     * @param group the group to toggle; must not be null
     */
    @Override
    public void toggleEnabled(WaypointGroup group) {
        // Same order as the waypoint toggle: flip first, then send the new disabled state for
        // globals, or fire an update event for other groups.
        group.setEnabled(!group.isEnabled());
        if (WaypointGroupStore.getInstance().isGlobalOverlayGroup(group.getGuid())) {
            sendGlobalVisibilityToggle(group.getGuid(), true, !group.isEnabled());
            refresh();
            return;
        }
        WaypointGroupEventManager.updateGroupEvent(group);
        refresh();
    }

    private void sendGlobalVisibilityToggle(String guid, boolean isGroup, boolean disabled) {
        // A target user id is sent only in USER scope with a non-null userId; otherwise it is an
        // empty string.
        String targetUserId = (scope.type() == WaypointScope.Type.USER && scope.userId() != null)
            ? scope.userId().toString() : "";
        JourneymapClient.getInstance().getDispatcher()
            .sendGlobalWaypointVisibility(guid, isGroup, disabled, targetUserId);
    }

    /**
     * Selects the given group as the active group in the manager view.
     *
     * @param group the group to select; must not be null
     */
    @Override
    public void select(WaypointGroup group) {
        this.onGroupSelected(group.getGuid());
    }

    // -------------------------------------------------------------------------
    // Delegation methods
    // -------------------------------------------------------------------------

    /**
     * Delegates sort-direction lookup to the query service.
     *
     * @param value field being checked
     * @return {@code true} if the group list should be sorted ascending by the given field
     */
    public boolean getGroupSortDir(String value) {
        return queryService.getGroupSortDir(value);
    }

    /**
     * Delegates sort-type lookup to the query service.
     *
     * @param value field being checked
     * @return {@code true} if the group list is sorted by the given field
     */
    public boolean isGroupSortedBy(String value) {
        return queryService.isGroupSortedBy(value);
    }

    /**
     * Delegates waypoint-sort-direction lookup to the query service using the currently selected group.
     *
     * @param value field being checked
     * @return {@code true} if the waypoints in the selected group are sorted ascending by the given field
     */
    public boolean getWaypointSortDir(String value) {
        return queryService.getWaypointSortDir(value, getSelectedGroup());
    }

    /**
     * Delegates waypoint-sort-type lookup to the query service using the currently selected group.
     *
     * @param value field being checked
     * @return {@code true} if the waypoints in the selected group are sorted by the given field
     */
    public boolean isWaypointSortedBy(String value) {
        return queryService.isWaypointSortedBy(value, getSelectedGroup());
    }

    /**
     * Returns the current dimension display setting for the selected group.
     *
     * @return the dim-display setting string, or {@code null} if not configured
     */
    public String getGroupDimDisplay() {
        return (String) getSelectedGroup().getSettings().getDisplaySettings().get("dimDisplay");
    }

    /**
     * Returns the currently selected group from the group store.
     *
     * @return the selected group record
     */
    private WaypointGroupImpl getSelectedGroup() {
        // Depends on viewState, so before the first build it cannot be called.
        return WaypointGroupStore.getInstance().get(viewState.selectedGroupGuid());
    }
}
