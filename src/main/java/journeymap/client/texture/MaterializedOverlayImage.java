package journeymap.client.texture;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

/**
 * An image in memory made into a texture for the overlays, with the location it is known by.
 */
public record MaterializedOverlayImage(ResourceLocation location, DynamicTexture texture) {
}
