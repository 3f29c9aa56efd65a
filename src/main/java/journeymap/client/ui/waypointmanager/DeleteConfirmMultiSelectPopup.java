package journeymap.client.ui.waypointmanager;

import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.util.text.TranslationTextComponent;

/**
 * Asks before deleting the selected waypoints, telling how many global ones are skipped; answers
 * true to delete.
 */
public class DeleteConfirmMultiSelectPopup extends PopupButtonScreen<Boolean> {
    private final int deletable;
    private final int skippedGlobals;

    public DeleteConfirmMultiSelectPopup(int deletable, int skippedGlobals) {
        super(new TranslationTextComponent("jm.waypoint.delete_selected.label")); // SKELETON: title
        this.deletable = deletable;
        this.skippedGlobals = skippedGlobals;
    }
}
