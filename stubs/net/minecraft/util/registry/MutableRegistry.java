// Stand-in for Minecraft's MutableRegistry: a registry things can be added to.
package net.minecraft.util.registry;

public class MutableRegistry<T> extends Registry<T> {
}
