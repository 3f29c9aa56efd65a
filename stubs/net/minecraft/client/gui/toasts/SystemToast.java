// Stand-in for Minecraft's SystemToast: the game's notices in the corner of the screen, here written
// to the log.
package net.minecraft.client.gui.toasts;

import net.minecraft.client.Minecraft;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SystemToast {
    private static final Logger LOGGER = LogManager.getLogger();

    /** onWorldDeleteFailure: the notice that the world could not be deleted. */
    public static void func_238538_b_(Minecraft minecraft, String levelId) {
        // Only logs here; Minecraft shows a toast.
        LOGGER.warn("Failed to delete world {}", levelId);
    }
}
