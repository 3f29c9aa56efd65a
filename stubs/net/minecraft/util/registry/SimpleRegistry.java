// Stand-in for Minecraft's SimpleRegistry: values registered under ids.
package net.minecraft.util.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class SimpleRegistry<T> extends Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    /** register */
    public <V extends T> V func_218381_a(ResourceLocation id, V value) {
        byId.put(id, value);
        return value;
    }

    @Override
    public ResourceLocation func_177774_c(T value) {
        for (Map.Entry<ResourceLocation, T> e : byId.entrySet()) {
            if (e.getValue() == value) {
                return e.getKey();
            }
        }
        return null;
    }

    @Override
    public T func_82594_a(ResourceLocation id) {
        return id == null ? null : byId.get(id);
    }
}
