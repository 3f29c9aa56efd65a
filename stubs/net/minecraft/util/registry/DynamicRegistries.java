// Stand-in for Minecraft's DynamicRegistries: the world's data-driven registries (here the
// built-in biomes).
package net.minecraft.util.registry;

import net.minecraft.util.RegistryKey;

public final class DynamicRegistries {
    private static final DynamicRegistries BUILTIN = new DynamicRegistries();

    private DynamicRegistries() {
    }

    /** func_239770_b_: the registries with the built-in contents */
    public static DynamicRegistries func_239770_b_() {
        return BUILTIN;
    }

    /** getRegistry */
    @SuppressWarnings("unchecked")
    public <E> MutableRegistry<E> func_243612_b(RegistryKey<? extends Registry<E>> key) {
        if ((Object) key == Registry.field_239720_u_) {
            return (MutableRegistry<E>) WorldGenRegistries.field_243657_i;
        }
        // Every key but the biome one throws here, while Minecraft's registries also hold
        // dimension types and more.
        throw new IllegalStateException("Missing registry: " + key);
    }
}
