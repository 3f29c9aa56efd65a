// Stand-in for Minecraft's TextureManager: the textures by name. Binding a name registers a texture
// for it first if needed; nothing is drawn here.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, Texture> textures = new ConcurrentHashMap<>();

    /** bindTexture: a name with no texture gets one read from its asset file. */
    public void func_110577_a(ResourceLocation resource) {
        textures.computeIfAbsent(resource, r -> new SimpleTexture());
    }

    /** loadTexture: registers the texture under the name (a different one there before is closed). */
    public void func_229263_a_(ResourceLocation location, Texture texture) {
        Texture old = textures.put(location, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    /** getTexture: null when none is registered under the name */
    public Texture func_229267_b_(ResourceLocation location) {
        return textures.get(location);
    }

    /** deleteTexture: the texture registered under the name is closed and forgotten. */
    public void func_147645_c(ResourceLocation location) {
        Texture texture = textures.remove(location);
        if (texture != null) {
            texture.close();
        }
    }
}
