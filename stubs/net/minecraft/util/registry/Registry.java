// Stand-in for Minecraft's Registry: things of one kind by id (numbered in the order they were
// registered), and the registries and registry keys the game uses.
package net.minecraft.util.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.block.Block;
import net.minecraft.util.IObjectIntIterable;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public abstract class Registry<T> implements IObjectIntIterable<T> {
    /** The dimension registry's key. */
    public static final RegistryKey<Registry<World>> field_239699_ae_ = RegistryKey.func_240904_a_(new ResourceLocation("dimension"));
    /** BIOME_KEY */
    public static final RegistryKey<Registry<Biome>> field_239720_u_ = RegistryKey.func_240904_a_(new ResourceLocation("worldgen/biome"));
    /** BLOCK: unknown ids give air */
    public static final DefaultedRegistry<Block> field_212618_g = new DefaultedRegistry<>("air");

    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> names = new LinkedHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final RegistryKey<? extends Registry<T>> key;

    protected Registry(RegistryKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** register: adds the thing under the id; returns it */
    public static <V, T extends V> T func_218322_a(Registry<V> registry, ResourceLocation name, T value) {
        registry.byName.put(name, value);
        registry.names.put(value, name);
        registry.byId.add(value);
        return value;
    }

    /** getKey: the thing's id, or null */
    public ResourceLocation func_177774_c(T value) {
        return names.get(value);
    }

    /** getOrDefault: the thing with the id, or null */
    public T func_82594_a(ResourceLocation name) {
        return byName.get(name);
    }

    /** getValueForKey: the thing with the key, or null */
    public T func_230516_a_(RegistryKey<T> key) {
        return byName.get(key.func_240901_a_());
    }

    /** getOptionalKey: the thing's key in this registry */
    public Optional<RegistryKey<T>> func_230519_c_(T value) {
        return Optional.ofNullable(names.get(value)).map(name -> RegistryKey.func_240903_a_(key, name));
    }

    /** getOptionalValue */
    public Optional<T> func_243575_c(RegistryKey<T> key) {
        return Optional.ofNullable(func_230516_a_(key));
    }

    /** getId: -1 for a thing not registered */
    @Override
    public int func_148757_b(T value) {
        return byId.indexOf(value);
    }

    /** getByValue: the thing with the number, or null */
    @Override
    public T func_148745_a(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    /** getOrThrow */
    public T func_243576_d(RegistryKey<T> key) {
        T value = func_230516_a_(key);
        if (value == null) {
            throw new IllegalStateException("Missing: " + key);
        }
        return value;
    }

    /** A registry that gives its default thing for an unknown id. */
    public static class DefaultedRegistry<T> extends Registry<T> {
        private final ResourceLocation defaultName;

        public DefaultedRegistry(String defaultName) {
            super(null);
            this.defaultName = new ResourceLocation(defaultName);
        }

        /**
         * Only this lookup falls back to the default. Minecraft's DefaultedRegistry also gives the
         * default for an unknown number, and the default's id and number for an unregistered
         * thing. Here the same calls give null or -1.
         */
        @Override
        public T func_82594_a(ResourceLocation name) {
            T value = super.func_82594_a(name);
            return value != null ? value : super.func_82594_a(defaultName);
        }
    }
}
