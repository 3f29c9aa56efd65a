package journeymap.client.ui;

import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.properties.catagory.Category;

import net.minecraft.client.gui.screen.Screen;

/**
 * Opens and closes the mod's screens.
 */
public enum UIManager {
    INSTANCE;

    public void open(Screen screen) {
        // SKELETON
    }

    /**
     * Closes every screen of the mod, back to the game.
     */
    public void closeAll() {
        // SKELETON
    }

    /**
     * Opens the options screen on these categories, returning to the screen after.
     */
    public void openOptionsManager(Screen returnDisplay, Category... categories) {
        // SKELETON
    }

    /**
     * Opens the fullscreen map centred on the waypoint.
     */
    public void openFullscreenMap(ClientWaypointImpl waypoint) {
        // SKELETON
    }
}
