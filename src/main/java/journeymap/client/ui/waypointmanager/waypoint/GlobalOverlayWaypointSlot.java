package journeymap.client.ui.waypointmanager.waypoint;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;

import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * The row of a server's global waypoint, shown along with the player's own. Anyone can hide or
 * show it for themselves (its power button); only admins may edit it (the editor saves it to the
 * global scope), and it is never deleted or shared from here. Its name carries the global suffix.
 */
public class GlobalOverlayWaypointSlot extends WaypointSlot {
    public GlobalOverlayWaypointSlot(ClientWaypointImpl waypoint, WaypointSlotActions actions) {
        super(waypoint, actions);
    }

    @Override
    protected boolean canEdit() {
        // Both are needed: what the base row allows, and server admin rights.
        return super.canEdit() && JourneymapClient.getInstance().getStateHandler().isServerAdmin();
    }

    @Override
    public void init() {
        super.init();
        // The gold suffix is added after the base init has set the name.
        name.func_238482_a_(name.func_230458_i_().func_230532_e_()
                .func_230529_a_(new TranslationTextComponent("jm.waypoint.groups.global.suffix").func_240699_a_(TextFormatting.GOLD)));
    }
}
