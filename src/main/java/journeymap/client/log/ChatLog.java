package journeymap.client.log;

import java.io.File;

/**
 * Messages from the mod to the player's chat.
 */
public class ChatLog {
    public static void announceError(String message) {
        // SKELETON
    }

    /**
     * A message with a link that opens the file.
     */
    public static void announceFile(String message, File file) {
        // SKELETON
    }
}
