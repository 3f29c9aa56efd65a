package journeymap.client.task.multi;

/**
 * Maps the chunks around the player.
 */
public class MapPlayerTask
{
    /**
     * Asks for the chunks around the player to be mapped again, as after the map data was replaced.
     */
    public static void forceNearbyRemap()
    {
    }
}
