package journeymap.client.task.multi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import journeymap.GameRun;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.gen.ChunkGenerator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Mapping through the stand-in game: the chunks around the player become region images in the
 * world's map folder, kept across starts; a changed block is mapped again; auto-mapping (from
 * the fullscreen map's menu) maps every saved region, for the map shown or at every layer; the
 * world's colour palette is read and written back; with chunk caching on, the chunks mapped are
 * kept in the world's chunk cache. Blocks set with /setblock high above the land are the top
 * blocks of their columns, each lit alike (the land falls away from it to the west and north).
 */
class MappingTest
{
    private static final String MAPS = "journeymap/data/sp/World/minecraft~overworld/";
    /**
     * The stand-in server's seed for the world "World", which places its biomes.
     */
    private static final ChunkGenerator GENERATOR = new ChunkGenerator(World.field_234918_g_, "World".hashCode());

    @Test
    void walkingMapsBlocksAndBiomesIntoRegionImagesKeptAcrossStarts(@TempDir Path dir) throws Exception
    {
        // Columns well inside each biome, so the biome blend cannot mix in another biome's colour.
        int[] plains = findColumnIn(Biomes.field_76772_c);
        int[] forest = findColumnIn(Biomes.field_76767_f);
        List<String> lines = new ArrayList<>();
        for (int[] column : new int[][]{plains, forest})
        {
            // Blocks at y 120 stand high above the land, so each is the top of its column; the
            // sand sits one block east of the grass.
            lines.addAll(List.of("tp " + column[0] + " 130 " + column[1], "chat /setblock " + column[0] + " 120 " + column[1] + " grass_block",
                    "chat /setblock " + (column[0] + 1) + " 120 " + column[1] + " sand", "tick 2"));
        }
        // The far column at 300,300 is seen only from here.
        lines.addAll(List.of("tp 300 80 300", "tick 2", "quit"));
        File coreProperties = dir.resolve("journeymap/config/core.properties").toFile();
        coreProperties.getParentFile().mkdirs();
        // With chunk caching on, the chunks mapped are kept in the world's chunk cache; 300 >> 4 =
        // 18 on both axes names the far chunk's file.
        Files.writeString(coreProperties.toPath(), "jm.common.data_caching_enabled=true\n");
        GameRun first = GameRun.start(dir, lines.toArray(new String[0]));
        assertEquals(0, first.exitCode, first.output);
        assertTrue(new File(dir.toFile(), MAPS + "chunks/c.18.18.dat").isFile(), first.output);

        int plainsGrass = pixel(dir, plains[0], plains[1]);
        int forestGrass = pixel(dir, forest[0], forest[1]);
        int sand = pixel(dir, plains[0] + 1, plains[1]);
        // Sand takes no biome tint, so it is the same in both biomes; grass is not.
        assertEquals(sand, pixel(dir, forest[0] + 1, forest[1]), first.output);
        assertNotEquals(plainsGrass, forestGrass, first.output);
        assertNotEquals(sand, plainsGrass, first.output);
        int far = pixel(dir, 300, 300);
        // Full alpha shows the far column was mapped.
        assertEquals(0xFF, far >>> 24, first.output);

        GameRun second = GameRun.start(dir, "tp 8 80 8", "tick 1", "chat /setblock 10 120 10 stone", "tick 1", "quit");
        assertEquals(0, second.exitCode, second.output);
        // The second start leaves the far pixel as it was, so region images are kept across
        // starts.
        assertEquals(far, pixel(dir, 300, 300), second.output);
        int stone = pixel(dir, 10, 10);
        // Red, green and blue are equal: the block changed to stone was mapped again, grey.
        assertTrue((stone & 0xFF) == (stone >> 8 & 0xFF) && (stone & 0xFF) == (stone >> 16 & 0xFF), Integer.toHexString(stone));
    }

    @Test
    void autoMappingMapsEverySavedRegionAtEveryLayer(@TempDir Path dir) throws Exception
    {
        // Bob's chunks far away are saved with the world, but the player never sees them.
        GameRun walk = GameRun.start(dir, "join Bob", "chat /tp Bob -600 80 300", "tick 2", "quit");
        assertEquals(0, walk.exitCode, walk.output);
        // -600 >> 9 = -2 and 300 >> 9 = 0, so Bob's column is in region -2,0, never seen by the
        // player.
        assertTrue(!new File(dir.toFile(), MAPS + "day/-2,0.png").exists(), walk.output);

        GameRun automap = GameRun.start(dir, "key J", "click Auto-map", "click Options", "show", "click Close", "show", "click Start", "tick 6",
                "click Auto-map", "click Map all layers", "click Start", "tick 6", "quit");
        List<String> shows = automap.shows();
        assertTrue(shows.get(0).contains("screen: ClientOptionsManager") && shows.get(0).contains("\"- Cartography\""), shows.get(0));
        // back from the options, the dialog is built once again, not twice
        assertEquals(1, shows.get(1).split("Button \"Start\"", -1).length - 1, shows.get(1));
        assertTrue(automap.output.contains("Auto-mapping 5 regions of minecraft:overworld (1 map types)"), automap.output);
        assertTrue(automap.output.contains("Auto-mapping 5 regions of minecraft:overworld (17 map types)"), automap.output);
        // The all-layers run starts only after the first one reports done.
        assertTrue(automap.output.indexOf("(1 map types)") < automap.output.indexOf("Auto-mapping done")
                && automap.output.indexOf("Auto-mapping done") < automap.output.indexOf("(17 map types)"), automap.output);
        for (String layer : new String[]{"day", "0", "3", "15"})
        {
            assertTrue(new File(dir.toFile(), MAPS + layer + "/-2,0.png").isFile(), layer);
        }
        // slice 3 (y 48 to 63) under land higher than 63 is solid rock
        int x = -600;
        // Walk east from -600 to the first column whose surface is at least 65 at z 300, so all of
        // slice 3 lies under ground.
        while (GENERATOR.surfaceHeight(x, 300) < 65)
        {
            x++;
        }
        // x & 511 is the column's pixel within region -2; at -600 that is 424. Opaque black means
        // solid rock.
        assertEquals(0xFF000000, ImageIO.read(new File(dir.toFile(), MAPS + "3/-2,0.png")).getRGB(x & 511, 300));
    }

    @Test
    void worldPaletteColoursAreReadAndWrittenBack(@TempDir Path dir) throws Exception
    {
        // A world palette giving sand the colour #ff00ff.
        String palette = "{\"blocks\":{\"minecraft:sand\":{\"Block{minecraft:sand}\":{\"color\":\"#ff00ff\"}}},\"biomes\":{}}";
        File worldPalette = dir.resolve("journeymap/data/sp/World/colorpalette.json").toFile();
        worldPalette.getParentFile().mkdirs();
        Files.writeString(worldPalette.toPath(), palette);

        GameRun run = GameRun.start(dir, "tp 8 130 8", "chat /setblock 10 120 10 sand", "tick 1", "quit");

        assertEquals(0, run.exitCode, run.output);
        // The map takes the world palette's colour, at full alpha.
        assertEquals(0xFFFF00FF, pixel(dir, 10, 10), run.output);
        assertTrue(Files.readString(worldPalette.toPath()).contains("#ff00ff"), run.output);
        // The world palette is written back and the global palette file is made too.
        assertTrue(dir.resolve("journeymap/colorpalette.json").toFile().isFile(), run.output);
    }

    /**
     * The day map's pixel of the block column.
     */
    private static int pixel(Path dir, int x, int z) throws Exception
    {
        // Region images are 512 blocks a side: >> 9 floors, so -1 falls in region -1, and & 511
        // gives 0 to 511 for negatives too.
        File file = new File(dir.toFile(), MAPS + "day/" + (x >> 9) + "," + (z >> 9) + ".png");
        BufferedImage image = ImageIO.read(file);
        return image.getRGB(x & 511, z & 511);
    }

    /**
     * A column within 400 blocks of the origin whose biome blend (5x5 columns) is all in the biome.
     */
    private static int[] findColumnIn(RegistryKey<Biome> biome)
    {
        for (int z = -400; z <= 400; z++)
        {
            for (int x = -400; x <= 400; x++)
            {
                boolean all = true;
                for (int dz = -2; dz <= 3 && all; dz++)
                {
                    for (int dx = -2; dx <= 3 && all; dx++)
                    {
                        all = biomeAt(x + dx, z + dz) == biome;
                    }
                }
                if (all)
                {
                    return new int[]{x, z};
                }
            }
        }
        // Failing here is better than testing on a column from the wrong biome.
        throw new IllegalStateException("No " + biome + " near the origin");
    }

    private static RegistryKey<Biome> biomeAt(int x, int z)
    {
        // Biomes are sampled once per 4x4 cell, at its centre: x 5 gives 6, x -3 gives -2;
        // floorMod keeps negatives in the right cell.
        return GENERATOR.biomeKey(x - Math.floorMod(x, 4) + 2, z - Math.floorMod(z, 4) + 2);
    }
}
