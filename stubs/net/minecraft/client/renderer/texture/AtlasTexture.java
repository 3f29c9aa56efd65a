// Stand-in for Minecraft's AtlasTexture: a texture atlas; each sprite named in it is a blank sprite,
// made on first use and then kept.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.ResourceLocation;

public class AtlasTexture {
    /** LOCATION_BLOCKS_TEXTURE: the blocks' atlas */
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new ConcurrentHashMap<>();

    /** getSprite */
    public TextureAtlasSprite func_195424_a(ResourceLocation location) {
        // Any name gets its own blank sprite here. The game returns its missing-texture sprite for
        // a name it does not hold.
        return sprites.computeIfAbsent(location, name -> new TextureAtlasSprite());
    }
}
