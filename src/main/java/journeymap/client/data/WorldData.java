package journeymap.client.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import journeymap.client.io.FileHandler;
import journeymap.common.helper.BiomeHelper;
import journeymap.common.helper.DimensionHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;

/**
 * Facts about the current world: its dimensions and their names, its biomes' names.
 */
public class WorldData {
    /**
     * The dimensions with these ids, known to the client: the game's three dimensions and the
     * player's current one first, then the other ids given, each once and in that order. Ids that
     * are not resource locations are left out.
     */
    public static List<DimensionProvider> getDimensionProviders(Collection<String> dimensionIds) {
        // Insertion order with no duplicates: the fixed dimensions stay first even when
        // dimensionIds repeats them, and a repeated id is listed once.
        Set<String> ids = new LinkedHashSet<>();
        ids.add(DimensionHelper.getDimKeyName(World.field_234918_g_));
        ids.add(DimensionHelper.getDimKeyName(World.field_234919_h_));
        ids.add(DimensionHelper.getDimKeyName(World.field_234920_i_));
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null && mc.field_71441_e != null) {
            // Only when a world is loaded. If it is one of the three above, it keeps its earlier
            // place.
            ids.add(DimensionHelper.getDimKeyName(mc.field_71441_e.func_234923_W_()));
        }
        if (dimensionIds != null) {
            ids.addAll(dimensionIds);
        }
        List<DimensionProvider> providers = new ArrayList<>();
        for (String id : ids) {
            // Null ids and ids that do not parse give no location and are skipped. An id with no
            // namespace gets "minecraft", so "the_end" becomes "minecraft:the_end".
            ResourceLocation location = id == null ? null : ResourceLocation.func_208304_a(id);
            if (location != null) {
                providers.add(new SimpleDimensionProvider(location.toString(), nameOf(location)));
            }
        }
        return providers;
    }

    /**
     * The name of the biome at the block, in the player's language.
     */
    public static String getBiomeName(World world, BlockPos pos) {
        ResourceLocation id = world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(pos));
        return BiomeHelper.getTranslatedBiomeName(id);
    }

    /**
     * The current world's name, as its data folder is named: the save's folder in single player,
     * the server's name in multiplayer.
     */
    public static String getWorldName(Minecraft mc) {
        return FileHandler.getWorldDirectoryName(mc);
    }

    /**
     * The dimension's name: the providers here always have one ({@link #nameOf}).
     */
    public static String getSafeDimensionName(DimensionProvider provider) {
        return provider.getName();
    }

    /**
     * A dimension's name made from its id's path: "minecraft:the_nether" is "The Nether".
     */
    static String nameOf(ResourceLocation location) {
        String path = location.func_110623_a();
        // With no '/', lastIndexOf gives -1 and the whole path is used: "dim/my_world" gives
        // "my_world".
        String last = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder name = new StringBuilder();
        // Splits on runs of '_', '.' and '-'. A leading separator yields an empty first word,
        // which is skipped below.
        for (String word : last.split("[_.-]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            // Only the first letter is raised and the rest is kept as written. Locale.ROOT keeps
            // this the same under every user locale.
            name.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        // A path of separators alone gives no words, so the full id is used and the name is never
        // empty.
        return name.length() > 0 ? name.toString() : location.toString();
    }

    /**
     * A dimension as the waypoint screens show it.
     */
    public interface DimensionProvider {
        String getDimensionId();

        String getName();
    }

    private static final class SimpleDimensionProvider implements DimensionProvider {
        private final String dimensionId;
        private final String name;

        private SimpleDimensionProvider(String dimensionId, String name) {
            this.dimensionId = dimensionId;
            this.name = name;
        }

        @Override
        public String getDimensionId() {
            return dimensionId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Prints as the id, not the display name.
            return dimensionId;
        }
    }
}
