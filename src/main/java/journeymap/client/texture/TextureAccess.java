package journeymap.client.texture;

import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * What the mod adds to a dynamic texture: a display size apart from its image's size, and scaled
 * copies of its image by draw scale.
 */
public interface TextureAccess {
    /**
     * The display width if one is set, else the image's width; 0 without an image.
     */
    int journeymap$getWidth();

    /**
     * The display height if one is set, else the image's height; 0 without an image.
     */
    int journeymap$getHeight();

    /**
     * Sets the width journeymap$getWidth reports in place of the image's width.
     */
    void journeymap$setDisplayWidth(int width);

    /**
     * Sets the height journeymap$getHeight reports in place of the image's height.
     */
    void journeymap$setDisplayHeight(int height);

    /**
     * A copy of the texture scaled by the draw scale, made once per scale.
     */
    DynamicTexture journeymap$getScaledImage(float drawScale);

    /**
     * Keeps the texture as this texture's copy at the scale.
     */
    void journeymap$putScale(float scale, DynamicTexture texture);

    /**
     * Whether the texture holds an open image.
     */
    boolean journeymap$hasImage();
}
