package journeymap.common.helper;

import journeymap.client.Constants;
import journeymap.client.model.block.BiomeMD;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.biome.Biome;

/**
 * Biome data.
 */
public class BiomeHelper {
    public static int getFogColor(Biome biome) {
        return biome.func_235089_q_().func_235213_a_();
    }

    /**
     * The biome's id in the client world's biome registry (the built-in one without a world);
     * {@link BiomeMD#EMPTY_ID} for a biome no registry holds.
     */
    public static ResourceLocation getBiomeResource(Biome biome) {
        Minecraft mc = Minecraft.func_71410_x();
        // Without a client instance or a loaded client world, the built-in registry answers
        // instead.
        Registry<Biome> registry = mc != null && mc.field_71441_e != null
                ? mc.field_71441_e.func_241828_r().func_243612_b(Registry.field_239720_u_) : WorldGenRegistries.field_243657_i;
        // This is null when the chosen registry does not hold this biome.
        ResourceLocation id = registry.func_177774_c(biome);
        return id != null ? id : new ResourceLocation(BiomeMD.EMPTY_ID);
    }

    /**
     * The biome's name in the player's language.
     */
    public static String getTranslatedBiomeName(ResourceLocation id) {
        return Constants.getString("biome." + id.func_110624_b() + "." + id.func_110623_a());
    }
}
