package journeymap.client.ui.waypointmanager.waypoint;

import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.util.text.TranslationTextComponent;

/**
 * The waypoint editor's options (the coordinates layout...); answers true when they were saved.
 */
public class EditorOptionsPopup extends PopupButtonScreen<Boolean> {
    public EditorOptionsPopup() {
        super(new TranslationTextComponent("jm.waypoint.editor.options"));
    }
}
