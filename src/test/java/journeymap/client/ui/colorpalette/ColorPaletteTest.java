/*
 * The first test runs the game twice on the same folder, clicking through the palette screen
 * reached with key J, and checks show dumps and both palette JSON files. The second run reads the
 * files the first one wrote, so the order of the two runs matters. The second test calls the
 * screen's static copy helpers for every CopyPalettePopup mode on palettes held in memory.
 */
package journeymap.client.ui.colorpalette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import journeymap.GameRun;
import journeymap.client.cartography.color.BiomeColor;
import journeymap.client.cartography.color.BlockStateColor;
import journeymap.client.cartography.color.ColorPalette;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The colour palette screen, from the fullscreen map's menu, lists the blocks met; a block's
 * colour edited and saved to the Global palette rewrites its file and the map takes it at the
 * next mapping; the Global entry copied to the World palette is written there, and deleted from
 * it; in biome mode the biomes are listed. Copying keeps to the mode asked for.
 */
class ColorPaletteTest
{
    private static final String STATE = "Block{minecraft:sand}";

    @Test
    void editCopyAndDeleteABlockColour(@TempDir Path dir) throws Exception
    {
        // The three show commands capture, in order, the palette list, the edit dialog after Done,
        // and the list after copying to World.
        List<String> shows = GameRun.start(dir, "chat /setblock 10 120 10 sand", "tick 2", "key J", "click Colours", "show",
                "click Sand", "click Edit", "click 306 114", "click 218 167", "press CTRL+A", "type ff00ff", "click Done", "show",
                "click Save to global", "tick 2", "click Global", "click Copy to world", "click All, replacing those there", "show", "quit").shows();
        assertTrue(shows.get(0).contains("screen: ColorPaletteScreen") && shows.get(0).contains("text \"Sand\"")
                && shows.get(0).contains("text \"minecraft:grass_block\""), shows.get(0));
        assertTrue(shows.get(1).contains("StringWidget \"" + STATE + ": #ff00ff\""), shows.get(1));
        assertTrue(shows.get(2).contains("text \"Global\"") && shows.get(2).contains("text \"World\""), shows.get(2));
        assertTrue(palette(dir, "journeymap/colorpalette.json").contains("\"#ff00ff\""));
        assertTrue(palette(dir, "journeymap/data/sp/World/colorpalette.json").contains("\"#ff00ff\""));
        // The day region 0,0 covers blocks 0 to 511, so block 10,10 is pixel 10,10. It must carry
        // the new colour once the chunk is mapped after the save.
        assertEquals(0xFFFF00FF, ImageIO.read(new File(dir.toFile(), "journeymap/data/sp/World/minecraft~overworld/day/0,0.png")).getRGB(10, 10));

        // This second run deletes the world palette copied in the first run, so only Global is
        // listed afterward, and the global file keeps the edited colour.
        shows = GameRun.start(dir, "tick 1", "key J", "click Colours", "click World", "click Delete", "show", "click Blocks", "click Biomes", "show", "quit").shows();
        assertTrue(shows.get(0).contains("text \"Global\"") && !shows.get(0).contains("text \"World\""), shows.get(0));
        assertTrue(shows.get(1).contains("text \"minecraft:beach\""), shows.get(1));
        assertFalse(palette(dir, "journeymap/data/sp/World/colorpalette.json").contains("sand"));
        assertTrue(palette(dir, "journeymap/colorpalette.json").contains("\"#ff00ff\""));
    }

    @Test
    void copyModes()
    {
        for (CopyPalettePopup.Mode mode : CopyPalettePopup.Mode.values())
        {
            // Fresh palettes are built on each pass, because the copy helpers change the palette
            // they copy into.
            ColorPalette from = palette(Map.of("a", 1, "b", 2));
            from.setBiomeColor("plains", new BiomeColor(1, 1, 1, 1));
            ColorPalette to = palette(Map.of("b", 3, "c", 4));
            ColorPaletteScreen.copyStates(from, to, "stone", mode);
            ColorPaletteScreen.copyBiomeColor(from, to, "plains", mode);
            // Worked example: the source palette has a=1 and b=2, and the target has b=3 and c=4.
            // CopyAllAndReplace takes both a and b from the source. CopyExistingAndReplace
            // overwrites only b, which the target already had. CopyNonExisting adds only a and
            // keeps b=3. Key c is only in the target, so it stays in all three modes.
            Map<String, Integer> expected = Map.of(CopyPalettePopup.Mode.CopyAllAndReplace, Map.of("a", 1, "b", 2, "c", 4),
                    CopyPalettePopup.Mode.CopyExistingAndReplace, Map.of("b", 2, "c", 4),
                    CopyPalettePopup.Mode.CopyNonExisting, Map.of("a", 1, "b", 3, "c", 4)).get(mode);
            assertEquals(expected, colors(to), mode.name());
            // plains is absent from the target, so only the existing-only mode leaves it out.
            assertEquals(mode != CopyPalettePopup.Mode.CopyExistingAndReplace, to.getBiomeColor("plains") != null, mode.name());
        }
    }

    private static ColorPalette palette(Map<String, Integer> stoneStates)
    {
        ColorPalette palette = new ColorPalette();
        stoneStates.forEach((state, color) -> palette.setBlockStateColor("stone", state, new BlockStateColor(color)));
        return palette;
    }

    private static Map<String, Integer> colors(ColorPalette palette)
    {
        Map<String, Integer> colors = new TreeMap<>();
        // The first character of each colour string is skipped and the rest parsed as hex, so
        // "#000002" gives 2.
        palette.getAllStates("stone").forEach((state, color) -> colors.put(state, Integer.parseInt(color.color.substring(1), 16)));
        return colors;
    }

    private static String palette(Path dir, String file) throws Exception
    {
        return Files.readString(dir.resolve(file));
    }
}
