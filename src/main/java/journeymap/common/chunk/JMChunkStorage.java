package journeymap.common.chunk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import journeymap.common.Journeymap;
import journeymap.common.nbt.NbtStrings;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

/**
 * The on-disk store of chunk snapshots of one dimension: one gzipped NBT file per chunk,
 * {@code c.<x>.<z>.dat} in the store's folder, written straight away (nothing is buffered).
 *
 * <p>A file holds the chunk's x and z, its lowest y and height, a palette of block ids (a block is
 * kept as its block: its default state is read back) with an index into it for every block, a
 * palette of biome ids (from the world's biome registry) with an index for every column (-1 for
 * none), and the surface height of every column. Ids the game no longer knows read back as no
 * block or biome.
 */
public class JMChunkStorage
{
    private final Path path;
    private boolean closed;

    public JMChunkStorage(Path path)
    {
        this.path = path;
    }

    private File file(ChunkPos pos)
    {
        return path.resolve("c." + pos.field_77276_a + "." + pos.field_77275_b + ".dat").toFile();
    }

    /**
     * The stored snapshot of the chunk, or null (none stored, unreadable, or the store closed).
     */
    public synchronized JMChunkSnapshot read(ChunkPos pos, World world)
    {
        File file = file(pos);
        if (closed || !file.isFile())
        {
            return null;
        }
        try
        {
            CompoundNBT tag = CompressedStreamTools.func_244263_a(file);
            int height = tag.func_74762_e("height");
            List<BlockState> blockPalette = new ArrayList<>();
            for (String id : NbtStrings.read(tag, "blockPalette"))
            {
                ResourceLocation location = ResourceLocation.func_208304_a(id);
                Block block = location == null ? null : Registry.field_212618_g.func_82594_a(location);
                blockPalette.add(block == null ? null : block.func_176223_P());
            }
            int[] blockIndexes = ints(tag, "blocks");
            BlockState[] blocks = new BlockState[256 * height];
            for (int i = 0; i < blocks.length && i < blockIndexes.length; i++)
            {
                blocks[i] = blockIndexes[i] >= 0 && blockIndexes[i] < blockPalette.size() ? blockPalette.get(blockIndexes[i]) : null;
            }
            Registry<Biome> biomeRegistry = world == null || world.func_241828_r() == null ? null
                    : world.func_241828_r().func_243612_b(Registry.field_239720_u_);
            List<Biome> biomePalette = new ArrayList<>();
            for (String id : NbtStrings.read(tag, "biomePalette"))
            {
                ResourceLocation location = ResourceLocation.func_208304_a(id);
                biomePalette.add(biomeRegistry == null || location == null ? null : biomeRegistry.func_82594_a(location));
            }
            int[] biomeIndexes = ints(tag, "biomes");
            Biome[] biomes = new Biome[256];
            for (int i = 0; i < biomes.length && i < biomeIndexes.length; i++)
            {
                biomes[i] = biomeIndexes[i] >= 0 && biomeIndexes[i] < biomePalette.size() ? biomePalette.get(biomeIndexes[i]) : null;
            }
            int[] heights = ints(tag, "heights");
            if (heights.length != 256)
            {
                return null;
            }
            return new JMChunkSnapshot(new ChunkPos(tag.func_74762_e("x"), tag.func_74762_e("z")), tag.func_74762_e("minY"), height,
                    blocks, biomes, heights);
        }
        catch (IOException | RuntimeException e)
        {
            Journeymap.getLogger().warn("Could not read chunk snapshot {}: {}", file, e.toString());
            return null;
        }
    }

    /**
     * Stores the snapshot, replacing any stored for its chunk; biome ids come from the biome
     * registry of these registries (none are written without them).
     */
    public synchronized void write(JMChunkSnapshot snapshot, DynamicRegistries registryAccess)
    {
        if (closed)
        {
            return;
        }
        int height = snapshot.getHeightLimit();
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("x", snapshot.getChunkPos().field_77276_a);
        tag.func_74768_a("z", snapshot.getChunkPos().field_77275_b);
        tag.func_74768_a("minY", snapshot.getMinBuildHeight());
        tag.func_74768_a("height", height);

        Map<String, Integer> blockPalette = new LinkedHashMap<>();
        int[] blocks = new int[256 * height];
        for (int above = 0; above < height; above++)
        {
            for (int z = 0; z < 16; z++)
            {
                for (int x = 0; x < 16; x++)
                {
                    BlockState state = snapshot.getBlockState(x, snapshot.getMinBuildHeight() + above, z);
                    ResourceLocation id = state == null ? null : Registry.field_212618_g.func_177774_c(state.func_177230_c());
                    blocks[JMChunkSnapshot.index(x, above, z)] = id == null ? -1
                            : blockPalette.computeIfAbsent(id.toString(), key -> blockPalette.size());
                }
            }
        }
        tag.func_218657_a("blockPalette", NbtStrings.write(blockPalette.keySet()));
        tag.func_218657_a("blocks", new IntArrayNBT(blocks));

        Registry<Biome> biomeRegistry = registryAccess == null ? null : registryAccess.func_243612_b(Registry.field_239720_u_);
        Map<String, Integer> biomePalette = new LinkedHashMap<>();
        int[] biomes = new int[256];
        int[] heights = new int[256];
        for (int z = 0; z < 16; z++)
        {
            for (int x = 0; x < 16; x++)
            {
                Biome biome = snapshot.getBiomeHolder(x, 0, z);
                ResourceLocation id = biome == null || biomeRegistry == null ? null : biomeRegistry.func_177774_c(biome);
                biomes[z * 16 + x] = id == null ? -1 : biomePalette.computeIfAbsent(id.toString(), key -> biomePalette.size());
                heights[z * 16 + x] = snapshot.getSurfaceHeight(x, z);
            }
        }
        tag.func_218657_a("biomePalette", NbtStrings.write(biomePalette.keySet()));
        tag.func_218657_a("biomes", new IntArrayNBT(biomes));
        tag.func_218657_a("heights", new IntArrayNBT(heights));

        File file = file(snapshot.getChunkPos());
        try
        {
            Files.createDirectories(path);
            File temp = new File(file.getPath() + ".tmp");
            CompressedStreamTools.func_244264_a(tag, temp);
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
            Journeymap.getLogger().warn("Could not write chunk snapshot {}: {}", file, e.toString());
        }
    }

    /**
     * Nothing to do: every write is already on disk.
     */
    public void flush()
    {
    }

    /**
     * Closes the store: later reads find nothing and writes are dropped.
     */
    public synchronized void close()
    {
        closed = true;
    }

    private static int[] ints(CompoundNBT tag, String key)
    {
        INBT value = tag.func_74781_a(key);
        return value instanceof IntArrayNBT ? ((IntArrayNBT) value).func_150302_c() : new int[0];
    }
}
