/*
 * Exercises WaypointParser on chat text. It covers the round trip through toChatString, bracketed
 * key lists with free key order, case and spacing, a list of rejected inputs, and picking waypoint
 * substrings out of a longer chat line.
 */
package journeymap.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;
import java.util.List;

import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.common.JM;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointSettings;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The chat form of a waypoint: what toChatString writes, parse reads back; what does not fit is no
 * waypoint; waypoints are found inside a chat line.
 */
class WaypointParserTest
{
    private static WaypointImpl waypoint(String name, int x, int y, int z, String dimension)
    {
        // Every waypoint made here shares the guid "guid" and the default group. Only name,
        // position and dimension vary.
        return new WaypointImpl("guid", JM.MOD_ID, name, null, x, y, z, dimension, Collections.emptyList(), WaypointGroupStore.DEFAULT.getGuid(),
                true, new WaypointIcon(null, null), null, null, new WaypointSettings());
    }

    @Test
    void whatToChatStringWritesParsesBack()
    {
        for (WaypointImpl original : List.of(waypoint("Home", 100, 64, -20, "minecraft:overworld"),
                waypoint("Say \"hi\", then [go] \\ back: now", -3, 0, 7, "minecraft:the_nether")))
        {
            Waypoint parsed = WaypointParser.parse(original.toChatString());
            assertEquals(original.getName(), parsed.getName());
            assertEquals(original.getBlockPos(), parsed.getBlockPos());
            assertEquals(original.getPrimaryDimension(), parsed.getPrimaryDimension());
            // A parsed waypoint carries exactly one dimension, its primary one.
            assertEquals(List.of(original.getPrimaryDimension()), List.copyOf(parsed.getDimensions()));
        }
    }

    @Test
    void keysInAnyOrderAndOptionalNameAndDimension()
    {
        // Keys match regardless of case ("Z"), whitespace around the brackets and entries is
        // ignored, "+2" is read as 2, and a bare "the_end" gains the "minecraft:" namespace. With
        // no name key, the name becomes the coordinates "1, 2, 3".
        Waypoint parsed = WaypointParser.parse("  [ Z:3 , dim:the_end, y:+2,x:1 ]");
        assertEquals("1, 2, 3", parsed.getName());
        assertEquals("minecraft:the_end", parsed.getPrimaryDimension());
        // With no dim key, the dimension defaults to the overworld.
        assertEquals("minecraft:overworld", WaypointParser.parse("[x:1, y:2, z:3]").getPrimaryDimension());
    }

    @ParameterizedTest
    @ValueSource(strings = {"", "x:1, y:2, z:3", "[x:1, y:2]", "[x:1, y:2, z:three]", "[x:1.5, y:2, z:3]", "[x:1, y:2, z:3, color:red]",
            "[x:1, x:1, y:2, z:3]", "[name:\"open, x:1, y:2, z:3]", "[name:Home, x:1, y:2, z:3]", "[x:1, y:2, z:3,]",
            "[x:1, y:2, z:3, dim:Bad Dim]", "[x:1, y:2, z:3] trailing", "[x:1 [y:2], z:3]", "[x:, y:2, z:3]"})
    void whatDoesNotFitIsNoWaypoint(String text)
    {
        assertNull(WaypointParser.parse(text));
    }

    @Test
    void waypointsAreFoundInALine()
    {
        // "Home [1]" puts brackets inside the quoted name, so the finder must not end the match at
        // the inner "]".
        String home = waypoint("Home [1]", 1, 2, 3, "minecraft:overworld").toChatString();
        String line = "<Bob> see [this] and " + home + " or [x:4, y:5, z:6]!";
        // "[this]" is skipped because it is no waypoint, and the matches keep their order in the
        // line.
        assertEquals(List.of(home, "[x:4, y:5, z:6]"), WaypointParser.findWaypointStrings(line));
        assertEquals(List.of(), WaypointParser.findWaypointStrings("no [waypoint] here"));
    }
}
