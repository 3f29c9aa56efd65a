package journeymap.common.helper;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;

/**
 * Dimension keys and their names.
 */
public class DimensionHelper {
    /**
     * The dimension's id, such as "minecraft:overworld".
     */
    public static String getDimKeyName(RegistryKey<World> dimension) {
        return dimension.func_240901_a_().toString();
    }

    /**
     * The dimension the player is in.
     */
    public static RegistryKey<World> getDimension(PlayerEntity player) {
        return player.func_130014_f_().func_234923_W_();
    }

    /**
     * The dimension key of an id such as "minecraft:the_nether" (a bare path is in the minecraft
     * namespace), or null when the id is not a valid resource location.
     */
    public static RegistryKey<World> getWorldKeyForName(String dimensionId) {
        // A null id gives a null key instead of throwing. A malformed id also gives null, so
        // callers must check the result before using it as a key.
        ResourceLocation location = dimensionId == null ? null : ResourceLocation.func_208304_a(dimensionId);
        return location == null ? null : RegistryKey.func_240903_a_(Registry.field_239699_ae_, location);
    }
}
