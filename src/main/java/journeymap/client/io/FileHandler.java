package journeymap.client.io;

import java.io.File;

/**
 * Where the mod's client files are.
 */
public class FileHandler {

    /**
     * The current world's waypoint folder, or null when there is no current world.
     */
    public static File getWaypointDir() {
        return null; // SKELETON
    }

    public static File getMinecraftDirectory() {
        return null; // SKELETON
    }
}
