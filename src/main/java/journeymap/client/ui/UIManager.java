package journeymap.client.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import journeymap.client.Constants;
import journeymap.client.cartography.color.BiomeColor;
import journeymap.client.cartography.color.BlockStateColor;
import journeymap.client.cartography.color.RGB;
import journeymap.client.ui.colorpalette.ColorPaletteEditor;
import journeymap.client.ui.colorpalette.ColorPaletteScreen;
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
    /**
     * The single instance through which screens are opened.
     */
    INSTANCE;

    /**
     * Both made on first use and kept, which is how the map keeps its centre and zoom.
     */
    private Fullscreen fullscreen;
    private MiniMap miniMap;

    public void open(Screen screen) {
        Minecraft.func_71410_x().func_147108_a(screen);
    }

    /**
     * Closes every screen of the mod, back to the game.
     */
    public void closeAll() {
        // Showing no screen returns to the game.
        Minecraft.func_71410_x().func_147108_a(null);
    }

    /**
     * Opens the options screen with these categories open; closing it returns to the screen given.
     */
    public void openOptionsManager(Screen returnDisplay, Category... categories) {
        open(new ClientOptionsManager(returnDisplay, categories));
    }

    /**
     * Opens the editor of the block's state colours over the palette screen, which saves them.
     */
    public void openColorPaletteBlockEditor(String blockId, Map<String, BlockStateColor> states, boolean saveToGlobal, boolean saveToWorld, ColorPaletteScreen screen) {
        Map<String, Integer> colors = new LinkedHashMap<>();
        // The colour rows follow the order of the states map.
        states.forEach((state, color) -> colors.put(state, RGB.hexToInt(color.color)));
        new ColorPaletteEditor(blockId, colors, saveToGlobal, saveToWorld, (type, edited) -> screen.saveBlockColors(blockId, type, edited)).display();
    }

    /**
     * Opens the editor of the biome's colours over the palette screen, which saves them.
     */
    public void openColorPaletteBiomeEditor(String biomeId, BiomeColor color, boolean saveToGlobal, boolean saveToWorld, ColorPaletteScreen screen) {
        Map<String, Integer> colors = new LinkedHashMap<>();
        // The save below reads the four colours back by position (grass, fog, foliage, water), so
        // this order must match the BiomeColor arguments; the four labels must also differ, or
        // fewer than four entries remain.
        colors.put(Constants.getString("jm.colorpalette.grass"), RGB.hexToInt(color.grassColor));
        colors.put(Constants.getString("jm.colorpalette.fog"), RGB.hexToInt(color.fogColor));
        colors.put(Constants.getString("jm.colorpalette.foliage"), RGB.hexToInt(color.foliageColor));
        colors.put(Constants.getString("jm.colorpalette.water"), RGB.hexToInt(color.waterColor));
        new ColorPaletteEditor(biomeId, colors, saveToGlobal, saveToWorld, (type, edited) -> {
            // Relies on the editor handing back the colours in the order given.
            List<Integer> values = new ArrayList<>(edited.values());
            screen.saveBiomeColor(biomeId, type, new BiomeColor(values.get(0), values.get(1), values.get(2), values.get(3)));
        }).display();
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
        // Centred before opening, so the map opens already there.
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
