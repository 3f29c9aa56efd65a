// Stand-in for Minecraft's TextureManager: the textures by name. Binding a name loads it first if
// needed (from its asset file, or a blank image when no file provides it); nothing is drawn here.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Map<ResourceLocation, Texture> textures = new ConcurrentHashMap<>();
    private final Map<String, Integer> dynamicCounts = new ConcurrentHashMap<>();
    private final IResourceManager resourceManager;
    private ResourceLocation bound;

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** bindTexture */
    public void func_110577_a(ResourceLocation resource) {
        Texture texture = textures.get(resource);
        if (texture == null) {
            texture = new SimpleTexture(resource);
            func_229263_a_(resource, texture);
        }
        texture.func_229148_d_();
        bound = resource;
    }

    /** The texture bound last. */
    public ResourceLocation getBound() {
        return bound;
    }

    /** loadTexture: registers the texture under the name (a different one there before is closed). */
    public void func_229263_a_(ResourceLocation location, Texture texture) {
        try {
            texture.func_195413_a(resourceManager);
        } catch (IOException e) {
            LOGGER.warn("Failed to load texture: {}", location, e);
        }
        Texture old = textures.put(location, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    /** getTexture: null when none is registered under the name */
    public Texture func_229267_b_(ResourceLocation location) {
        return textures.get(location);
    }

    /** getDynamicTextureLocation: registers the texture under a new name made from the given one. */
    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        int count = dynamicCounts.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", name, count));
        func_229263_a_(location, texture);
        return location;
    }

    /** deleteTexture */
    public void func_147645_c(ResourceLocation location) {
        Texture texture = textures.remove(location);
        if (texture != null) {
            texture.close();
        }
    }
}
