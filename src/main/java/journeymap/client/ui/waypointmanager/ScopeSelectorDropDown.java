/*
 * Dropdown button that lists the given scope descriptors, starts out labelled with the active
 * scope's display name, and reports the chosen scope through the callback.
 */
package journeymap.client.ui.waypointmanager;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;

import net.minecraft.util.text.StringTextComponent;

/**
 * Compact dropdown for selecting a waypoint scope.
 */
public class ScopeSelectorDropDown extends DropDownButton {

    public ScopeSelectorDropDown(List<WaypointScopeDescriptor> scopes,
                                 WaypointScope activeScope,
                                 Consumer<WaypointScope> onScopeSelected) {
        super(
                initialLabel(scopes, activeScope),
                b -> {
                    // Ignores any click whose source isn't a DropDownItem carrying a WaypointScope
                    // id.
                    if (b instanceof DropDownItem && ((DropDownItem) b).getId() instanceof WaypointScope) {
                        WaypointScope scope = (WaypointScope) ((DropDownItem) b).getId();
                        onScopeSelected.accept(scope);
                    }
                }
        );
        this.setRenderSolidBackground(true);
        this.setDefaultStyle(false);
        this.setDrawBackground(false);
        this.scaleButtonWidth = false;
        this.buttonBuffer = 4;

        // One item per descriptor, with the scope as its id and the display name as its label.
        List<DropDownItem> items = scopes.stream()
                .map(desc -> new DropDownItem(this, desc.scope(), desc.displayName()))
                .collect(Collectors.toList());
        setItems(items);

        // Select the item for activeScope
        items.stream()
                .filter(item -> item.getId() instanceof WaypointScope &&
                        item.getId().equals(activeScope))
                .findFirst()
                .ifPresent(item -> {
                    // If no item equals activeScope, selection is left untouched and the label
                    // stays as computed by initialLabel.
                    this.selected = item;
                    this.func_238482_a_(new StringTextComponent(item.getLabel()));
                });
    }

    /**
     * True only when at least two items exist.
     */
    public boolean hasMultipleScopes() {
        return items != null && items.size() > 1;
    }

    /** Resize the button and its dropdown pane. */
    public void updateWidth(int width) {
        this.func_230991_b_(width);
        this.paneWidth = width;
        // The pane screen may not exist yet; the stored paneWidth carries the new width until
        // then.
        if (this.paneScreen != null) {
            this.paneScreen.setPaneWidth(width);
        }
    }

    /**
     * Falls back to the first descriptor's name, or to an empty string for an empty list; for
     * scopes A and B with an active scope matching neither, the label is A.
     */
    private static String initialLabel(List<WaypointScopeDescriptor> scopes, WaypointScope activeScope) {
        return scopes.stream()
                .filter(d -> d.scope().equals(activeScope))
                .map(WaypointScopeDescriptor::displayName)
                .findFirst()
                .orElse(scopes.isEmpty() ? "" : scopes.get(0).displayName());
    }
}
