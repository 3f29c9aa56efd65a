package journeymap.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * A line of the other minimap mod's waypoint files: what does not fit is no waypoint; an unknown y
 * is the sea level and the colour index picks a text colour.
 */
class ExternalWaypointFilesTest
{
    /**
     * Too few fields, a wrong first word, a non-numeric x, and colour index 16, which picks no
     * text colour.
     */
    @ParameterizedTest
    @ValueSource(strings = {"waypoint:Home:H:1:2:3:0:false", "point:Home:H:1:2:3:0:false:0:gui.xaero_default:false:0:0",
            "waypoint:Home:H:one:2:3:0:false:0:gui.xaero_default:false:0:0", "waypoint:Home:H:1:2:3:16:false:0:gui.xaero_default:false:0:0"})
    void aLineThatDoesNotFitIsNoWaypoint(String line)
    {
        // 63 is the sea level the parser is given for a y of "~".
        assertNull(ExternalWaypointFiles.parseLine("dim%0/mw$default_1.txt", line, "minecraft:overworld", 63));
    }

    @Test
    void anUnknownYIsTheSeaLevel()
    {
        ClientWaypointImpl waypoint = ExternalWaypointFiles.parseLine("dim%0/mw$default_1.txt",
                "waypoint:Cave:C:5:~:9:2:false:0:gui.xaero_default:false:0:0", "minecraft:overworld", 63);
        assertEquals(63, waypoint.getY());
        // Colour index 2 picks the text colour 0x00AA00.
        assertEquals(0x00AA00, waypoint.getIconColor());
    }
}
