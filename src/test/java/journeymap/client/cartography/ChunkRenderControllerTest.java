package journeymap.client.cartography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import journeymap.client.cartography.color.RGB;
import journeymap.client.data.DataCache;
import journeymap.client.io.RegionImageHandler;
import journeymap.client.model.block.BiomeMD;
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
 * The rules mapping rests on: where a chunk's pixels go (region, file, place in the image), the
 * colour of a column from its block and biome and its slope, and which blocks an underground
 * slice shows.
 */
class ChunkRenderControllerTest
{
    private static final RegistryKey<World> OVERWORLD = World.field_234918_g_;

    private ClientWorld world;
    private File worldDir;

    @BeforeEach
    void world(@TempDir Path dir)
    {
        Minecraft mc = new Minecraft(dir.toFile());
        world = new ClientWorld(OVERWORLD);
        mc.func_71403_a(world);
        worldDir = dir.resolve("map").toFile();
    }

    @AfterEach
    void forgetImages()
    {
        RegionImageCache.INSTANCE.clear();
    }

    @Test
    void chunkGoesIntoItsRegionsImageFile() throws Exception
    {
        assertEquals(-1, RegionCoord.getRegionPos(-1));
        assertEquals(0, RegionCoord.getRegionPos(511));
        assertEquals(1, RegionCoord.getRegionPos(512));
        RegionCoord rc = RegionCoord.fromRegionPos(worldDir, -1, 1, OVERWORLD);
        assertEquals(new File(worldDir, "minecraft~overworld/day/-1,1.png"), RegionImageHandler.getRegionImageFile(rc, MapType.day(OVERWORLD)));
        assertEquals(new File(worldDir, "minecraft~overworld/3"), RegionImageHandler.getImageDir(rc, MapType.underground(3, OVERWORLD)));

        // chunk (-1, 33) is the last column of region -1 and the second row of region 1
        Chunk chunk = chunk(-1, 33, Biomes.field_76769_d);
        fill(chunk, 0, 15, 0, 15, 0, 64, Blocks.field_150354_m);
        ChunkRenderController.renderChunk(worldDir, MapType.day(OVERWORLD), DataCache.INSTANCE.getChunkMD(chunk.func_76632_l().func_201841_a()));
        RegionImageCache.INSTANCE.clear();

        var image = ImageIO.read(RegionImageHandler.getRegionImageFile(rc, MapType.day(OVERWORLD)));
        assertEquals(0xFFF7E9A3, image.getRGB(496, 16));
        assertEquals(0xFFF7E9A3, image.getRGB(511, 31));
        assertEquals(0, image.getRGB(495, 16));
        assertEquals(0, image.getRGB(496, 15));
    }

    @Test
    void columnColourIsTheBlocksTintedByItsBiomeAndShadedBySlope()
    {
        int[] plains = surface(0, Biomes.field_76772_c);
        int[] forest = surface(4, Biomes.field_76767_f);

        int plainsGrass = RGB.multiply(0x7FB238, biomeMD(Biomes.field_76772_c).getGrassColor());
        assertEquals(plainsGrass, plains[8 * 16 + 4] & 0xFFFFFF);
        assertEquals(RGB.multiply(0x7FB238, biomeMD(Biomes.field_76767_f).getGrassColor()), forest[8 * 16 + 4] & 0xFFFFFF);
        assertNotEquals(plains[8 * 16 + 4], forest[8 * 16 + 4]);
        // sand takes no biome colour, stone's is its map colour lit by a rise of one from its west
        assertEquals(0xF7E9A3, plains[8 * 16 + 12] & 0xFFFFFF);
        assertEquals(0xF7E9A3, forest[8 * 16 + 12] & 0xFFFFFF);
        int stone = plains[4 * 16 + 8] & 0xFFFFFF;
        assertTrue((stone & 0xFF) > 0x70 && (stone & 0xFF) == (stone >> 16 & 0xFF), Integer.toHexString(stone));
        assertTrue((plains[4 * 16 + 9] >> 8 & 0xFF) < (plainsGrass >> 8 & 0xFF), "a column below its west neighbour is darker");
    }

    @Test
    void undergroundSliceShowsTheFirstFloorInItsSixteenBlocks()
    {
        Chunk chunk = chunk(0, 0, Biomes.field_76772_c);
        // column 0: stone up to 47; column 1: stone to 40, air to 50, stone to 70; column 2: stone to
        // 100; column 3: stone to 48
        fill(chunk, 0, 0, 0, 0, 0, 47, Blocks.field_150348_b);
        fill(chunk, 1, 1, 0, 0, 0, 40, Blocks.field_150348_b);
        fill(chunk, 1, 1, 0, 0, 51, 70, Blocks.field_150348_b);
        fill(chunk, 2, 2, 0, 0, 0, 100, Blocks.field_150348_b);
        fill(chunk, 3, 3, 0, 0, 0, 48, Blocks.field_150348_b);

        int[] slice2 = render(chunk, MapType.underground(2, OVERWORLD));
        int[] slice3 = render(chunk, MapType.underground(3, OVERWORLD));
        int[] slice4 = render(chunk, MapType.underground(4, OVERWORLD));

        assertEquals(0xFF707070, slice2[0]);
        assertTrue((slice2[1] & 0xFF) < 0x70 && (slice2[1] & 0xFF) > 0, "a floor 7 below the slice's top is darker");
        assertEquals(0, slice3[0], "slice 3 begins above the floor at 47: open");
        assertEquals(0xFF000000, slice3[1], "slice 3 is the rock above a cave");
        assertEquals(0xFF000000, slice3[2]);
        assertTrue((slice3[3] & 0xFF) > 0, "the floor at 48 is the bottom of slice 3");
        assertTrue((slice4[1] >>> 24) == 0xFF && (slice4[1] & 0xFF) > 0, "the floor at 70 is in slice 4");
        assertEquals(0xFF000000, slice4[2]);
    }

    /**
     * The day map of a chunk of the biome whose columns are grass at 64, sand at 64 from x 12, and
     * a column of stone at 65 at x 8, z 4.
     */
    private int[] surface(int chunkX, RegistryKey<Biome> biome)
    {
        Chunk chunk = chunk(chunkX, 0, biome);
        fill(chunk, 0, 11, 0, 15, 0, 64, Blocks.field_196658_i);
        fill(chunk, 12, 15, 0, 15, 0, 64, Blocks.field_150354_m);
        fill(chunk, 8, 8, 4, 4, 65, 65, Blocks.field_150348_b);
        return render(chunk, MapType.day(OVERWORLD));
    }

    /**
     * The chunk's pixels in its region's image, ARGB, z * 16 + x.
     */
    private int[] render(Chunk chunk, MapType mapType)
    {
        ChunkRenderController.renderChunk(worldDir, mapType, DataCache.INSTANCE.getChunkMD(chunk.func_76632_l().func_201841_a()));
        ChunkPos pos = chunk.func_76632_l();
        var image = RegionImageCache.INSTANCE.getImageForUpdate(RegionCoord.fromRegionPos(worldDir, pos.field_77276_a >> 5, pos.field_77275_b >> 5, OVERWORLD), mapType);
        int[] pixels = new int[256];
        for (int i = 0; i < 256; i++)
        {
            int abgr = image.func_195709_a(((pos.field_77276_a & 31) << 4) + (i & 15), ((pos.field_77275_b & 31) << 4) + (i >> 4));
            pixels[i] = (abgr & 0xFF00FF00) | (abgr & 0xFF) << 16 | (abgr >> 16 & 0xFF);
        }
        return pixels;
    }

    private Chunk chunk(int x, int z, RegistryKey<Biome> biome)
    {
        Biome[] cells = new Biome[16];
        Arrays.fill(cells, WorldGenRegistries.field_243657_i.func_243576_d(biome));
        Chunk chunk = new Chunk(world, new ChunkPos(x, z), new BiomeContainer(cells));
        world.loadChunk(chunk);
        return chunk;
    }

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

    private static BiomeMD biomeMD(RegistryKey<Biome> biome)
    {
        return BiomeMD.get(biome);
    }
}
