// Stand-in for Minecraft's TextureManager: keeps textures by name and binds them (nothing is drawn here).
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, Texture> textures = new ConcurrentHashMap<>();

    /** loadTexture: keeps the texture under its name */
    public void func_229263_a_(ResourceLocation location, Texture texture) {
        textures.put(location, texture);
    }

    /** getTexture: the texture kept under the name, or null */
    public Texture func_229267_b_(ResourceLocation location) {
        return textures.get(location);
    }

    /** bindTexture */
    public void func_110577_a(ResourceLocation resource) {
    }
}
