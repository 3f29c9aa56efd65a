// Stand-in for Minecraft's DynamicRegistries: the world's data-driven registries.
package net.minecraft.util.registry;

public abstract class DynamicRegistries {
}
