package journeymap.client.ui;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.Journeymap;
import journeymap.common.properties.catagory.Category;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;

/**
 * Opens and closes the mod's screens.
 */
public enum UIManager {
    INSTANCE;

    public void open(Screen screen) {
        Minecraft.func_71410_x().func_147108_a(screen);
    }

    /**
     * Closes every screen of the mod, back to the game.
     */
    public void closeAll() {
        Minecraft.func_71410_x().func_147108_a(null);
    }

    /**
     * Opens the options screen on these categories, returning to the screen after. The options
     * screen is not in the mod yet, so nothing opens.
     */
    public void openOptionsManager(Screen returnDisplay, Category... categories) {
        Journeymap.getLogger().warn("The options screen is not available; staying on {}", returnDisplay.getClass().getSimpleName());
    }

    /**
     * Opens the fullscreen map centred on the waypoint. The fullscreen map is not in the mod yet,
     * so nothing opens.
     */
    public void openFullscreenMap(ClientWaypointImpl waypoint) {
        Journeymap.getLogger().warn("The fullscreen map is not available; cannot show {}", waypoint.getName());
    }
}
