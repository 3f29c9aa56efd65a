/*
 * Checks the waypoint editor end to end through scripted runs and through a direct call on the
 * editor screen. The first test fills every field and tries two saves that must keep the editor
 * open. It then saves and starts a second run on the same folder to confirm that the waypoint
 * survived and can be renamed, and reads the stored data field by field. The second test seeds a
 * personal waypoint and a global group, cancels every waypoint create event, and saves the
 * waypoint into that group. The waypoint must stay in Default, and the cancelling listener is
 * removed in a finally block so it cannot affect later tests.
 */
package journeymap.client.ui.waypointmanager;

import static journeymap.client.ui.waypointmanager.ManagerConsole.waypoints;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import journeymap.api.v2.common.event.CommonEventRegistry;
import journeymap.api.v2.common.event.common.WaypointEvent;
import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.dropdown.DropDownButton;
import journeymap.client.ui.waypointmanager.waypoint.WaypointEditor;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.JM;
import journeymap.common.mixin.client.ScreenAccessor;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointSettings;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.world.World;
import net.minecraft.world.gen.ChunkGenerator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * A waypoint made in the editor with every field (Y following the ground at X/Z, colour and
 * icon from their pickers), refused while its name is empty or a coordinate is no number, is kept
 * after a new start (on the server with the mod, else in the client's folder) and can be edited;
 * moved into a global group, it stays where it was when the global save is refused.
 */
class ManagerWaypointEditorTest
{
    @ParameterizedTest
    @ValueSource(strings = {"modded", "vanilla"})
    void createKeepAndEditAWaypoint(String server, @TempDir Path dir) throws Exception
    {
        // Five show steps give five dumps in order: the new editor, the Y field after X is typed,
        // the save with the name cleared, the save with "-" as a coordinate, and the list after
        // the valid save.
        List<String> shows = ManagerConsole.shows(dir, server, List.of("key B", "click 386 46", "show",
                "type Tower", "click 67 122", "press CTRL+A", "type 100", "show",
                "click 179 146", "click 218 167", "press CTRL+A", "type FF8800", "click Done",
                "click 155 146", "click 150 50", "type house", "click 121 78", "click Save",
                "click Settings", "click Beacon", "click Save", "click Description", "type Lookout", "click Save", "click The Nether",
                "click 143 83", "press CTRL+A", "press BACKSPACE", "click Save", "show", "click 143 83", "type Tower",
                "click 67 122", "press CTRL+A", "type -", "click Save", "show", "click 67 122", "press CTRL+A", "type 100",
                "click Save", "show", "quit"));

        // The expected Y is one above the surface height this generator reports at x 100, z 8 for
        // the seed "World".hashCode(). If it returned 63, the Y field must read "64".
        int ground = new ChunkGenerator(World.field_234918_g_, "World".hashCode()).surfaceHeight(100, 8);
        assertTrue(shows.get(1).contains("text \"" + (ground + 1) + "\" cursor"), ground + "\n" + shows.get(1));
        assertTrue(shows.get(2).contains("screen: WaypointEditor"), shows.get(2));
        assertTrue(shows.get(3).contains("screen: WaypointEditor"), shows.get(3));
        assertEquals(List.of("Tower"), waypoints(shows.get(4)));

        // A second run on the same folder acts as a restart. Its first dump must still list Tower,
        // and editing renames the waypoint to Watchtower.
        List<String> again = ManagerConsole.shows(dir, server, List.of("key B", "click All", "show",
                "click Edit waypoint", "type Watchtower", "click Save", "show", "quit"));
        assertEquals(List.of("Tower"), waypoints(again.get(0)));
        assertEquals(List.of("Watchtower"), waypoints(again.get(1)));
        String stored = ManagerConsole.stored(dir);
        // The colour is concatenated as a decimal int, so 0xFF8800 is looked for as
        // "color:16746496". showBeacon is 0b because Beacon was clicked in Settings, and the
        // nether joined the dimensions through the click on The Nether.
        for (String field : List.of("name:\"Watchtower\"", "description:\"Lookout\"", "x:100,y:" + (ground + 1) + ",z:8",
                "dimensions:[\"minecraft:overworld\", \"minecraft:the_nether\"]", "resourceLocation:\"journeymap:ui/img/waypoint/house.png\"",
                "color:" + 0xFF8800, "showBeacon:0b", "showLabel:1b"))
        {
            assertTrue(stored.contains(field), field + " in " + stored);
        }
    }

    @Test
    void aWaypointMovedIntoAGlobalGroupStaysWhenThatSaveIsRefused(@TempDir Path dir)
    {
        // Builds a client over the temp folder, then resets state and waypoints so nothing left by
        // other tests is present before this scenario is set up.
        new Minecraft(dir.toFile());
        JourneymapClient.getInstance().getStateHandler().reset();
        WaypointHandler.getInstance().reset(false);
        JourneymapClient.getInstance().getStateHandler().setManagedWaypointConnection(false);
        JourneymapClient.getInstance().getStateHandler().setServerAdmin(true);
        // The false flag stores Home as a personal waypoint in the Default group; the action
        // handler test passes true for a global one.
        WaypointStore.getInstance().applyServerUpsert(List.of(new ClientWaypointImpl(new WaypointImpl("home", JM.MOD_ID, "Home", null, 1, 64, 2,
                "minecraft:overworld", List.of("minecraft:overworld"), WaypointGroupStore.DEFAULT.getGuid(), true, new WaypointIcon(null, null),
                null, null, new WaypointSettings()))), false);
        WaypointGroupStore.getInstance().loadGlobalOverlay(List.of(new WaypointGroupImpl(JM.MOD_ID, "Global", "global")));
        // Cancelling every CREATE event makes the save into the global group fail, which is the
        // refusal under test.
        CommonEventRegistry.WAYPOINT_EVENT.subscribe(this, "test", event -> {
            if (event.getContext() == WaypointEvent.Context.CREATE)
            {
                event.cancel();
            }
        });
        try
        {
            WaypointEditor editor = new WaypointEditor(WaypointStore.getInstance().get("home"));
            editor.display();
            List<Widget> widgets = ((ScreenAccessor) editor).getScreenRenderables();
            // Sets "global" by id on the first drop-down found on the screen, without clicking
            // through its list.
            widgets.stream().filter(w -> w instanceof DropDownButton).map(w -> (DropDownButton) w).findFirst().orElseThrow().setSelectedId("global");
            Widget save = widgets.stream().filter(w -> "Save".equals(w.func_230458_i_().getString())).findFirst().orElseThrow();
            // Clicks one pixel inside the Save widget's corner with button 0, so the editor's own
            // save path runs.
            save.func_231044_a_(save.field_230690_l_ + 1, save.field_230691_m_ + 1, 0);

            ClientWaypointImpl kept = WaypointStore.getInstance().get("home");
            // A refused save must leave Home stored and still in the Default group, rather than
            // removing or moving it.
            assertTrue(kept != null && kept.getGroupId().equals(WaypointGroupStore.DEFAULT.getGuid()), "still in Default: " + kept);
        }
        finally
        {
            // Unsubscribes and resets even when an assertion fails, so the cancelling listener and
            // the admin state do not reach other tests.
            CommonEventRegistry.WAYPOINT_EVENT.unsubscribe(this, "test");
            JourneymapClient.getInstance().getStateHandler().reset();
        }
    }
}
