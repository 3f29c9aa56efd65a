package journeymap.client.ui.waypointmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import journeymap.client.Constants;
import journeymap.client.data.WorldData;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.component.dropdown.DropDownItem;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.util.text.StringTextComponent;

/**
 * The manager's dimension filter: one item per dimension, plus all dimensions. An item's id is
 * its {@link WorldData.DimensionProvider}, null for all dimensions; picking an item hands it to
 * the button's IPressable.
 */
public class DimensionsDropDownButton extends DropDownButton {
    public DimensionsDropDownButton(IPressable onPick) {
        super(Constants.getString("jm.waypoint.dimension.all"), onPick);
        List<DropDownItem> dimensionItems = new ArrayList<>();
        // The all-dimensions item comes first, with a null id.
        dimensionItems.add(new DropDownItem(this, null, Constants.getString("jm.waypoint.dimension.all"),
                Constants.getString("jm.waypoint.dimension.all.tooltip")));
        // One item per dimension the waypoint store has loaded.
        for (WorldData.DimensionProvider provider : WorldData.getDimensionProviders(WaypointStore.getInstance().getLoadedDimensions())) {
            dimensionItems.add(item(provider));
        }
        setItems(dimensionItems);
        // Starts on all dimensions without calling onPick.
        setDim(null);
    }

    private DropDownItem item(WorldData.DimensionProvider provider) {
        return new DropDownItem(this, provider, WorldData.getSafeDimensionName(provider), provider.getDimensionId());
    }

    /**
     * Shows the dimension with this id as the one picked, without handing it on; null shows all
     * dimensions. A dimension not listed yet is added.
     */
    public void setDim(String dimensionId) {
        DropDownItem match = null;
        for (DropDownItem item : items) {
            Object id = item.getId();
            // A null id picks only the all-dimensions item; otherwise the provider's dimension id
            // must match.
            if (dimensionId == null ? id == null
                    : id instanceof WorldData.DimensionProvider && dimensionId.equals(((WorldData.DimensionProvider) id).getDimensionId())) {
                match = item;
                break;
            }
        }
        // A dimension not listed yet is looked up and appended; if no provider has that id,
        // nothing changes and the shown pick stays.
        if (match == null) {
            List<WorldData.DimensionProvider> providers = WorldData.getDimensionProviders(Collections.singletonList(dimensionId));
            for (WorldData.DimensionProvider provider : providers) {
                if (provider.getDimensionId().equals(dimensionId)) {
                    // The items are replaced as a whole through setItems.
                    List<DropDownItem> extended = new ArrayList<>(items);
                    match = item(provider);
                    extended.add(match);
                    setItems(extended);
                    break;
                }
            }
        }
        // Sets the pick directly, so onPick is not called.
        if (match != null) {
            this.selected = match;
            this.func_238482_a_(new StringTextComponent(match.getLabel()));
        }
    }
}
