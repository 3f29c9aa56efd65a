/*
 * Wraps a Biome with a registry id string and four colors (grass, fog, foliage, water). The colors
 * are read from the biome once, at construction, and afterwards change only through the setters.
 * Instances for registered biomes are fetched from DataCache by RegistryKey, and the nested
 * CacheLoader builds them from the client world's biome registry and adds them to ColorManager's
 * palette. A biome with no key gets an uncached instance instead. A lookup that finds no biome, or
 * fails while building one, yields the shared THE_VOID placeholder. Equality and hashing use only
 * the wrapped Biome, and ordering uses BiomeHelper's resource for it.
 */
package journeymap.client.model.block;

import com.google.common.base.Objects;

import java.util.Optional;

import journeymap.client.cartography.color.ColorManager;
import journeymap.client.data.DataCache;
import journeymap.common.Journeymap;
import journeymap.common.helper.BiomeHelper;
import journeymap.common.log.LogFormatter;
import journeymap.common.mixin.client.BiomeInvoker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeAmbience;
import net.minecraft.world.biome.BiomeGenerationSettings;
import net.minecraft.world.biome.MobSpawnInfo;

import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class BiomeMD implements Comparable<BiomeMD> {
    // Placeholder biome returned when a biome key can't be resolved, so callers never get null.
    public static final BiomeMD THE_VOID = new BiomeMD(createTheVoidBiome(), "journeymap:the_void", false);

    /**
     * Id given to biomes that have no registry key in the client world; see get(Biome).
     */
    public static final String EMPTY_ID = "journeymap:empty";
    private static final Logger LOGGER = Journeymap.getLogger();
    private final Biome biome;
    private final String biomeId;
    private int grassColor;
    private int fogColor;
    private int foliageColor;
    private int waterColor;

    /**
     * Builds the standalone Biome behind THE_VOID from fixed values: no rain, no category, and 0
     * passed to every ambience setter.
     */
    private static Biome createTheVoidBiome() {
        BiomeAmbience specialEffects = (new BiomeAmbience.Builder())
                .func_235239_a_(0)
                .func_235246_b_(0)
                .func_235248_c_(0)
                .func_242539_d(0)
                .func_235238_a_();
        return new Biome.Builder()
                .func_205415_a(Biome.RainType.NONE)
                .func_205419_a(Biome.Category.NONE)
                .func_205421_a(0.1f)
                .func_205420_b(0.2f)
                .func_205414_c(0.5f)
                .func_205417_d(0.5f)
                .func_235097_a_(specialEffects)
                .func_242458_a(MobSpawnInfo.field_242551_b)
                .func_242457_a(BiomeGenerationSettings.field_242480_b)
                .func_242456_a(Biome.TemperatureModifier.NONE)
                .func_242455_a();
    }

    public BiomeMD(@NotNull Biome biome, String id, boolean addToPalette) {
        this.biome = biome;
        this.biomeId = id;

        // Uses the ambience's optional grass override when present, and only otherwise asks the
        // biome, through BiomeInvoker, for its texture-derived grass color.
        this.grassColor = biome.func_235089_q_().func_242529_f().orElseGet(() -> ((BiomeInvoker) biome).invokeGetGrassColorFromTexture());
        this.fogColor = BiomeHelper.getFogColor(biome);
        this.foliageColor = biome.func_225527_a_();
        this.waterColor = biome.func_185361_o();

        // Done last so ColorManager receives an object whose four colors are already set; THE_VOID
        // and keyless biomes pass false and stay out of the palette.
        if (addToPalette) {
            ColorManager.INSTANCE.addNewBiomeColor(this);
        }
    }

    public static BiomeMD get(Biome biome) {
        // Reads the current client world, so this needs a loaded world.
        ClientWorld level = Minecraft.func_71410_x().field_71441_e;

        Optional<RegistryKey<Biome>> key = level.func_241828_r().func_243612_b(Registry.field_239720_u_)
                .func_230519_c_(biome);

        if (key.isPresent()) {
            return BiomeMD.get(key.get());
        } else {
            // A keyless biome gets a fresh instance on each call that is neither cached nor added
            // to the palette. It still equals any other BiomeMD that wraps the same Biome.
            return new BiomeMD(biome, EMPTY_ID, false);
        }
    }

    public static BiomeMD get(RegistryKey<Biome> key) {
        return DataCache.INSTANCE.getBiomeMD(key);
    }

    public String getBiomeId() {
        return this.biomeId;
    }

    public int getGrassColor(double posX, double posZ) {
        // Hands the stored grassColor and the position to the biome's ambience settings, so the
        // result can vary by position and uses any setGrassColor value as its input.
        return biome.func_235089_q_().func_242531_g().func_241853_a(posX, posZ, this.grassColor);
    }

    public int getGrassColor() {
        return this.grassColor;
    }

    public int getFogColor() {
        return this.fogColor;
    }

    public int getFoliageColor() {
        return this.foliageColor;
    }

    public int getWaterColor() {
        return this.waterColor;
    }

    public void setGrassColor(int color) {
        this.grassColor = color;
    }

    public void setFogColor(int color) {
        this.fogColor = color;
    }

    public void setFoliageColor(int color) {
        this.foliageColor = color;
    }

    public void setWaterColor(int color) {
        this.waterColor = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BiomeMD)) return false;
        BiomeMD biomeMD = (BiomeMD) o;
        // The id is ignored, so an EMPTY_ID instance and a registry-id instance for the same Biome
        // are equal.
        return biome.equals(biomeMD.biome);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(biome);
    }

    @Override
    public String toString() {
        return String.format("BiomeMD [%s]", BiomeHelper.getBiomeResource(biome));
    }

    @Override
    public int compareTo(BiomeMD that) {
        return BiomeHelper.getBiomeResource(this.biome).compareTo(BiomeHelper.getBiomeResource(that.biome));
    }

    /**
     * Loader keyed by RegistryKey. It never returns null, and substitutes THE_VOID when the biome
     * is missing or can't be built.
     */
    public static class CacheLoader extends com.google.common.cache.CacheLoader<RegistryKey<Biome>, BiomeMD> {
        @Override
        public BiomeMD load(@NotNull RegistryKey<Biome> key) throws Exception {
            // The id is the key's location string, stored as biomeId.
            String id = key.func_240901_a_().toString();

            Minecraft mc = Minecraft.func_71410_x();

            // Resolves the key against the current client world's biome registry, which needs a
            // loaded world.
            Optional<Biome> biome = mc.field_71441_e.func_241828_r().func_243612_b(Registry.field_239720_u_)
                    .func_243575_c(key);

            try {
                if (biome == null || !biome.isPresent()) {
                    LOGGER.warn("Null biome will be treated like the void: {}", key);
                    return THE_VOID;
                }
                // The try covers this construction, so a failure while reading colors or adding to
                // the palette is logged and mapped to THE_VOID.
                return new BiomeMD(biome.get(), id, true);
            } catch (Exception e) {
                LOGGER.error(String.format("Can't get BiomeMD for %s : %s", id, LogFormatter.toPartialString(e)));
                return THE_VOID;
            }
        }
    }
}
