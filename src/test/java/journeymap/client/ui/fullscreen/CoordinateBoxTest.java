package journeymap.client.ui.fullscreen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * What the fullscreen map's coordinate box takes as a position to go to.
 */
class CoordinateBoxTest
{
    @Test
    void xAndZAreTakenFromTwoOrThreeNumbers()
    {
        assertArrayEquals(new int[]{100, -200}, Fullscreen.parseCoordinates(" 100 -200 "));
        assertArrayEquals(new int[]{100, -200}, Fullscreen.parseCoordinates("100, 64, -200"));
        assertArrayEquals(new int[]{1, -3}, Fullscreen.parseCoordinates("1.7,-2.2"));
    }

    @Test
    void anythingElseIsNoPosition()
    {
        for (String text : new String[]{"", "100", "1 2 3 4", "east 5", "NaN 5", "1e3 5", "--1 5"})
        {
            assertNull(Fullscreen.parseCoordinates(text), text);
        }
    }
}
