package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.dropdown.DropDownButton;

/**
 * The manager's dimension filter: one item per dimension, plus all dimensions.
 */
public class DimensionsDropDownButton extends DropDownButton {
    public DimensionsDropDownButton(IPressable onPick) {
        super("", onPick);
        // SKELETON: the items are not built yet
    }

    /**
     * Selects the dimension with this id; null selects all dimensions.
     */
    public void setDim(String dimensionId) {
        // SKELETON
    }
}
