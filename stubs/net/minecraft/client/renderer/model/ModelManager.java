// Stand-in for Minecraft's ModelManager: the baked models' texture atlases (here the block atlas).
package net.minecraft.client.renderer.model;

import java.util.Map;

import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.util.ResourceLocation;

public class ModelManager {
    private final Map<ResourceLocation, AtlasTexture> atlases = Map.of(PlayerContainer.field_226615_c_, new AtlasTexture());

    /** getAtlasTexture: null for an atlas the game does not have. */
    public AtlasTexture func_229356_a_(ResourceLocation location) {
        return atlases.get(location);
    }
}
