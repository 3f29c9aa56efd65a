/*
 * Implements the waypoint manager screen: groups in a column left of a divider at x =
 * sidePanelSize, the selected group's waypoints to its right, with header bars, sort bars, an
 * actions dropdown and, when more than one scope is offered, a scope selector in the bottom bar.
 * Widgets only pass user input to a WaypointManagerController, while a WaypointManagerPanelBinder
 * owns the group panel and builds waypoint panels from the controller's view state. Store changes
 * and waypoint events call controller.onStoresChanged, and the controller is given
 * onControllerRefresh as its refresh callback, which rebinds slots and swaps the waypoint panel
 * when the binder returns a different one. The constructor subscribes to two event streams and
 * registers two static store callbacks; func_231175_as__ removes all four and bulk-saves both
 * stores.
 */
package journeymap.client.ui.waypointmanager;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import journeymap.api.v2.common.event.CommonEventRegistry;
import journeymap.api.v2.common.event.common.WaypointEvent;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.data.WorldData;
import journeymap.client.log.JMLogger;
import journeymap.client.properties.ClientCategory;
import journeymap.client.render.backend.RenderBackends;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.texture.TextureCache;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.component.ScrollListLayoutPane;
import journeymap.client.ui.component.SearchTextBox;
import journeymap.client.ui.component.Slot;
import journeymap.client.ui.component.buttons.BasicImageButton;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.buttons.SortButton;
import journeymap.client.ui.component.dropdown.ActionsDropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.client.ui.component.dropdown.SelectableParent;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.ImagePopupButton;
import journeymap.client.ui.component.popupscreenbutton.PopupButton;
import journeymap.client.ui.component.screens.JmUI;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.ui.waypointmanager.group.EditGroupPopup;
import journeymap.client.ui.waypointmanager.group.GroupPanel;
import journeymap.client.ui.waypointmanager.group.GroupSettingsPopup;
import journeymap.client.ui.waypointmanager.group.GroupSlot;
import journeymap.client.ui.waypointmanager.notification.ImportExternalWaypointsScreen;
import journeymap.client.ui.waypointmanager.notification.PendingWaypointsScreen;
import journeymap.client.ui.waypointmanager.waypoint.WaypointEditor;
import journeymap.client.ui.waypointmanager.waypoint.WaypointPanel;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSlot;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.PendingBadgeState;
import journeymap.client.waypoint.WaypointAvailableScopesCache;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.JM;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

public class WaypointManager extends JmUI implements SelectableParent {

    private final ClientWaypointImpl focusWaypoint;
    /**
     * Single controller for every user action and the source of WaypointManagerViewState; it is
     * passed to the panel binder in two argument positions.
     */
    private final WaypointManagerController controller;
    /**
     * Owns the group panel and hands out waypoint panels; it is given func_230481_d_ and
     * removeWidget so panels and slots it builds go into and come out of this screen's widget
     * lists.
     */
    private final WaypointManagerPanelBinder panelBinder;
    /**
     * Waypoint panel currently added to the screen, null until buildPanels runs;
     * onControllerRefresh replaces it when the binder returns a different instance, removing the
     * old panel and its slots first.
     */
    private WaypointPanel<WaypointSlot> currentWaypointPanel;
    private LinearLayout groupHeaderLayout, groupSortLayout, waypointSortLayout, waypointHeaderLayout, headerLayouts;
    private DimensionsDropDownButton dimButton;
    private PopupButton createGroupButton;
    private CheckBox selectAllCheckBox;
    private SortButton groupCountSortButton, groupNameSortButton, waypointDistanceSortButton, waypointNameSortButton;
    private SearchTextBox searchTextBox;

    /**
     * sidePanelSize is the group column width: the divider is drawn at this x, the waypoint bars
     * start just right of it and the scope selector gets this width minus 10. panelYOffset is
     * reset to 40 and pushed to the binder on every build.
     */
    private int sidePanelSize = 130, panelYOffset = 40;
    private DropDownItem enableAll;
    private ScopeSelectorDropDown scopeSelector;
    private Button pendingButton;
    /**
     * Read from the backend on each build; it gates the Pending button, the Share item and the
     * Export item.
     */
    private boolean isRemoteBackend;

    public WaypointManager(Screen returnDisplay) {
        this(null, returnDisplay, null);
    }

    public WaypointManager(ClientWaypointImpl focusWaypoint, Screen returnDisplay) {
        this(focusWaypoint, returnDisplay, null);
    }

    /**
     * Sets up the controller, binder and listeners before any widget exists. The selection model
     * starts on the GUID saved in the group display setting last_selected_group, or the default
     * group's GUID when none is saved.
     */
    public WaypointManager(ClientWaypointImpl focusWaypoint, Screen returnDisplay, final WaypointScope initialScope) {
        super(Constants.getString("jm.waypoint.manage_title"), true, returnDisplay);
        this.focusWaypoint = focusWaypoint;

        // Create MVP components
        String lastSelected = WaypointGroupStore.getDisplaySetting("last_selected_group", WaypointGroupStore.DEFAULT.getGuid());
        WaypointManagerQueryService queryService = new WaypointManagerQueryService();
        WaypointBackend backend = WaypointHandler.getInstance().getBackend();
        WaypointManagerActionHandler actionHandler = new WaypointManagerActionHandler(backend);
        WaypointManagerSelectionModel selectionModel = new WaypointManagerSelectionModel(lastSelected);

        // The controller gets onControllerRefresh as its refresh callback, so state changes it
        // makes come back here to rebind the panels.
        controller = new WaypointManagerController(
                queryService,
                actionHandler,
                selectionModel,
                this::onControllerRefresh,
                backend
        );

        // func_230481_d_ fills two callback slots and removeWidget one; the side width and Y
        // offset given here are later updated through setPanelYOffset on each build.
        panelBinder = new WaypointManagerPanelBinder(
                this,
                this::func_230481_d_,
                this::removeWidget,
                this::func_230481_d_,
                controller,
                controller,
                sidePanelSize,
                panelYOffset
        );

        // Both subscriptions are keyed by this screen and the mod id; func_231175_as__
        // unsubscribes with the same pair.
        CommonEventRegistry.WAYPOINT_GROUP_EVENT.subscribe(this, JM.MOD_ID, this::onWaypointGroupEvent);
        CommonEventRegistry.WAYPOINT_EVENT.subscribe(this, JM.MOD_ID, this::onWaypointEvent);

        // Rebuild the screen when the available scopes change
        WaypointAvailableScopesCache.setOnUpdate(this::onAvailableScopesChanged);

        // Any change of scope data refreshes through the controller; this static hook and the
        // scopes-cache hook above are both set back to null in func_231175_as__.
        WaypointStore.setOnScopeDataChanged(() -> controller.onStoresChanged());
    }

    /**
     * Mirrors a group event into the stores for the active scope, then refreshes the view.
     * Example: a DELETED event for a non-native group is removed from WaypointGroupStore, with
     * deleteWaypoints deciding whether its waypoints go too, while a native group is removed
     * through WaypointStore instead.
     */
    private void onWaypointGroupEvent(WaypointGroupEvent event) {
        // Nothing is written or refreshed when the func_213162_bc check on the Minecraft instance
        // fails or the event is cancelled.
        if (!Minecraft.func_71410_x().func_213162_bc() || event.isCancelled()) {
            return;
        }
        // Use the active scope, falling back to the backend's default scope.
        WaypointBackend backend = WaypointHandler.getInstance().getBackend();
        // The active scope can be null; falling back to the backend's default scope keeps a null
        // scope out of the store calls below.
        WaypointScope scope = WaypointStore.getInstance().getActiveScope();
        if (scope == null) scope = backend.getDefaultScope();
        switch (event.getContext()) {
            case DELETED:
                if (WaypointGroupStore.isNative(event.getGroup())) {
                    WaypointStore.getInstance().remove(event.getGroup(), scope);
                } else {
                    WaypointGroupStore.getInstance()
                            .remove(event.getGroup(), event.deleteWaypoints(), scope);
                }
                break;
            // CREATE and UPDATE are handled by the same put into WaypointGroupStore.
            case UPDATE:
            case CREATE:
                WaypointGroupStore.getInstance().put(event.getGroup(), scope);
                break;
            default:
                break;
        }
        // The refresh runs for every context that passes the guard, including ones the switch
        // ignores.
        controller.onStoresChanged();
    }

    /**
     * Waypoint events need no store writes here; only the view is refreshed through the
     * controller.
     */
    private void onWaypointEvent(WaypointEvent event) {
        if (!Minecraft.func_71410_x().func_213162_bc() || event.isCancelled()) {
            return;
        }
        controller.onStoresChanged();
    }

    /**
     * Builds all widgets from fresh layouts on each call; pendingButton is cleared first so a
     * button from an earlier build is no longer relabeled by func_231023_e_ or repositionElements.
     */
    @Override
    public void func_231160_c_() {
        super.func_231160_c_();
        // Read before the builders below, since buildWaypointSortBar and buildActionItems branch
        // on it.
        this.isRemoteBackend = WaypointHandler.getInstance().getBackend().isRemote();
        panelYOffset = 40;
        panelBinder.setPanelYOffset(panelYOffset);
        pendingButton = null;
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;


        initLayouts();

        // Order matters: buildGroupHeader creates dimButton and createGroupButton, which
        // buildWaypointHeader then adds to its bar and hides in global-only mode; the scope
        // selector is built last.
        try {
            footerLayout.addChild(new Button(20 + font.func_238414_a_(new TranslationTextComponent("jm.common.close")), 20, new TranslationTextComponent("jm.common.close"), b -> closeAndReturn()));
            buildGroupHeader(font);
            buildGroupSortBar();
            buildWaypointHeader(font);
            buildWaypointSortBar(font);
            buildPanels();
            buildScopeSelector();
        } catch (Throwable t) {
            // A failure is logged once and the screen keeps whatever was built before the throw.
            JMLogger.throwLogOnce("Error in WaypointManager.init(): {}", t);
        }

    }

    /**
     * Creates the four bars and nests only the two header bars side by side in headerLayouts; the
     * two sort bars go straight into contentLayout and get absolute positions in
     * repositionElements.
     */
    private void initLayouts() {

        groupHeaderLayout = LinearLayout.horizontal(2);
        groupSortLayout = LinearLayout.horizontal(2);
        waypointHeaderLayout = LinearLayout.horizontal(3);
        waypointSortLayout = LinearLayout.horizontal(3);

        headerLayouts = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        headerLayouts.addChild(groupHeaderLayout, LayoutSettings.defaults().alignVerticallyMiddle());
        headerLayouts.addChild(waypointHeaderLayout);

        contentLayout.addChild(headerLayouts);
        contentLayout.addChild(groupSortLayout);
        contentLayout.addChild(waypointSortLayout);
    }

    // Group Header Bar

    private void buildGroupHeader(FontRenderer font) {
        // Group header bar
        panelBinder.initGroupPanel(controller.getViewState(), 36, 66);
        // The dimension filter dropdown is created with the group header but placed in the
        // waypoint header; its selection goes to updateDimFilter.
        dimButton = new DimensionsDropDownButton(this::updateDimFilter);
        dimButton.setDefaultStyle(false);
        dimButton.setDrawBackground(false);
        dimButton.setHeight(15);
        dimButton.setRenderSolidBackground(true);
        dimButton.setButtonBuffer(40);

        // Group header widgets
        groupHeaderLayout.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.groups"), font), LayoutSettings.defaults().alignVerticallyMiddle());

        // Group settings popup; its boolean result reaches onGroupSettings, which refreshes only
        // when something was edited.
        groupHeaderLayout.addChild(new ImagePopupButton<>(14, 14,
                TextureCache.OPTIONS_SPRITE,
                new TranslationTextComponent("jm.waypoint.group.edit_settings.title"),
                GroupSettingsPopup::new,
                this::onGroupSettings
        )).setTooltip(new String[]{Constants.getString("jm.waypoint.group.edit_settings.title")});

        // Kept in a field so buildWaypointHeader can hide it when global-waypoints-only mode is
        // on.
        createGroupButton = groupHeaderLayout.addChild(new PopupButton<>(0, 0, new StringTextComponent("+"),
                () -> new EditGroupPopup(new TranslationTextComponent("jm.waypoint.group.new_group.label")),
                this::addNewGroup), LayoutSettings.defaults().alignVerticallyMiddle());
        // Relabels with a dark green plus and forces a 14 by 14 button, replacing the zero size
        // given to the constructor.
        createGroupButton.func_238482_a_(new StringTextComponent("+").func_240699_a_(TextFormatting.DARK_GREEN));
        createGroupButton.func_230991_b_(14);
        createGroupButton.setHeight(14);
        createGroupButton.setDefaultStyle(true);
        createGroupButton.setTooltip(new String[]{Constants.getString("jm.waypoint.group.new_group.label")});
    }

    private void buildGroupSortBar() {
        // Group sort bar widgets
        groupSortLayout.addChild(new SpacerElement(20, 12));
        // Each group sort button starts from the direction the controller reports for its key,
        // name or count.
        groupNameSortButton = groupSortLayout.addChild(new SortButton(Constants.getString("jm.waypoint.name"),
                "name", controller.getGroupSortDir("name"), this::groupSort));
        groupSortLayout.addChild(new SpacerElement(0, 12));
        groupCountSortButton = groupSortLayout.addChild(new SortButton(Constants.getString("jm.waypoint.count"),
                "count", controller.getGroupSortDir("count"), this::groupSort));

        // Don't align vertically - sort bar is compact and should sit directly below headers
    }

    // Waypoint Header Bar

    private void buildWaypointHeader(FontRenderer font) {
        waypointHeaderLayout.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.waypoints"), font), LayoutSettings.defaults().alignVerticallyMiddle());
        // A 70 by 15 search box, styled and wired to updateSearch further down.
        searchTextBox = waypointHeaderLayout.addChild(new SearchTextBox("", font, 70, 15), LayoutSettings.defaults().alignVerticallyMiddle());
        waypointHeaderLayout.addChild(dimButton);

        // The editor is created inside the supplier, so it is preset to whichever group is
        // selected when the button is pressed, not when the screen was built.
        PopupButton<Waypoint> createWaypoint = waypointHeaderLayout.addChild(new PopupButton(0, 0, new StringTextComponent("+"),
                () -> new WaypointEditor(false, null, getSelectedGroup()),
                wp -> {}), LayoutSettings.defaults().alignVerticallyMiddle());

        createWaypoint.func_238482_a_(new StringTextComponent("+").func_240699_a_(TextFormatting.DARK_GREEN));
        createWaypoint.func_230991_b_(14);
        createWaypoint.setHeight(14);
        createWaypoint.setDefaultStyle(true);
        createWaypoint.setTooltip(new String[]{Constants.getString("jm.waypoint.new_title")});

        // Hide group-creation and waypoint-creation buttons when Global Waypoints Only is active.
        boolean globalWaypointsOnly = JourneymapClient.getInstance().getStateHandler().isGlobalWaypointsOnly();
        // Both creation buttons are hidden by setting field_230694_p_ to false when
        // global-waypoints-only is on; the flag is read once per build.
        createGroupButton.field_230694_p_ = !globalWaypointsOnly;
        createWaypoint.field_230694_p_ = !globalWaypointsOnly;

        // Opens the options manager on the Waypoint and WaypointBeacon categories, with this
        // screen passed as the parent.
        waypointHeaderLayout.addChild(new BasicImageButton(14, 14, TextureCache.uiImage("option.png"),
                this::openWaypointOptions, new TranslationTextComponent("jm.waypoint.options.tooltip")), LayoutSettings.defaults().alignVerticallyMiddle()).setTooltip(new String[]{Constants.getString("jm.waypoint.options.tooltip")});

        searchTextBox.func_146185_a(false);
        searchTextBox.setFillColor(0, 0.4F);
        // Hands updateSearch to the box, which forwards the search text to
        // controller.onSearchChanged.
        searchTextBox.func_212954_a(this::updateSearch);
    }

    private void buildWaypointSortBar(FontRenderer font) {
        // Waypoint sort bar
        selectAllCheckBox = new CheckBox(Constants.getString("jm.common.waypoint.select_all"), false, this::onSelectAll);
        // The label text is hidden; the tooltip carries the meaning of the select-all box.
        selectAllCheckBox.setDrawText(false);
        selectAllCheckBox.setTooltip(new String[]{Constants.getString("jm.common.waypoint.select_all.tooltip")});
        waypointSortLayout.addChild(selectAllCheckBox);
        // Waypoint sort keys are dist and name; the same strings are matched against the group's
        // wp_sort setting in repositionElements.
        waypointDistanceSortButton = waypointSortLayout.addChild(new SortButton(Constants.getString("jm.waypoint.distance"),
                "dist", controller.getWaypointSortDir("dist"), this::waypointSort));
        waypointNameSortButton = waypointSortLayout.addChild(new SortButton(Constants.getString("jm.waypoint.name"),
                "name", controller.getWaypointSortDir("name"), this::waypointSort));

        // "View Pending" button - only shown when the remote backend is active and global-only mode is off.
        if (isRemoteBackend && !JourneymapClient.getInstance().getStateHandler().isGlobalWaypointsOnly()) {
            // Yellow "(!)" suffix signals pending waypoints; size the button for the wider label.
            IFormattableTextComponent baseLabel = new TranslationTextComponent("jm.waypoint.pending.button");
            // Copy of the label with the yellow suffix appended, used here only to measure width.
            IFormattableTextComponent badgeLabel = baseLabel.func_230532_e_().func_230529_a_(
                    new StringTextComponent(" (!)").func_240699_a_(TextFormatting.YELLOW));

            // The width fits the wider of the two labels plus 12, so the button keeps one size
            // whether or not the badge shows. Example: a 60 px base label and a 78 px badged label
            // give 90.
            int pendingButtonWidth = Math.max(font.func_238414_a_(baseLabel), font.func_238414_a_(badgeLabel)) + 12;
            // The first label already follows PendingBadgeState; func_231023_e_ and
            // repositionElements relabel it afterwards.
            pendingButton = waypointSortLayout.addChild(new Button(pendingButtonWidth, 12,
                    buildPendingLabel(),
                    b -> openPendingScreen()));
            pendingButton.setTooltip(new String[]{Constants.getString("jm.waypoint.pending.button.tooltip")});
        }

        // "Import" button, hidden when no external waypoints
        if (WaypointStore.getInstance().getExternalWaypoints().hasExternalWaypoints()) {
            // Decided once per build, so external waypoints that appear later only show this
            // button after the next build. The popup's chosen list goes to onImport.
            PopupButton<List<ClientWaypointImpl>> importButton = waypointSortLayout.addChild(new PopupButton<>(0, 0, new TranslationTextComponent("jm.common.waypoint.notification.import"),
                    () -> new ImportExternalWaypointsScreen(new TranslationTextComponent("jm.common.waypoint.notification.import_external")),
                    this::onImport));
            // Width is the label's text width plus 12.
            importButton.func_230991_b_(font.func_238414_a_(new TranslationTextComponent("jm.common.waypoint.notification.import")) + 12);
            importButton.setHeight(12);
        }

        String actionsLabel = Constants.getString("jm.webmap.actions_title");

        // The dropdown's own action is empty; each item is built with this screen as its
        // SelectableParent, and setSelected presses the chosen item.
        ActionsDropDownButton actionsButton = new ActionsDropDownButton(actionsLabel, b -> {});

        actionsButton.setHeight(12);
        actionsButton.setItems(buildActionItems());
        waypointSortLayout.addChild(actionsButton, LayoutSettings.defaults().alignVerticallyMiddle());

        // Don't align vertically - sort bar is compact and should sit directly below headers
    }

    /**
     * Adds the panel for the selected group, fills its slots, then highlights that group so both
     * columns agree on the first draw.
     */
    private void buildPanels() {
        WaypointManagerViewState state = controller.getViewState();
        String selectedGroupGuid = state.selectedGroupGuid();
        // The 36 and 66 passed here and in every binder call are the same top edge and bottom
        // margin used for the outline drawn in func_230430_a_.
        currentWaypointPanel = panelBinder.getWaypointPanel(selectedGroupGuid, state, 36, 66);
        this.func_230481_d_(currentWaypointPanel);
        panelBinder.rebuildWaypointSlots(selectedGroupGuid, state, 36, 66);
        // Highlights the group whose waypoints are listed.
        panelBinder.getGroupPanel().select(selectedGroupGuid);
    }

    // ── Scope selector ────────────────────────────────────────────────────────

    private void buildScopeSelector() {
        // The pending scope is not selectable here.
        List<WaypointScopeDescriptor> availableScopes = controller.getAvailableScopes().stream()
                .filter(s -> s.scope().type() != WaypointScope.Type.PENDING)
                .collect(Collectors.toList());

        // The selector starts on the controller's current scope; picking another goes to
        // onScopeSelected.
        WaypointScope activeScope = controller.getScope();
        scopeSelector = new ScopeSelectorDropDown(availableScopes, activeScope,
                this::onScopeSelected);
        scopeSelector.setHeight(16);

        // With fewer than two scopes the selector is never added as a widget, and
        // repositionElements skips positioning it as well.
        if (scopeSelector.hasMultipleScopes()) {
            this.func_230480_a_(scopeSelector);
        }
    }

    /** Builds the Pending button label — shows "(!)" suffix when there are pending waypoints. */
    private ITextComponent buildPendingLabel() {
        IFormattableTextComponent base = new TranslationTextComponent("jm.waypoint.pending.button");
        if (PendingBadgeState.hasPending()) {
            return base.func_230532_e_().func_230529_a_(
                    new StringTextComponent(" (!)").func_240699_a_(TextFormatting.YELLOW));
        }
        return base;
    }

    /**
     * The rebuild is queued through Minecraft.execute instead of running inside the cache
     * callback; while field_230706_i_ is null the update is dropped.
     */
    private void onAvailableScopesChanged() {
        Minecraft mc = this.field_230706_i_;
        if (mc != null) {
            mc.execute(this::rebuildWidgets);
        }
    }

    /**
     * Only the controller is told of the new scope; no widget is rebuilt here.
     */
    private void onScopeSelected(WaypointScope scope) {
        controller.switchScope(scope);
    }

    // ── End scope selector ────────────────────────────────────────────────────

    private static final class EnableItemSpec {
        /**
         * Label key, tooltip key and action for the enable/disable item, chosen by
         * resolveEnableItemSpec. Equality and hash cover all three fields, with the Runnable
         * compared by its own equals.
         */
        private final String labelKey;
        private final String tooltipKey;
        private final Runnable callback;

        private EnableItemSpec(String labelKey, String tooltipKey, Runnable callback) {
            this.labelKey = labelKey;
            this.tooltipKey = tooltipKey;
            this.callback = callback;
        }

        public String labelKey() {
            return labelKey;
        }

        public String tooltipKey() {
            return tooltipKey;
        }

        public Runnable callback() {
            return callback;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o != null && getClass() == o.getClass()) {
                EnableItemSpec other = (EnableItemSpec) o;
                return Objects.equals(labelKey, other.labelKey) && Objects.equals(tooltipKey, other.tooltipKey)
                        && Objects.equals(callback, other.callback);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(labelKey, tooltipKey, callback);
        }

        @Override
        public String toString() {
            return "EnableItemSpec[labelKey=" + labelKey + ", tooltipKey=" + tooltipKey + ", callback=" + callback + "]";
        }
    }

    /**
     * If the selected group is enabled, or the scope is read-only, the item toggles all waypoints:
     * labelled disable_waypoints when everything is enabled and enable_waypoints otherwise, the
     * tooltip key being the label key plus .tooltip. Otherwise it offers to enable the selected
     * group. Example: a disabled group in a writable scope gives enable_group_action, which runs
     * controller.onEnableSelectedGroup.
     */
    private EnableItemSpec resolveEnableItemSpec() {
        WaypointManagerViewState state = controller.getViewState();
        if (state.selectedGroupEnabled() || controller.isReadOnlyScope()) {
            String enableKey = state.allEnabled()
                    ? "jm.waypoint.disable_waypoints"
                    : "jm.waypoint.enable_waypoints";
            return new EnableItemSpec(enableKey, enableKey + ".tooltip", controller::onEnableAll);
        }

        return new EnableItemSpec(
                "jm.waypoint.enable_group_action",
                "jm.waypoint.enable_group_action.tooltip",
                controller::onEnableSelectedGroup
        );
    }

    private ArrayList<DropDownItem> buildActionItems() {
        ArrayList<DropDownItem> items = new ArrayList<>();
        EnableItemSpec enableSpec = resolveEnableItemSpec();

        // The press resolves the spec again instead of reusing enableSpec, so it runs the action
        // for the current state even if the shown label lags behind.
        enableAll = new DropDownItem(this, "enable_all", Constants.getString(enableSpec.labelKey()), b -> resolveEnableItemSpec().callback().run(), new String[]{Constants.getString(enableSpec.tooltipKey())});
        items.add(enableAll);

        DropDownItem toggleSelected = new DropDownItem(this, "toggle_selected", Constants.getString("jm.waypoint.toggle_selected"), b -> controller.onToggleSelected(), new String[]{Constants.getString("jm.waypoint.toggle_selected.tooltip")});
        items.add(toggleSelected);

        // Share is hidden unless the backend is remote, the controller allows it and the scope isn't global.
        if (isRemoteBackend && controller.isShareEnabled() && !controller.isGlobalScope()) {
            // The three conditions are checked once, when the items are built; a later change
            // shows only after the next build.
            DropDownItem shareSelected = new DropDownItem(this, "share_selected", Constants.getString("jm.waypoint.share_selected.label"), this::onShareSelected, new String[]{Constants.getString("jm.waypoint.share_selected.tooltip")});
            items.add(shareSelected);
        }

        // Delete is always listed; global waypoints that can't be deleted are counted in
        // onDeleteSelected.
        DropDownItem deleteSelected = new DropDownItem(this, "delete_selected", Constants.getString("jm.waypoint.delete_selected.label"), this::onDeleteSelected, new String[]{Constants.getString("jm.waypoint.delete_selected.tooltip")});
        items.add(deleteSelected);

        // Export is only offered with a remote backend
        if (isRemoteBackend) {
            DropDownItem exportItem = new DropDownItem(this, "export", Constants.getString("jm.waypoint.export.action"), this::onExport, new String[]{Constants.getString("jm.waypoint.export.tooltip")});
            items.add(exportItem);
        }

        return items;
    }

    private void onExport(net.minecraft.client.gui.widget.button.Button button) {
        new ExportWaypointsPopup().display();
    }

    /**
     * Imported waypoints are passed straight to the controller.
     */
    private void onImport(List<ClientWaypointImpl> imported) {
        controller.onImport(imported);
    }

    private void addNewGroup(WaypointGroupEvent event) {
    }

    /**
     * Refresh callback of the controller. Rebinds both the group slots and the waypoint panel in one
     * place so callers that trigger rebuilds via the controller don't need to know about the view layer.
     */
    private void onControllerRefresh() {
        // Until the first build there is no group panel, so any refresh arriving before then is
        // ignored.
        if (panelBinder.getGroupPanel() == null) return;
        WaypointManagerViewState state = controller.getViewState();
        panelBinder.rebuildGroupSlots(state);

        String selectedGroupGuid = state.selectedGroupGuid();
        WaypointPanel<WaypointSlot> newPanel =
                panelBinder.getWaypointPanel(selectedGroupGuid, state, 36, 66);
        // When the binder hands out another panel, the old panel's slots and the panel itself are
        // taken out of both widget lists before the new one is added, so no stale panel stays
        // among the screen's children.
        if (newPanel != currentWaypointPanel) {
            if (currentWaypointPanel != null) {
                currentWaypointPanel.visitSlots(this::removeWidget);
                removeWidget(currentWaypointPanel);
            }
            this.func_230481_d_(newPanel);
            currentWaypointPanel = newPanel;
        }
        // Slots are rebuilt even when the panel instance is unchanged, so the list follows the new
        // view state.
        panelBinder.rebuildWaypointSlots(selectedGroupGuid, state, 36, 66);

        // The refresh ends by syncing the dimension dropdown and the enable/disable item label
        // with the new state.
        updateDimButton();
        updateEnabledButton();
    }

    /**
     * Positions the bars and also syncs labels and sort markers: header bars sit at y 39, sort
     * bars at y 58, and the waypoint bars start at sidePanelSize plus 5 and plus 3.
     */
    @Override
    protected void repositionElements() {
        super.repositionElements();

        // Center the scope selector vertically in the bottom bar
        if (scopeSelector != null && scopeSelector.hasMultipleScopes()) {
            scopeSelector.updateWidth(sidePanelSize - 10);
            // Centers the selector in the bottom 30 px. Example: field_230709_l_ of 300 and a
            // selector height of 16 give 270 + 7 = 277.
            int scopeY = this.field_230709_l_ - 30 + ((30 - scopeSelector.func_238483_d_()) / 2);
            scopeSelector.setPosition(5, scopeY);
        }

        // Update pending button label to show "(!)" suffix when there are pending waypoints.
        if (pendingButton != null) {
            pendingButton.func_238482_a_(buildPendingLabel());
        }

        // Reposition the headers
        headerLayouts.setPosition(5, 39);
        waypointHeaderLayout.setPosX(sidePanelSize + 5);

        // Reposition sort bars
        groupSortLayout.setPosition(5, 58);
        waypointSortLayout.setPosition(sidePanelSize + 3, 58);

        // Everything below needs the group panel and sort buttons from a completed build.
        if (panelBinder.getGroupPanel() == null) {
            return;
        }

        panelBinder.repositionPanels(36, 66);

        // Update sort buttons
        String sort = WaypointGroupStore.getDisplaySetting("sort", "name");
        // Group sort state comes from the WaypointGroupStore setting sort, default name; each
        // button is marked only when the value equals its key.
        groupCountSortButton.setSorting("count".equals(sort));
        groupNameSortButton.setSorting("name".equals(sort));

        // Waypoint sort is stored per group in its wp_sort setting, so selecting another group can
        // change which button is marked.
        String wpSort = getSelectedGroup().getSettings().getDisplaySetting("wp_sort", "name");
        waypointDistanceSortButton.setSorting("dist".equals(wpSort));
        waypointNameSortButton.setSorting("name".equals(wpSort));

        updateDimButton();
        // Slots are rebuilt once more from the current view state after the panels are
        // repositioned.
        if (currentWaypointPanel != null) {
            WaypointManagerViewState state = controller.getViewState();
            panelBinder.rebuildWaypointSlots(state.selectedGroupGuid(), state, 36, 66);
        }

    }

    /**
     * Relabels the pending button on each call so the yellow suffix follows PendingBadgeState
     * while the screen stays open.
     */
    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        if (pendingButton != null) {
            pendingButton.func_238482_a_(buildPendingLabel());
        }
    }

    private void openPendingScreen() {
        new PendingWaypointsScreen().display();
    }

    private void openWaypointOptions(net.minecraft.client.gui.widget.button.Button button) {
        UIManager.INSTANCE.openOptionsManager(this, ClientCategory.Waypoint, ClientCategory.WaypointBeacon);
    }

    /**
     * The clicked button flips its own direction, toggled meaning asc and untoggled desc. Both
     * markers are then read back from the controller, so only the key it now sorts by shows as
     * active.
     */
    private void waypointSort(net.minecraft.client.gui.widget.button.Button button) {
        SortButton sortButton = (SortButton) button;
        sortButton.toggle();
        String dir = sortButton.getToggled() ? "asc" : "desc";
        controller.onWaypointSort(sortButton.getKey(), dir);
        waypointDistanceSortButton.setSorting(controller.isWaypointSortedBy("dist"));
        waypointNameSortButton.setSorting(controller.isWaypointSortedBy("name"));
    }

    /**
     * Same flow as waypointSort for the group column, with keys name and count.
     */
    private void groupSort(net.minecraft.client.gui.widget.button.Button button) {
        SortButton sortButton = (SortButton) button;
        sortButton.toggle();
        String dir = sortButton.getToggled() ? "asc" : "desc";
        controller.onGroupSort(sortButton.getKey(), dir);
        groupCountSortButton.setSorting(controller.isGroupSortedBy("count"));
        groupNameSortButton.setSorting(controller.isGroupSortedBy("name"));
    }

    private void updateSearch(String text) {
        controller.onSearchChanged(text);
    }

    /**
     * Draws the frame first: an outline from y 36 down to field_230709_l_ minus 30, a vertical
     * divider at sidePanelSize and rules at y 56 and 71 under the header and sort bars. Example:
     * field_230709_l_ of 300 gives an outline height of 234, ending at 270.
     */
    @Override
    public void func_230430_a_(MatrixStack poseStack, int x, int y, float partialTicks) {
        super.func_230430_a_(poseStack, x, y, partialTicks);
        this.outline(poseStack, 0, 36, field_230708_k_ - 1, field_230709_l_ - 66);
        RenderContext ctx = RenderBackends.get().context(poseStack);
        DrawUtil.drawRectangle(ctx, sidePanelSize, 36, 1, field_230709_l_ - 66, 12632256, .8f);
        DrawUtil.drawRectangle(ctx, 0, 56, field_230708_k_ - 1, 1, 12632256, .8f);
        DrawUtil.drawRectangle(ctx, 0, 71, field_230708_k_ - 1, 1, 12632256, .8f);

        // The frame above is drawn even before a build completes; the panels only after it.
        GroupPanel<GroupSlot> groupPanel = panelBinder.getGroupPanel();
        if (groupPanel == null) {
            return;
        }

        groupPanel.func_230430_a_(poseStack, x, y, partialTicks);
        if (currentWaypointPanel != null) {
            currentWaypointPanel.func_230430_a_(poseStack, x, y, partialTicks);
        }

        // Group slot under the mouse, if any; used both for drag feedback and for choosing which
        // panel's tooltip to show.
        Optional<IGuiEventListener> child = groupPanel.func_212930_a(x, y);
        List<WaypointSlot> draggingSlots = currentWaypointPanel != null ? currentWaypointPanel.getDraggingSlots() : null;
        // While waypoints are dragged over a group, every dragged waypoint must be transferable to
        // it; a single refusal marks the whole drop as refused.
        if (draggingSlots != null && child.isPresent()) {
            GroupSlot groupSlot = (GroupSlot) child.get();
            WaypointGroup group = groupSlot.getGroup();
            if (group != null) {
                boolean canTransfer = true;
                for (WaypointSlot slot : draggingSlots) {
                    if (!WaypointGroupStore.getInstance().canTransferWaypoint(group, slot.getWaypoint())) {
                        canTransfer = false;
                        break;
                    }
                }
                groupSlot.renderTransferStatus(poseStack, canTransfer);
            }
        }

        // The group panel wins when one of its slots is under the mouse; otherwise the waypoint
        // panel is used only if one of its children is under the mouse.
        ScrollListLayoutPane<? extends ManagerSlot> panelUnderMouse = child.isPresent() ? groupPanel : (currentWaypointPanel != null && currentWaypointPanel.func_212930_a(x, y).isPresent() ? currentWaypointPanel : null);

        if (panelUnderMouse != null)
        {
            // Render the tooltip of the panel under the mouse once the hover delay has passed
            List<IReorderingProcessor> lastTooltip = panelUnderMouse.lastTooltip;
            long lastTooltipTime = panelUnderMouse.lastTooltipTime;
            if (panelUnderMouse.lastTooltip != null && panelUnderMouse.lastTooltip.equals(lastTooltip))
            {
                // restore the old time
                panelUnderMouse.lastTooltipTime = lastTooltipTime;
                // The tooltip is drawn 15 px below the cursor once more than hoverDelay
                // milliseconds have passed since lastTooltipTime.
                if ((System.currentTimeMillis() - panelUnderMouse.lastTooltipTime) > panelUnderMouse.hoverDelay)
                {
                    func_238654_b_(poseStack, panelUnderMouse.lastTooltip, x, y + 15);
                }
            }
        }

        // If any root slot's selection differs from the checked box, the box is unchecked; the
        // check only runs while it is checked, so it never turns the box on.
        if (selectAllCheckBox != null && selectAllCheckBox.getToggled()) {
            List<WaypointSlot> waypoints = currentWaypointPanel != null ? currentWaypointPanel.getRootSlots() : Collections.emptyList();
            waypoints.forEach(slot -> {
                if (slot.isSelected() != selectAllCheckBox.getToggled()) {
                    selectAllCheckBox.setToggled(false);
                }
            });
        }
    }

    /**
     * The default handler runs first so widgets get the click; a left click (button 0) on a group
     * slot then selects that group. Any exception makes the click count as unhandled.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        try {
            boolean clicked = super.func_231044_a_(mouseX, mouseY, button);
                    GroupPanel<GroupSlot> groupPanel = panelBinder.getGroupPanel();
                    if (button == 0 && groupPanel != null && groupPanel.func_231047_b_(mouseX, mouseY)) {
                        Optional<IGuiEventListener> child = groupPanel.func_212930_a(mouseX, mouseY);
                        if (child.isPresent() && (child.get() instanceof GroupSlot)) {
                            GroupSlot slot = (GroupSlot) child.get();
                            // Update visual selection markers immediately;
                            // the controller then rebuilds the panel state.
                            groupPanel.select(slot.getGroup().getGuid());
                            // The highlight is set at once, and the controller then records the
                            // selected GUID used by the next refresh.
                            controller.onGroupSelected(slot.getGroup().getGuid());
                        }
                    }
                    return clicked;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Completes a waypoint drag onto a group, then forwards the release to both lists.
     */
    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        GroupPanel<GroupSlot> groupPanel = panelBinder.getGroupPanel();
        if (groupPanel == null) {
            return false;
        }
        Optional<IGuiEventListener> child = groupPanel.func_212930_a(mouseX, mouseY);
        List<WaypointSlot> draggingSlots = currentWaypointPanel != null ? currentWaypointPanel.getDraggingSlots() : null;
        // A drop counts only when a drag is active and the release is over a group slot; the
        // dragged GUIDs are collected and the move is left to the controller. Example: dropping
        // two waypoints on a group sends that group's GUID with a list of two GUIDs.
        if (draggingSlots != null && child.isPresent()) {
            WaypointGroup groupTo = ((GroupSlot) child.get()).getGroup();
            // Delegate the actual move to the controller.
            List<String> waypointGuids = draggingSlots.stream()
                    .map(slot -> slot.getWaypoint().getGuid())
                    .collect(Collectors.toList());
            controller.onTransferWaypoints(groupTo.getGuid(), waypointGuids);
        }


        // Pass mouse release onto the scrollable list(s)
        boolean groupMouseReleased = groupPanel.func_231048_c_(mouseX, mouseY, button);
        // Both lists get the release through separate calls, so each is told regardless of what
        // the other returns.
        boolean waypointsMouseReleased = currentWaypointPanel != null && currentWaypointPanel.func_231048_c_(mouseX, mouseY, button);

        return groupMouseReleased || waypointsMouseReleased;
    }

    /**
     * The drag goes to the group panel first, then the waypoint panel, then the default handler;
     * the first one that consumes it stops the rest.
     */
    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        GroupPanel<GroupSlot> groupPanel = panelBinder.getGroupPanel();
        return (groupPanel != null && groupPanel.func_231045_a_(mouseX, mouseY, button, dragX, dragY))
                || (currentWaypointPanel != null && currentWaypointPanel.func_231045_a_(mouseX, mouseY, button, dragX, dragY))
                || super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Scrolling goes only to the panel under the mouse; anywhere else it is not consumed.
     */
    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        GroupPanel<GroupSlot> groupPanel = panelBinder.getGroupPanel();
        if (groupPanel != null && groupPanel.func_231047_b_(mouseX, mouseY)) {
            return groupPanel.func_231043_a_(mouseX, mouseY, delta);
        } else if (currentWaypointPanel != null && currentWaypointPanel.func_231047_b_(mouseX, mouseY)) {
            return currentWaypointPanel.func_231043_a_(mouseX, mouseY, delta);
        }
        return false;
    }

    // Selection and filtering updates

    private boolean updatingDim = false;

    /**
     * Turns the chosen item's id into a dimension id, a null id meaning no filter. While
     * updateDimButton sets updatingDim this returns at once, so writing the dropdown's state is
     * not fed back to the controller as a user choice.
     */
    private void updateDimFilter(net.minecraft.client.gui.widget.button.Button button) {
        if (updatingDim) return;
        WorldData.DimensionProvider selected = (WorldData.DimensionProvider) ((DropDownItem) button).getId();
        String value = selected == null ? null : selected.getDimensionId();
        controller.onDimensionFilterChanged(value);
    }

    /** Syncs the DimensionsDropDownButton display without triggering a filter-changed callback. */
    private void updateDimButton() {
        if (dimButton == null) return;
        // The flag is cleared in finally so an exception from setDim can't leave the filter
        // callback switched off.
        updatingDim = true;
        try {
            String displayDim = controller.getGroupDimDisplay();
            // Both null and all from the controller are shown as the dropdown's null choice.
            dimButton.setDim(displayDim == null || "all".equals(displayDim) ? null : displayDim);
        } finally {
            updatingDim = false;
        }
    }

    /**
     * Relabels the first action item after a refresh; it does nothing until buildActionItems has
     * run.
     */
    private void updateEnabledButton() {
        if (enableAll == null) {
            return;
        }

        EnableItemSpec enableSpec = resolveEnableItemSpec();
        enableAll.func_238482_a_(new TranslationTextComponent(enableSpec.labelKey()));
        enableAll.setTooltip(new String[]{Constants.getString(enableSpec.tooltipKey())});
    }

    private void onDeleteSelected(net.minecraft.client.gui.widget.button.Button button) {
        Set<String> selected = controller.getSelectedWaypointGuids();
        // An empty selection does nothing; otherwise the confirmation step is handed to the
        // controller as a callback.
        if (!selected.isEmpty()) {
            controller.onDeleteSelected(() -> {
                // Global waypoints that can't be deleted are counted so the popup can show both
                // numbers. Example: 5 selected with 2 such globals shows 3 deletable and 2
                // skipped.
                int skippedGlobals = controller.countUndeletableGlobals(selected);
                int deletable      = selected.size() - skippedGlobals;
                DeleteConfirmMultiSelectPopup popup = new DeleteConfirmMultiSelectPopup(deletable, skippedGlobals);
                // Deletion runs only when the popup closes with true.
                popup.setOnClosed(doDelete -> {
                    if (doDelete) controller.onDeleteSelectedConfirmed();
                });
                popup.display();
            });
        }
    }

    private void onShareSelected(net.minecraft.client.gui.widget.button.Button button) {
        Set<String> selected = controller.getSelectedWaypointGuids();
        // An empty selection shares nothing.
        if (selected.isEmpty()) return;
        int skipped = controller.countUnshareableGlobals(selected);
        // Global overlay waypoints are filtered out here, and the controller also gets its own
        // count of unshareable globals.
        List<String> shareable = selected.stream()
                .filter(g -> !WaypointStore.getInstance().isGlobalOverlayWaypoint(g))
                .collect(Collectors.toList());
        controller.onShareSelected(shareable, skipped);
    }

    /**
     * Passes the box's toggled state to controller.onSelectAll.
     */
    private void onSelectAll(net.minecraft.client.gui.widget.button.Button button) {
        controller.onSelectAll(((CheckBox) button).getToggled());
    }

    public boolean isSearchFocused() {
        return searchTextBox.func_230999_j_();
    }

    /**
     * Unsubscribes from both events and clears both static callbacks so this screen is no longer
     * called back, bulk-saves waypoints and then groups, and only then runs the default handling.
     */
    @Override
    public void func_231175_as__() {
        CommonEventRegistry.WAYPOINT_GROUP_EVENT.unsubscribe(this, JM.MOD_ID);
        CommonEventRegistry.WAYPOINT_EVENT.unsubscribe(this, JM.MOD_ID);
        WaypointAvailableScopesCache.setOnUpdate(null);
        WaypointStore.setOnScopeDataChanged(null);
        WaypointStore.getInstance().bulkSave();
        WaypointGroupStore.getInstance().bulkSave();
        super.func_231175_as__();
    }

    /**
     * Choosing an item in one of this screen's dropdowns presses it, which runs that item's
     * action.
     */
    @Override
    public void setSelected(DropDownItem button) {
        button.press();
    }

    /**
     * Returns to the screen on top of returnDisplayStack when there is one; with no stack or a
     * null top it runs func_231175_as__ here instead.
     */
    @Override
    protected void closeAndReturn() {
        if (returnDisplayStack == null || returnDisplayStack.peek() == null) {
            this.func_231175_as__();
        } else {
            UIManager.INSTANCE.open(returnDisplayStack.pop());
        }
    }

    /**
     * A true result refreshes through the controller; false leaves the view as it is.
     */
    private void onGroupSettings(boolean edited) {
        if (edited) {
            controller.onStoresChanged();
        }
    }

    // MVP helper methods

    /**
     * Updates the selected group via the controller.
     */
    public void updateSelectedGroup(Slot groupSelected) {
        // The cast requires a GroupSlot; the selection then takes the same controller route as a
        // click in the group panel.
        controller.onGroupSelected(((GroupSlot) groupSelected).getGroup().getGuid());
    }

    /**
     * Gets the currently selected group.
     */
    private WaypointGroupImpl getSelectedGroup() {
        // Looks the group up by the GUID in the controller's current view state, so it follows the
        // latest selection.
        return WaypointGroupStore.getInstance().get(controller.getViewState().selectedGroupGuid());
    }

    /**
     * Removes a widget from both {@code buttons} and {@code children}, so no stale
     * reference is left behind in either list.
     */
    private void removeWidget(IGuiEventListener widget) {
        this.field_230710_m_.remove(widget);
        this.field_230705_e_.remove(widget);
    }
}
