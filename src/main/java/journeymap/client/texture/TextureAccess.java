package journeymap.client.texture;

/**
 * The size of a texture, on textures that hold an image.
 */
public interface TextureAccess {
    int journeymap$getHeight();
}
