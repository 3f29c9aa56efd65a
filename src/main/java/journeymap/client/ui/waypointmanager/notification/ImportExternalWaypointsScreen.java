/*
 * Fills the inherited notification screen with one row per Xaero waypoint held by the waypoint
 * store, each row tagged with the source name "Xaero"; layout, selection and import all come from
 * the parent screen.
 */
package journeymap.client.ui.waypointmanager.notification;

import java.util.ArrayList;
import java.util.List;

import journeymap.common.waypoint.WaypointStore;

import net.minecraft.util.text.ITextComponent;

public class ImportExternalWaypointsScreen extends NotificationScreen {

    public ImportExternalWaypointsScreen(ITextComponent title) {
        super(title);
    }

    @Override
    protected List<WaypointNotificationSlot> buildSlots(){
        ArrayList<WaypointNotificationSlot> list = new ArrayList<>();

        WaypointStore.getInstance().getExternalWaypoints().getXaeroWaypoints().forEach((wp) ->
            list.add(new WaypointNotificationSlot(wp, "Xaero")));

        return list;
    }
}
