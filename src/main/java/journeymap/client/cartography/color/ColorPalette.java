package journeymap.client.cartography.color;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import journeymap.common.Journeymap;

/**
 * A palette of map colours: block states' colours by block id and state id, and biomes' colours by
 * biome id. The Default palette holds the colours the game gives, as blocks and biomes are met;
 * the Global palette (for every world) and the World palette (for one world) hold the colours the
 * player chose, saved as JSON in their file.
 */
public class ColorPalette {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson skips transient fields, so type and file are neither saved nor read; load sets them
     * after reading.
     */
    private transient Type type;
    private transient File file;
    /**
     * A palette made here keeps its ids sorted.
     */
    private final Map<String, Map<String, BlockStateColor>> blocks = new TreeMap<>();
    private final Map<String, BiomeColor> biomes = new TreeMap<>();

    /**
     * The palette of colours the game gives, filled as they are met.
     */
    static ColorPalette createDefault() {
        ColorPalette palette = new ColorPalette();
        palette.type = Type.Default;
        return palette;
    }

    /**
     * The palette read from its file; empty when there is no file or it cannot be read.
     */
    static ColorPalette load(Type type, File file) {
        ColorPalette palette = null;
        // A missing file is not an error; it gives an empty palette.
        if (file.isFile()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                // Gson gives null for an empty file, which is handled below like a missing one.
                palette = GSON.fromJson(in, ColorPalette.class);
            } catch (IOException | JsonParseException e) {
                // An unreadable file leaves an empty palette, which a later save writes over the
                // file.
                Journeymap.getLogger().error("Could not read the colour palette {}", file, e);
            }
        }
        if (palette == null) {
            palette = new ColorPalette();
        }
        palette.type = type;
        palette.file = file;
        return palette;
    }

    /**
     * Writes the palette to its file.
     */
    void save() {
        try {
            // The result of mkdirs is not checked; a folder that cannot be made shows up as the
            // writer's IOException.
            file.getParentFile().mkdirs();
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                GSON.toJson(this, out);
            }
        } catch (IOException e) {
            Journeymap.getLogger().error("Could not write the colour palette {}", file, e);
        }
    }

    public Type getType() {
        return type;
    }

    /**
     * The colours of the block's states in this palette, by state id (empty for a block it does
     * not hold).
     */
    public Map<String, BlockStateColor> getAllStates(String blockId) {
        // Map.of() cannot be changed, so an unknown block's map cannot be added to; use
        // setBlockStateColor.
        return blocks.getOrDefault(blockId, Map.of());
    }

    /**
     * The block state's colour, or null when the palette does not hold it.
     */
    BlockStateColor getBlockStateColor(String blockId, String stateId) {
        return getAllStates(blockId).get(stateId);
    }

    public void setBlockStateColor(String blockId, String stateId, BlockStateColor color) {
        // The block's state map is made with its first state.
        blocks.computeIfAbsent(blockId, id -> new TreeMap<>()).put(stateId, color);
    }

    /**
     * The ids of the blocks the palette holds colours of.
     */
    public Set<String> getBlockIds() {
        // This is the live key set: removing an id from it removes the block from the palette.
        return blocks.keySet();
    }

    public void removeBlock(String blockId) {
        blocks.remove(blockId);
    }

    /**
     * The biome's colours, or null when the palette does not hold them.
     */
    public BiomeColor getBiomeColor(String biomeId) {
        return biomes.get(biomeId);
    }

    public void setBiomeColor(String biomeId, BiomeColor color) {
        biomes.put(biomeId, color);
    }

    /**
     * The ids of the biomes the palette holds colours of.
     */
    public Set<String> getBiomeIds() {
        // This is the live key set: removing an id from it removes the biome from the palette.
        return biomes.keySet();
    }

    public void removeBiome(String biomeId) {
        biomes.remove(biomeId);
    }

    /**
     * Where a palette's colours come from; a World colour wins over a Global one, which wins over
     * the Default.
     */
    public enum Type {
        Default,
        Global,
        World
    }
}
