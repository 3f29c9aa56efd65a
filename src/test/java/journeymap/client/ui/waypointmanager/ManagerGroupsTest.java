/*
 * Two scripted runs per server kind share one temp folder, so the second starts from what the
 * first saved: the edited group with two waypoints. The first run's result is checked by joining
 * the NBT text of the stored waypoint files with waypoint_display.properties and searching for
 * each expected field. The second run deletes groups both ways, then checks a power button in a
 * scrolled list by counting labels. A separate test skips the console, gives a waypoint a group
 * that does not exist and saves it straight to the store.
 */
package journeymap.client.ui.waypointmanager;

import static journeymap.client.ui.waypointmanager.ManagerConsole.groups;
import static journeymap.client.ui.waypointmanager.ManagerConsole.waypoints;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.JM;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointSettings;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * A group is made (tag, default for new waypoints), edited (name, tag, enabled, description,
 * icon and colour in its settings), kept (also when saved again unchanged), and deleted keeping its
 * waypoints (in Default) or with them; in a scrolled group list a power button disables its own
 * group only.
 */
class ManagerGroupsTest
{
    @ParameterizedTest
    @ValueSource(strings = {"modded", "vanilla"})
    void createEditAndDeleteGroups(String server, @TempDir Path dir) throws Exception
    {
        // Mines is made default for new waypoints before Shaft and Vein are added, so both land in
        // it.
        List<String> shows = ManagerConsole.shows(dir, server, List.of("key B", "click 66 46", "type Mines",
                "click 275 108", "type MIN", "click Default for new waypoints", "click Save", "press ESCAPE",
                "key N", "type Shaft", "press ENTER", "key N", "type Vein", "press ENTER", "key B", "show",
                "click 23 166", "press END", "type -deep", "click 275 108", "press CTRL+A", "type MN", "click Enabled",
                "click Description", "type Deep tunnels", "click Save", "click Settings", "click 189 96", "click 150 50", "type flag",
                "click 121 78", "click Save", "click Colours", "click 160 103", "click 218 167", "press CTRL+A", "type 00FF00",
                "click Done", "click 253 102", "click Save", "click Save", "click Save", "click 23 166", "click Save", "show", "quit"));
        assertEquals("2", groups(shows.get(0)).get("Mines"));
        // END then "-deep" appends to the old name, giving Mines-deep.
        assertEquals("2", groups(shows.get(1)).get("Mines-deep"));
        // The fields may sit in the NBT or in the display properties, so both are searched as one
        // string.
        String stored = ManagerConsole.stored(dir) + String.join("\n", Files.readAllLines(dir.resolve("journeymap/config/waypoint_display.properties")));
        // enable:0b comes from the unticked Enabled box; 0x00FF00 is appended as the decimal
        // 65280, and default_group= only has to be present.
        for (String field : List.of("name:\"Mines-deep\"", "tag:\"MN\"", "description:\"Deep tunnels\"", "enable:0b", "overrideIconColor:1b",
                "icon:{resourceLocation:\"journeymap:ui/img/waypoint/flag.png\",color:" + 0x00FF00, "default_group="))
        {
            assertTrue(stored.contains(field), field + " in " + stored);
        }

        // The same folder, so this run opens with Mines-deep holding Shaft and Vein.
        shows = ManagerConsole.shows(dir, server, List.of("key B", "click 9 166", "click Delete", "show",
                "click 66 46", "type Old", "click Save", "drag 240 85 60 165", "click 9 166", "click Delete its waypoints too",
                "click Delete", "show", "click 66 46", "type Ore", "click Save", "click 66 46", "type Path", "click Save",
                "click 66 46", "type Road", "click Save", "click 66 46", "type Sand", "click Save", "scroll 60 150 -3", "click 37 100", "show", "quit"));
        // Deleting keeps the waypoints: Mines-deep's two move to Default and its row goes.
        assertEquals(Map.of("All", "2", "Default", "2", "Deaths", "0", "Temporary", "0"), groups(shows.get(0)));
        // The waypoint dragged into Old is deleted with that group, so the count drops from 2 to
        // 1.
        assertEquals(Map.of("All", "1", "Default", "1", "Deaths", "0", "Temporary", "0"), groups(shows.get(1)));
        assertEquals(List.of("Vein"), waypoints(shows.get(1)));
        // Scrolled by a row and a half, the click on Deaths' power button disables Deaths alone.
        String scrolled = shows.get(2);
        // A split with limit -1 gives two parts only when the label occurs once, so exactly one
        // group shows it.
        assertTrue(scrolled.contains("BasicImageButton \"Enable group\" at 30,89") && scrolled.split("\"Enable group\"", -1).length == 2, scrolled);
    }

    @Test
    void aWaypointWhoseGroupIsGoneIsInDefault(@TempDir Path dir)
    {
        // A client on the temp folder and reset handlers give the shared instances a fresh state.
        new Minecraft(dir.toFile());
        JourneymapClient.getInstance().getStateHandler().reset();
        WaypointHandler.getInstance().reset(false);
        // Its group id matches no stored group.
        ClientWaypointImpl waypoint = new ClientWaypointImpl(new WaypointImpl("kept", JM.MOD_ID, "Kept", null, 0, 64, 0, "minecraft:overworld",
                Collections.emptyList(), "deleted-group", true, new WaypointIcon(null, null), null, null, new WaypointSettings()));
        WaypointStore.getInstance().save(waypoint, true, WaypointScope.self());

        WaypointGroupStore groups = WaypointGroupStore.getInstance();
        // The very Default instance the store holds, not an equal copy.
        assertSame(groups.get(WaypointGroupStore.DEFAULT.getGuid()), waypoint.getGroup());
        // Default's ids hold exactly this waypoint.
        assertEquals(Collections.singleton("kept"), groups.get(WaypointGroupStore.DEFAULT.getGuid()).getWaypointIds());
    }
}
