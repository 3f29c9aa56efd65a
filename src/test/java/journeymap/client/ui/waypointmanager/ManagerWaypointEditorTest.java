package journeymap.client.ui.waypointmanager;

import static journeymap.client.ui.waypointmanager.ManagerConsole.waypoints;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.World;
import net.minecraft.world.gen.ChunkGenerator;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * A waypoint made in the editor with every field (Y following the ground at X/Z, colour and
 * icon from their pickers), refused while its name is empty or a coordinate is no number, is kept
 * after a new start (on the server with the mod, else in the client's folder) and can be edited.
 */
class ManagerWaypointEditorTest
{
    @ParameterizedTest
    @ValueSource(strings = {"modded", "vanilla"})
    void createKeepAndEditAWaypoint(String server, @TempDir Path dir) throws Exception
    {
        List<String> shows = ManagerConsole.shows(dir, server, List.of("key B", "click 386 46", "show",
                "type Tower", "click 67 122", "press CTRL+A", "type 100", "show",
                "click 179 146", "click 218 167", "press CTRL+A", "type FF8800", "click Done",
                "click 155 146", "click 150 50", "type house", "click 121 78", "click Save",
                "click Settings", "click Beacon", "click Save", "click Description", "type Lookout", "click Save", "click The Nether",
                "click 143 83", "press CTRL+A", "press BACKSPACE", "click Save", "show", "click 143 83", "type Tower",
                "click 67 122", "press CTRL+A", "type -", "click Save", "show", "click 67 122", "press CTRL+A", "type 100",
                "click Save", "show", "quit"));

        int ground = new ChunkGenerator(World.field_234918_g_, "World".hashCode()).surfaceHeight(100, 8);
        assertTrue(shows.get(1).contains("text \"" + (ground + 1) + "\" cursor"), ground + "\n" + shows.get(1));
        assertTrue(shows.get(2).contains("screen: WaypointEditor"), shows.get(2));
        assertTrue(shows.get(3).contains("screen: WaypointEditor"), shows.get(3));
        assertEquals(List.of("Tower"), waypoints(shows.get(4)));

        List<String> again = ManagerConsole.shows(dir, server, List.of("key B", "click All", "show",
                "click Edit waypoint", "type Watchtower", "click Save", "show", "quit"));
        assertEquals(List.of("Tower"), waypoints(again.get(0)));
        assertEquals(List.of("Watchtower"), waypoints(again.get(1)));
        String stored = ManagerConsole.stored(dir);
        for (String field : List.of("name:\"Watchtower\"", "description:\"Lookout\"", "x:100,y:" + (ground + 1) + ",z:8",
                "dimensions:[\"minecraft:overworld\", \"minecraft:the_nether\"]", "resourceLocation:\"journeymap:ui/img/waypoint/house.png\"",
                "color:" + 0xFF8800, "showBeacon:0b", "showLabel:1b"))
        {
            assertTrue(stored.contains(field), field + " in " + stored);
        }
    }
}
