package journeymap.client.cartography.color;

import java.io.File;

import journeymap.client.data.DataCache;
import journeymap.client.io.FileHandler;
import journeymap.client.model.block.BiomeMD;
import journeymap.client.model.block.BlockMD;
import journeymap.client.task.multi.MapPlayerTask;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;

/**
 * The block and biome colour palettes: the Default palette of the colours the game gives, the
 * Global palette ({@value #PALETTE_FILE_NAME} in the mod's folder) and the World palette (the same
 * file name in the world's folder). A World colour wins over a Global one, which wins over the
 * Default.
 */
public enum ColorManager {
    INSTANCE;

    public static final String PALETTE_FILE_NAME = "colorpalette.json";

    /**
     * The Default palette has no file; it only collects the game's colours as they are met.
     */
    private final ColorPalette defaultPalette = ColorPalette.createDefault();
    private ColorPalette globalPalette;
    private ColorPalette worldPalette;

    /**
     * Reads the Global palette and the current world's palette; blocks and biomes take their
     * colours afresh.
     */
    public synchronized void loadPalettes() {
        globalPalette = ColorPalette.load(ColorPalette.Type.Global, new File(FileHandler.getJourneyMapDir(), PALETTE_FILE_NAME));
        File worldDir = FileHandler.getJMWorldDir(Minecraft.func_71410_x());
        // With no world folder, the World palette stays null and the lookups below skip it.
        worldPalette = worldDir == null ? null : ColorPalette.load(ColorPalette.Type.World, new File(worldDir, PALETTE_FILE_NAME));
        // Colours are reset only after both palettes are in place, so the colours worked out again
        // see the new ones.
        BlockMD.resetColors();
        DataCache.INSTANCE.invalidateBiomeMDCache();
        Journeymap.getLogger().info("Colour palettes loaded");
    }

    /**
     * Saves the Global and World palettes and closes the World palette.
     */
    public synchronized void closePalettes() {
        if (globalPalette != null) {
            globalPalette.save();
        }
        if (worldPalette != null) {
            worldPalette.save();
            // Only the World palette is let go; the Global palette stays loaded for the next
            // world.
            worldPalette = null;
        }
    }

    /**
     * The palette of the type; null for the World palette while no world is open.
     */
    public synchronized ColorPalette getPalette(ColorPalette.Type type) {
        return type == ColorPalette.Type.Default ? defaultPalette : type == ColorPalette.Type.Global ? globalPalette : worldPalette;
    }

    /**
     * After a palette's colours were changed: writes its file, and blocks and biomes take their
     * colours afresh as the chunks around the player are mapped again.
     */
    public synchronized void paletteChanged(ColorPalette palette) {
        palette.save();
        BlockMD.resetColors();
        DataCache.INSTANCE.invalidateBiomeMDCache();
        MapPlayerTask.forceNearbyRemap();
    }

    /**
     * The block's colour: the World or Global palette's colour of its state, else the colour the
     * game gives it on maps. The Default palette takes the game's colour either way.
     */
    public synchronized int getBlockColor(BlockMD blockMD) {
        String blockId = blockMD.getBlockId();
        String stateId = blockMD.getBlockStateId();
        // Only a missing entry is recorded, so the Default keeps the game's colour even where a
        // World or Global colour overrides it.
        if (defaultPalette.getBlockStateColor(blockId, stateId) == null) {
            defaultPalette.setBlockStateColor(blockId, stateId, new BlockStateColor(blockMD.getMapColor()));
        }
        // The array's order is the precedence, World before Global; a null palette is skipped.
        for (ColorPalette palette : new ColorPalette[]{worldPalette, globalPalette}) {
            BlockStateColor color = palette == null ? null : palette.getBlockStateColor(blockId, stateId);
            if (color != null) {
                // A palette colour that is not hex text throws NumberFormatException here.
                return RGB.hexToInt(color.color);
            }
        }
        return blockMD.getMapColor();
    }

    /**
     * Takes a biome's colours into the Default palette, and gives the biome the World or Global
     * palette's colours for it, if either has them.
     */
    public synchronized void addNewBiomeColor(BiomeMD biome) {
        // This is stored before any override is applied, so the Default holds the biome's colours
        // as the game gives them.
        defaultPalette.setBiomeColor(biome.getBiomeId(), new BiomeColor(biome));
        // The World palette is tried before the Global one, and the first hit wins.
        for (ColorPalette palette : new ColorPalette[]{worldPalette, globalPalette}) {
            BiomeColor color = palette == null ? null : palette.getBiomeColor(biome.getBiomeId());
            if (color != null) {
                color.applyTo(biome);
                return;
            }
        }
    }
}
