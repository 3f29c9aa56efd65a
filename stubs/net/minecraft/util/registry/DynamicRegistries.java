// Stand-in for Minecraft's DynamicRegistries: the world's data-driven registries.
package net.minecraft.util.registry;

import net.minecraft.util.RegistryKey;

public abstract class DynamicRegistries {
    /** getRegistry */
    public abstract <E> Registry<E> func_243612_b(RegistryKey<? extends Registry<E>> key);
}
