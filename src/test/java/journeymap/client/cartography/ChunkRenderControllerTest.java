/*
 * Renders one hand-built chunk at 0,0 into the region image cache and reads its 16 × 16 pixels
 * back, to check slope shading on the day map and what each underground slice shows. Before each
 * test a new client with a new client world is made under the temp folder. After each test the
 * shared RegionImageCache is cleared, so no image carries over into the next test. render returns
 * ARGB pixels indexed z * 16 + x; plainsChunk and fill build the chunk.
 */
package journeymap.client.cartography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import journeymap.client.data.DataCache;
import journeymap.client.model.map.MapType;
import journeymap.client.model.region.RegionCoord;
import journeymap.client.model.region.RegionImageCache;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeContainer;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.chunk.Chunk;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules mapping rests on: the shading of a column by its slope, and which blocks an
 * underground slice shows.
 */
class ChunkRenderControllerTest
{
    /**
     * Every world, chunk and region coordinate here uses this key.
     */
    private static final RegistryKey<World> OVERWORLD = World.field_234918_g_;

    private ClientWorld world;
    private File worldDir;

    @BeforeEach
    void world(@TempDir Path dir)
    {
        // A new client and world per test, with the world set on the client before any chunk is
        // made.
        Minecraft mc = new Minecraft(dir.toFile());
        world = new ClientWorld(OVERWORLD);
        mc.func_71403_a(world);
        // Region images are kept under "map" in the temp folder.
        worldDir = dir.resolve("map").toFile();
    }

    @AfterEach
    void forgetImages()
    {
        // The cache is a singleton, so without clearing, images from one test would stay in it for
        // the next.
        RegionImageCache.INSTANCE.clear();
    }

    @Test
    void columnIsLitByARiseFromItsWestAndDarkenedByADrop()
    {
        // grass at 64, with a column of stone at 65 at x 8, z 4
        Chunk chunk = plainsChunk();
        fill(chunk, 0, 15, 0, 15, 0, 64, Blocks.field_196658_i);
        fill(chunk, 8, 8, 4, 4, 65, 65, Blocks.field_150348_b);
        int[] pixels = render(chunk, MapType.day(OVERWORLD));

        // Index 4 * 16 + 8 is x 8, z 4, the stone column; equal red and blue with blue above 0x70
        // means a lit grey.
        int stone = pixels[4 * 16 + 8] & 0xFFFFFF;
        assertTrue((stone & 0xFF) > 0x70 && (stone & 0xFF) == (stone >> 16 & 0xFF), "stone's map colour lit: " + Integer.toHexString(stone));
        // x 9, z 4 lies just east of the stone, a drop from its west neighbour; x 4, z 8 is flat
        // grass. Green is compared as the brightness.
        assertTrue((pixels[4 * 16 + 9] >> 8 & 0xFF) < (pixels[8 * 16 + 4] >> 8 & 0xFF), "a column below its west neighbour is darker");
    }

    @Test
    void undergroundSliceShowsTheFirstFloorInItsSixteenBlocks()
    {
        Chunk chunk = plainsChunk();
        // column 0: stone up to 47; column 1: stone to 40, air to 50, stone to 70; column 2: stone to
        // 100; column 3: stone to 48
        fill(chunk, 0, 0, 0, 0, 0, 47, Blocks.field_150348_b);
        fill(chunk, 1, 1, 0, 0, 0, 40, Blocks.field_150348_b);
        fill(chunk, 1, 1, 0, 0, 51, 70, Blocks.field_150348_b);
        fill(chunk, 2, 2, 0, 0, 0, 100, Blocks.field_150348_b);
        fill(chunk, 3, 3, 0, 0, 0, 48, Blocks.field_150348_b);

        // The assertions fit slice n covering y 16n to 16n + 15: slice 2 is 32–47, slice 3 is
        // 48–63, slice 4 is 64–79.
        int[] slice2 = render(chunk, MapType.underground(2, OVERWORLD));
        int[] slice3 = render(chunk, MapType.underground(3, OVERWORLD));
        int[] slice4 = render(chunk, MapType.underground(4, OVERWORLD));

        // Column 0's top at 47 is the top block of slice 2, shown at full brightness.
        assertEquals(0xFF707070, slice2[0]);
        assertTrue((slice2[1] & 0xFF) < 0x70 && (slice2[1] & 0xFF) > 0, "a floor 7 below the slice's top is darker");
        // Column 0 has nothing from 48 up, so slice 3 is transparent there.
        assertEquals(0, slice3[0], "slice 3 begins above the floor at 47: open");
        // Column 1 has air from 48 to 50 and stone from 51 to 63, so slice 3 shows no floor there,
        // only opaque black.
        assertEquals(0xFF000000, slice3[1], "slice 3 is the rock above a cave");
        assertEquals(0xFF000000, slice3[2]);
        assertTrue((slice3[3] & 0xFF) > 0, "the floor at 48 is the bottom of slice 3");
        // Column 1's top at 70 falls in slice 4 and shows as an opaque floor; column 2's stone up
        // to 100 fills the slice, so it is black.
        assertTrue((slice4[1] >>> 24) == 0xFF && (slice4[1] & 0xFF) > 0, "the floor at 70 is in slice 4");
        assertEquals(0xFF000000, slice4[2]);
    }

    /**
     * The chunk's pixels in its region's image, ARGB, z * 16 + x.
     */
    private int[] render(Chunk chunk, MapType mapType)
    {
        // The chunk is drawn straight into its region's image in the cache, which is read back
        // below.
        ChunkRenderController.renderChunk(worldDir, mapType, DataCache.INSTANCE.getChunkMD(chunk.func_76632_l().func_201841_a()));
        ChunkPos pos = chunk.func_76632_l();
        // Region coordinates are chunk coordinates shifted right by 5, 32 chunks to a region:
        // chunk 0,0 is in region 0,0.
        var image = RegionImageCache.INSTANCE.getImageForUpdate(RegionCoord.fromRegionPos(worldDir, pos.field_77276_a >> 5, pos.field_77275_b >> 5, OVERWORLD), mapType);
        int[] pixels = new int[256];
        for (int i = 0; i < 256; i++)
        {
            // Pixel x is (chunk x & 31) * 16 + (i & 15) and y likewise with i >> 4; for chunk 0,0
            // and i = 72 that is x 8, y 4.
            int abgr = image.func_195709_a(((pos.field_77276_a & 31) << 4) + (i & 15), ((pos.field_77275_b & 31) << 4) + (i >> 4));
            // The image returns ABGR; alpha and green stay and red and blue swap: 0xFF112233
            // becomes 0xFF332211.
            pixels[i] = (abgr & 0xFF00FF00) | (abgr & 0xFF) << 16 | (abgr >> 16 & 0xFF);
        }
        return pixels;
    }

    /**
     * Chunk 0,0 of the world, all plains, with no blocks yet.
     */
    private Chunk plainsChunk()
    {
        // Sixteen biome cells, all plains.
        Biome[] cells = new Biome[16];
        Arrays.fill(cells, WorldGenRegistries.field_243657_i.func_243576_d(Biomes.field_76772_c));
        Chunk chunk = new Chunk(world, new ChunkPos(0, 0), new BiomeContainer(cells));
        // The chunk is loaded into the world before rendering.
        world.loadChunk(chunk);
        return chunk;
    }

    /**
     * Bounds are inclusive on every axis: fill(chunk, 8, 8, 4, 4, 65, 65, b) sets a single block.
     */
    private static void fill(Chunk chunk, int x0, int x1, int z0, int z1, int y0, int y1, Block block)
    {
        for (int x = x0; x <= x1; x++)
        {
            for (int z = z0; z <= z1; z++)
            {
                for (int y = y0; y <= y1; y++)
                {
                    chunk.func_177436_a(new BlockPos(x, y, z), block.func_176223_P(), false);
                }
            }
        }
    }
}
