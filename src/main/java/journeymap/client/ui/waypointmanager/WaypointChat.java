/*
 * Opens the chat screen prefilled with a waypoint's toChatString text or given text; after the
 * parent's setup, calls func_146196_d on field_146415_a.
 */
package journeymap.client.ui.waypointmanager;

import journeymap.client.waypoint.ClientWaypointImpl;

import net.minecraft.client.gui.screen.ChatScreen;

public class WaypointChat extends ChatScreen {
    public WaypointChat(ClientWaypointImpl waypoint) {
        this(waypoint.toChatString());
    }

    public WaypointChat(String text) {
        super(text);
    }

    @Override
    public void func_231160_c_() {
        super.func_231160_c_();
        this.field_146415_a.func_146196_d();
    }
}
