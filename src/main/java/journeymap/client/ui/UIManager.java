package journeymap.client.ui;

import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.minimap.MiniMap;
import journeymap.client.ui.option.ClientOptionsManager;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.Journeymap;
import journeymap.common.properties.catagory.Category;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;

/**
 * Opens and closes the mod's screens, and holds the fullscreen map (which keeps its centre and zoom
 * between openings) and the minimap.
 */
public enum UIManager {
    INSTANCE;

    private Fullscreen fullscreen;
    private MiniMap miniMap;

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
     * Opens the fullscreen map.
     */
    public void openFullscreenMap() {
        open(getFullscreen());
    }

    /**
     * Opens the fullscreen map centred on the waypoint.
     */
    public void openFullscreenMap(ClientWaypointImpl waypoint) {
        getFullscreen().centerOn(waypoint.getBlockPos());
        open(getFullscreen());
    }

    private Fullscreen getFullscreen() {
        if (fullscreen == null) {
            fullscreen = new Fullscreen();
        }
        return fullscreen;
    }

    public MiniMap getMiniMap() {
        if (miniMap == null) {
            miniMap = new MiniMap();
        }
        return miniMap;
    }
}
