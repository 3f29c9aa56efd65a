/*
 * A modal popup that lists waypoints waiting on a decision: at most one client-held transient
 * waypoint, plus the server's pending-scope waypoints read from WaypointScopeSnapshotCache.
 * func_231160_c_ builds the title, empty-state text, select-all header and a fixed 250×125 spacer
 * that the NotificationPanel is pinned to. It also adds Accept, Decline, Settings and Close
 * buttons, registers a scope-update callback, and asks the server for the pending scope once.
 * Scope updates and transient-row callbacks only set a flag; the tick method rebuilds the slots
 * from it, or whenever the slot count drifts from the snapshot. Bulk actions gather checked rows,
 * settle the transient one locally, send server GUIDs in one request, and close.
 */
package journeymap.client.ui.waypointmanager.notification;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import journeymap.client.Constants;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.FrameLayout;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.ui.component.widgets.ColoredStringWidget;
import journeymap.client.ui.component.widgets.MultiLineTextWidget;
import journeymap.client.ui.waypointmanager.WaypointPendingSettingsPopup;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.PendingBadgeState;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.client.waypoint.WaypointShareTargetsCache;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeSnapshot;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/** Modal list of waypoints pending acceptance/decline. */
public class PendingWaypointsScreen extends PopupButtonScreen<Boolean> {
    private NotificationPanel<PendingWaypointSlot> waypointPanel;
    private MultiLineTextWidget noPendingText;
    private LinearLayout headerLayout;
    private List<PendingWaypointSlot> slots;
    private SpacerElement waypointPanelSpacer;
    private WaypointScope pendingScope;
    /**
     * Keeps a re-run of func_231160_c_, for example on window resize, from requesting the pending
     * scope again.
     */
    private boolean initialScopeRequested = false;
    /**
     * Set by openWithTransient before display and cleared once handled; while set, it becomes the
     * first slot.
     */
    private TransientEntry pendingTransient;
    /**
     * Written by callbacks and consumed on the next tick; volatile makes a write from any thread
     * visible to the tick.
     */
    private volatile boolean refreshSlotsRequested = false;

    /** Local or share-relayed pending waypoint (client-only). */
    private static final class TransientEntry {
        private final ClientWaypointImpl waypoint;
        private final String displaySender;

        private TransientEntry(ClientWaypointImpl waypoint, String displaySender) {
            this.waypoint = waypoint;
            this.displaySender = displaySender;
        }

        public ClientWaypointImpl waypoint() {
            return waypoint;
        }

        public String displaySender() {
            return displaySender;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TransientEntry other = (TransientEntry) o;
            return Objects.equals(this.waypoint, other.waypoint) && Objects.equals(this.displaySender, other.displaySender);
        }

        @Override
        public int hashCode() {
            return Objects.hash(waypoint, displaySender);
        }

        @Override
        public String toString() {
            return "TransientEntry[" +
                    "waypoint=" + waypoint + ", " +
                    "displaySender=" + displaySender + ']';
        }
    }

    /** Creates the pending waypoints screen. */
    public PendingWaypointsScreen() {
        super(new TranslationTextComponent("jm.waypoint.pending.title"));
        // The close handler ignores the result.
        setOnClosed(accepted -> {
        });
    }

    /** Opens the screen with a single transient pending waypoint pre-populated. */
    public static void openWithTransient(ClientWaypointImpl waypoint, String displaySender) {
        // The field is set before display, so the first buildSlots in func_231160_c_ already
        // includes the transient row.
        PendingWaypointsScreen screen = new PendingWaypointsScreen();
        screen.pendingTransient = new TransientEntry(waypoint, displaySender);
        screen.display();
    }

    /** Repositions layout elements for current screen size. */
    @Override
    protected void repositionElements() {
        this.layout.arrangeElements();
        FrameLayout.centerInRectangle(this.layout, 0, 0, field_230708_k_, field_230709_l_);

        // Pin the panel to the center spacer so hover hit-tests use the current screen coordinates.
        if (this.waypointPanel != null && this.waypointPanelSpacer != null) {
            // The panel gets the spacer's exact size and position, so the spacer reserves room in
            // the layout and the panel covers it in current screen coordinates.
            this.waypointPanel.func_230940_a_(250, 125, this.waypointPanelSpacer.getX(), this.waypointPanelSpacer.getY());
            this.waypointPanel.repositionSlots();
        }

        if (this.waypointPanel != null && this.slots != null && !this.slots.isEmpty()) {
            this.waypointPanel.func_231043_a_(1, 1, 1);
        }
    }

    /** Called when the GUI is displayed and when the window resizes. */
    protected void func_231160_c_() {
        // The pending scope is keyed by the local player's UUID; later snapshot lookups and
        // callbacks use this key.
        this.pendingScope = WaypointScope.pending(this.minecraft.field_71439_g.func_110124_au());
        // Clear the badge immediately on display.
        PendingBadgeState.clear();
        // Slots are built before the widgets so the empty-state text can take its visibility from
        // them.
        this.slots = buildSlots();

        // Header: select-all checkbox and the "from" column label
        this.headerLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        // Bottom buttons layout: Accept / Decline / Settings / Close
        LinearLayout bottomButtonsLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        LinearLayout titleRow = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        titleRow.addChild(new ColoredStringWidget(this.field_230704_d_.func_230532_e_().func_240701_a_(TextFormatting.AQUA, TextFormatting.UNDERLINE), 200, this.field_230712_o_));
        layout.addChild(titleRow, LayoutSettings.defaults().alignHorizontallyCenter());
        this.waypointPanel = new NotificationPanel<>(minecraft, 0, 0, 20);
        this.noPendingText = new MultiLineTextWidget(new TranslationTextComponent("jm.waypoint.pending.no_pending"), this.field_230712_o_).setMaxWidth(200).setCentered(true);
        // The empty-state text is visible only when there are no slots.
        this.noPendingText.field_230694_p_ = this.slots.isEmpty();

        CheckBox selectAllCheckBox = new CheckBox(Constants.getString("jm.colorpalette.select_all"), false, this::onSelectAll);
        this.headerLayout.addChild(selectAllCheckBox);
        // A fixed 75 px gap moves the "from" label to the right of the select-all box.
        this.headerLayout.addChild(new SpacerElement(50 + 25, 0));
        this.headerLayout.addChild(new ColoredStringWidget(new TranslationTextComponent("jm.common.waypoint.notification.from").func_240699_a_(TextFormatting.UNDERLINE), 40, this.field_230712_o_));

        layout.addChild(this.noPendingText);
        layout.addChild(this.headerLayout);

        this.waypointPanelSpacer = new SpacerElement(250, 125);
        layout.addChild(this.waypointPanelSpacer);

        // Bottom buttons, horizontally centered
        layout.addChild(bottomButtonsLayout, LayoutSettings.defaults().alignHorizontallyCenter());

        ITextComponent acceptLabel = new TranslationTextComponent("jm.waypoint.pending.accept");
        bottomButtonsLayout.addChild(new Button(20 + this.field_230712_o_.func_238414_a_(acceptLabel), 20, acceptLabel, b -> performAction(true)));
        ITextComponent declineLabel = new TranslationTextComponent("jm.waypoint.pending.decline");
        bottomButtonsLayout.addChild(new Button(20 + this.field_230712_o_.func_238414_a_(declineLabel), 20, declineLabel, b -> performAction(false)));
        ITextComponent settingsLabel = new TranslationTextComponent("jm.waypoint.settings.title");
        bottomButtonsLayout.addChild(new Button(20 + this.field_230712_o_.func_238414_a_(settingsLabel), 20, settingsLabel, b -> openSettings()));
        bottomButtonsLayout.addChild(new Button(20 + this.field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_), 20, DialogTexts.field_240633_d_, b -> super.func_231175_as__()));

        // Every widget in the layout is registered with the screen, then the panel is added on its
        // own because it lives outside the layout.
        layout.visitWidgets(this::func_230480_a_);
        this.func_230481_d_(this.waypointPanel);
        this.waypointPanel.setSlots(this.slots);
        // Only init and register slots when there are any.
        if (!this.slots.isEmpty()) {
            this.waypointPanel.initSlots();
            this.waypointPanel.visitSlots(this::func_230481_d_);
        }

        repositionElements();

        // Register scope update callback
        WaypointScopeSnapshotCache.setOnScopeUpdate(this.pendingScope, this::onScopeUpdated);

        // Sends the request only once per screen instance, even though this method runs again on
        // resize.
        if (!this.initialScopeRequested) {
            this.initialScopeRequested = true;
            JourneymapClient.getInstance().getDispatcher().sendWaypointScopeRequest(WaypointScope.Type.PENDING.name(), this.minecraft.field_71439_g.func_110124_au().toString());
        }
    }

    /**
     * Ignores updates that arrive while minecraft is null. Otherwise it registers itself again and
     * leaves the rebuild to the next tick.
     */
    private void onScopeUpdated() {
        if (this.minecraft == null) return;
        WaypointScopeSnapshotCache.setOnScopeUpdate(this.pendingScope, this::onScopeUpdated);
        requestRefreshSlots();
    }

    private void requestRefreshSlots() {
        refreshSlotsRequested = true;
    }

    /**
     * Removes the widget from both screen lists, so it neither draws nor receives input.
     */
    private void removeWidget(Widget widget) {
        this.field_230710_m_.remove(widget);
        this.field_230705_e_.remove(widget);
    }

    /**
     * Old slot widgets are unregistered before new ones are built; otherwise stale rows would keep
     * getting input. New slots go through initSlots before they are registered, and the callback
     * is registered again at the end.
     */
    private void refreshSlots() {
        this.waypointPanel.visitSlots(this::removeWidget);
        this.slots = buildSlots();
        this.waypointPanel.setSlots(this.slots);
        this.waypointPanel.initSlots();
        this.waypointPanel.visitSlots(this::func_230481_d_);
        if (this.noPendingText != null) {
            this.noPendingText.field_230694_p_ = this.slots.isEmpty();
        }
        // Lay out slots and refresh the panel rect (see repositionElements).
        repositionElements();
        WaypointScopeSnapshotCache.setOnScopeUpdate(this.pendingScope, this::onScopeUpdated);
    }

    /**
     * The transient row comes first, then one row per snapshot waypoint. For example, a transient
     * entry plus two server waypoints gives three slots, with the transient at index 0. With no
     * pending scope, only the transient row, if any, is returned.
     */
    private List<PendingWaypointSlot> buildSlots() {
        ArrayList<PendingWaypointSlot> list = new ArrayList<>();
        if (this.pendingTransient != null) {
            list.add(new PendingWaypointSlot(pendingTransient.waypoint(), true, pendingTransient.displaySender(), this::onTransientHandled));
        }
        if (this.pendingScope == null) {
            return list;
        }
        WaypointScopeSnapshot snapshot = WaypointScopeSnapshotCache.get(this.pendingScope);
        for (WaypointImpl waypoint : snapshot.waypoints().values()) {
            list.add(new PendingWaypointSlot(waypoint));
        }
        return list;
    }

    /**
     * Called from the transient row's accept or decline. It drops the entry and defers the rebuild
     * to the next tick.
     */
    private void onTransientHandled() {
        this.pendingTransient = null;
        requestRefreshSlots();
    }

    /**
     * Applies the header checkbox state to every root slot; each slot updates its own checkbox and
     * flag.
     */
    private void onSelectAll(net.minecraft.client.gui.widget.button.Button button) {
        Boolean toggled = ((CheckBox) button).getToggled();
        if (this.waypointPanel != null) {
            this.waypointPanel.getRootSlots().forEach(slot -> slot.setChecked(toggled));
        }
    }

    /**
     * Transient rows are only noted, never added to the GUID list. For example, checking the
     * transient row and two server rows sends those two GUIDs and handles the transient here.
     */
    private void performAction(boolean accept) {
        List<String> selectedServerGuids = new ArrayList<>();
        boolean transientSelected = false;
        if (this.waypointPanel != null) {
            for (PendingWaypointSlot slot : this.waypointPanel.getRootSlots()) {
                if (!slot.isChecked()) continue;
                if (slot.isTransient()) {
                    transientSelected = true;
                    continue;
                }
                selectedServerGuids.add(slot.getWaypoint().getGuid());
            }
        }

        // The transient waypoint is saved only on accept, and only if it is still pending. Its
        // group id is resolved the same way as the row button does.
        if (transientSelected && this.pendingTransient != null && accept) {
            ClientWaypointImpl transientWaypoint = this.pendingTransient.waypoint();
            String resolved = WaypointGroupStore.getInstance().resolveGroupIdOrDefault(transientWaypoint.getGroupId());
            if (!resolved.equals(transientWaypoint.getGroupId())) {
                transientWaypoint.setGroupId(resolved);
            }
            WaypointStore.getInstance().save(transientWaypoint, true, WaypointScope.self());
        }
        // A checked transient row is dropped on decline too.
        if (transientSelected) {
            this.pendingTransient = null;
        }

        // Nothing is sent when no server row is checked.
        if (!selectedServerGuids.isEmpty()) {
            JourneymapClient.getInstance().getDispatcher().sendWaypointPendingAction(selectedServerGuids, accept);
        }
        // Closes with true whether or not any row was checked.
        setResponseAndClose(true);
    }

    /**
     * Sends the settings request, installs a handler that opens the settings popup with the cached
     * share targets, then requests the targets. The handler is set first so it is in place when
     * the reply arrives.
     */
    private void openSettings() {
        JourneymapClient.getInstance().getDispatcher().sendWaypointSettingsRequest();
        WaypointShareTargetsCache.setOnUpdate(() -> new WaypointPendingSettingsPopup(WaypointShareTargetsCache.get()).display());
        JourneymapClient.getInstance().getDispatcher().sendWaypointShareTargetsRequest();
    }

    /**
     * Each tick does at most one rebuild. A requested refresh wins and returns early; otherwise
     * the slot count is checked against the snapshot.
     */
    @Override
    public void func_231023_e_() {
        super.func_231023_e_();
        if (this.refreshSlotsRequested) {
            this.refreshSlotsRequested = false;
            refreshSlots();
            return;
        }
        if (this.pendingScope != null) {
            WaypointScopeSnapshot snapshot = WaypointScopeSnapshotCache.get(this.pendingScope);
            // For example, three server waypoints plus a transient expect 4 slots; if only 3 are
            // shown, the list is rebuilt.
            int expected = snapshot.waypoints().size() + (this.pendingTransient != null ? 1 : 0);
            // Refresh when the slot count no longer matches the snapshot.
            if (expected != this.slots.size()) {
                refreshSlots();
            }
        }
    }

    /**
     * Init registers the scope update callback again when the screen is shown anew.
     */
    @Override
    public void func_231164_f_() {
        // Clears the callback so scope updates stop calling into this closed screen.
        WaypointScopeSnapshotCache.setOnScopeUpdate(this.pendingScope, null);
        super.func_231164_f_();
    }

    @Override
    protected void renderPopupScreen(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
        // Draws the panel, then its tooltip 15 px below the cursor once the hover delay has passed
        // over a panel child.
        super.renderPopupScreen(poseStack, mouseX, mouseY, partialTick);
        if (this.waypointPanel == null) return;
        this.waypointPanel.func_230430_a_(poseStack, mouseX, mouseY, partialTick);
        // Only shows a tooltip when the mouse is over one of the panel's children.
        Optional<IGuiEventListener> child = this.waypointPanel.func_212930_a(mouseX, mouseY);
        if (child.isPresent()) {
            List<IReorderingProcessor> lastTooltip = this.waypointPanel.lastTooltip;
            long lastTooltipTime = this.waypointPanel.lastTooltipTime;
            if (this.waypointPanel.lastTooltip != null && this.waypointPanel.lastTooltip.equals(lastTooltip)) {
                this.waypointPanel.lastTooltipTime = lastTooltipTime;
                // Time is compared in milliseconds: the tooltip appears once more than hoverDelay
                // has passed since lastTooltipTime.
                if (System.currentTimeMillis() - this.waypointPanel.lastTooltipTime > this.waypointPanel.hoverDelay) {
                    this.func_238654_b_(poseStack, this.waypointPanel.lastTooltip, mouseX, mouseY + 15);
                }
            }
        }
    }

}
