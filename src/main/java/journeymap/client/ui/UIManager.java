package journeymap.client.ui;

import journeymap.client.ui.option.ClientOptionsManager;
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
     * Opens the options screen with these categories open; closing it returns to the screen given.
     */
    public void openOptionsManager(Screen returnDisplay, Category... categories) {
        open(new ClientOptionsManager(returnDisplay, categories));
    }

    /**
     * Asked to open the fullscreen map centred on the waypoint; it logs that the map can't be
     * shown.
     */
    public void openFullscreenMap(ClientWaypointImpl waypoint) {
        Journeymap.getLogger().warn("The fullscreen map is not available; cannot show {}", waypoint.getName());
    }
}
