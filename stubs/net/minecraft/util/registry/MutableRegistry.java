// Stand-in for Minecraft's MutableRegistry: a registry things can be added to.
package net.minecraft.util.registry;

import net.minecraft.util.RegistryKey;

public class MutableRegistry<T> extends Registry<T> {
    public MutableRegistry(RegistryKey<? extends Registry<T>> key) {
        super(key);
    }
}
