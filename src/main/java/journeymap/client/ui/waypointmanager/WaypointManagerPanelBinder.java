/*
 * Builds and keeps the Waypoint Manager's one group panel and a cache of waypoint panels, one per
 * group guid, and fills them with slots made from a WaypointManagerViewState. Each slot is
 * registered with the screen through the supplied addWidget callback and unregistered through
 * removeWidget, so every rebuild follows the same order: remove the old slots, set the new ones,
 * call initSlots, then add them back. initGroupPanel must run first, because rebuildGroupSlots and
 * repositionPanels use groupPanel without a null check. panelYOffset is shared by every layout
 * calculation, and a new value set through setPanelYOffset only takes effect on the next init,
 * rebuild or reposition call.
 */
package journeymap.client.ui.waypointmanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import journeymap.client.ui.component.ScrollListPane;
import journeymap.client.ui.waypointmanager.group.GlobalOverlayGroupSlot;
import journeymap.client.ui.waypointmanager.group.GroupPanel;
import journeymap.client.ui.waypointmanager.group.GroupSlot;
import journeymap.client.ui.waypointmanager.group.GroupSlotActions;
import journeymap.client.ui.waypointmanager.waypoint.GlobalOverlayWaypointSlot;
import journeymap.client.ui.waypointmanager.waypoint.WaypointPanel;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSlot;
import journeymap.client.ui.waypointmanager.waypoint.WaypointSlotActions;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.gui.widget.Widget;

public class WaypointManagerPanelBinder {
    private final WaypointManager screen;
    private final Consumer<Widget> addWidget;
    private final Consumer<Widget> removeWidget;
    private final Consumer<ScrollListPane<?>> addRenderableWidget;
    private final GroupSlotActions groupActions;
    private final WaypointSlotActions waypointActions;
    /**
     * Cache of waypoint panels keyed by group guid; entries are created lazily by getWaypointPanel
     * and are never removed here, so a panel and its slots persist across group switches.
     */
    private final Map<String, WaypointPanel<WaypointSlot>> waypointPanels = new HashMap<>();
    private GroupPanel<GroupSlot> groupPanel;
    private final int sidePanelSize;

    /**
     * Not final because the screen can shift the panels vertically after construction; see
     * setPanelYOffset.
     */
    private int panelYOffset;

    public WaypointManagerPanelBinder(WaypointManager screen, Consumer<Widget> addWidget, Consumer<Widget> removeWidget, Consumer<ScrollListPane<?>> addRenderableWidget, GroupSlotActions groupActions, WaypointSlotActions waypointActions, int sidePanelSize, int panelYOffset) {
        this.screen = screen;
        this.addWidget = addWidget;
        this.removeWidget = removeWidget;
        this.addRenderableWidget = addRenderableWidget;
        this.groupActions = groupActions;
        this.waypointActions = waypointActions;
        this.sidePanelSize = sidePanelSize;
        this.panelYOffset = panelYOffset;
    }

    public void setPanelYOffset(int panelYOffset) {
        this.panelYOffset = panelYOffset;
    }

    public GroupPanel<GroupSlot> initGroupPanel(WaypointManagerViewState state, int headerHeight, int centerHeight) {
        // The vertical argument is headerHeight + panelYOffset + 15, so a header of 30 with an
        // offset of 10 gives 55.
        this.groupPanel = new GroupPanel<>(this.screen.getMinecraft(), this.screen, 1, headerHeight + this.panelYOffset + 15, this.sidePanelSize - 1, this.screen.field_230709_l_ - centerHeight - 25, 20);
        List<GroupSlot> groupSlots = this.buildGroupSlots(state);
        this.groupPanel.setSlots(groupSlots);
        this.groupPanel.initSlots();
        // The panel is added as a renderable first, and then each of its slots is passed to
        // addWidget.
        this.addRenderableWidget.accept(this.groupPanel);
        this.groupPanel.visitSlots(this.addWidget);
        return this.groupPanel;
    }

    public void rebuildGroupSlots(WaypointManagerViewState state) {
        // The current slots have to be unregistered before they are replaced, or the screen would
        // keep the widgets of slots that are no longer in the panel.
        this.groupPanel.visitSlots(this.removeWidget);
        this.groupPanel.setSlots(this.buildGroupSlots(state));
        this.groupPanel.initSlots();
        this.groupPanel.visitSlots(this.addWidget);
        // The new slot objects are built without any selection, so the selected group is reapplied
        // from the view state after they are registered.
        this.groupPanel.select(state.selectedGroupGuid());
    }

    public WaypointPanel<WaypointSlot> getWaypointPanel(String groupGuid, WaypointManagerViewState state, int headerHeight, int centerHeight) {
        // Because of computeIfAbsent, the size arguments only apply when a guid is first seen;
        // later calls return the cached panel as it is, which is why rebuildWaypointSlots and
        // repositionPanels set its bounds again.
        return this.waypointPanels.computeIfAbsent(groupGuid, k -> new WaypointPanel<>(this.screen.getMinecraft(), this.sidePanelSize + 4, headerHeight + this.panelYOffset, this.screen.field_230708_k_ - this.sidePanelSize - 1, this.screen.field_230709_l_ - centerHeight - 25, 20));
    }

    public void rebuildWaypointSlots(String groupGuid, WaypointManagerViewState state, int headerHeight, int centerHeight) {
        WaypointPanel<WaypointSlot> panel = this.getWaypointPanel(groupGuid, state, headerHeight, centerHeight);
        // Null root slots means the panel has never been filled, so there are no widgets to
        // unregister yet.
        if (panel.getRootSlots() != null) {
            panel.visitSlots(this.removeWidget);
        }
        List<WaypointSlot> slots = state.waypoints().stream().map(row -> {
            // The slot type is chosen per waypoint: guids the store reports as global overlay
            // waypoints get a GlobalOverlayWaypointSlot.
            WaypointSlot slot = WaypointStore.getInstance().isGlobalOverlayWaypoint(row.waypoint().getGuid()) ? new GlobalOverlayWaypointSlot(row.waypoint(), this.waypointActions) : new WaypointSlot(row.waypoint(), this.waypointActions);
            // The row's selected flag is copied onto the new slot so that a checked waypoint stays
            // checked after a rebuild.
            slot.setSelected(row.selected());
            return slot;
        }).collect(Collectors.toList());
        panel.setSlots(slots);
        panel.initSlots();
        panel.visitSlots(this.addWidget);
        // Bounds are reapplied with the current panelYOffset because a cached panel may still hold
        // the bounds it was created or last laid out with.
        panel.func_230940_a_(this.screen.field_230708_k_ - this.sidePanelSize - 4, this.screen.field_230709_l_ - centerHeight - this.panelYOffset, this.sidePanelSize + 2, headerHeight + this.panelYOffset);
        panel.updateSlots();
        panel.repositionSlots();
    }

    /**
     * Lays out every panel again after a size or offset change; waypoint panels that were never
     * filled still get their bounds but skip the slot updates.
     */
    public void repositionPanels(int headerHeight, int centerHeight) {
        this.groupPanel.func_230940_a_(this.sidePanelSize - 1, this.screen.field_230709_l_ - centerHeight - this.panelYOffset, 1, headerHeight + this.panelYOffset);
        this.groupPanel.updateSlots();
        this.groupPanel.func_230932_a_(0.0);
        this.groupPanel.repositionSlots();
        this.waypointPanels.forEach((guid, panel) -> {
            panel.func_230940_a_(this.screen.field_230708_k_ - this.sidePanelSize - 4, this.screen.field_230709_l_ - centerHeight - this.panelYOffset, this.sidePanelSize + 2, headerHeight + this.panelYOffset);
            if (panel.getRootSlots() != null) {
                panel.updateSlots();
                panel.func_230932_a_(0.0);
                panel.repositionSlots();
            }
        });
    }

    public GroupPanel<GroupSlot> getGroupPanel() {
        return this.groupPanel;
    }

    /**
     * Returns the panel's own root slot list, or an empty list when the guid has no panel or the
     * panel was never filled.
     */
    public List<WaypointSlot> getVisibleWaypointSlots(String groupGuid) {
        WaypointPanel<WaypointSlot> panel = this.waypointPanels.get(groupGuid);
        if (panel != null && panel.getRootSlots() != null) {
            return panel.getRootSlots();
        }
        return Collections.emptyList();
    }

    /**
     * Produces one slot per group row in row order, looking up each group in the store by guid and
     * using the global overlay slot type for overlay groups.
     */
    private List<GroupSlot> buildGroupSlots(WaypointManagerViewState state) {
        return state.groups().stream().map(row -> {
            WaypointGroupImpl group = WaypointGroupStore.getInstance().get(row.guid());
            return WaypointGroupStore.getInstance().isGlobalOverlayGroup(row.guid()) ? new GlobalOverlayGroupSlot(group, this.screen.field_230708_k_, this.screen.field_230709_l_, this.groupActions) : new GroupSlot(group, this.screen.field_230708_k_, this.screen.field_230709_l_, this.groupActions);
        }).collect(Collectors.toList());
    }
}
