package journeymap.api.v2.client.model;

import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.ResourceLocation;

/**
 * A marker's icon: an image in memory, or a region of a texture resource tinted with a colour, with
 * its size and the point of it that sits on the marker's block (its top left, unless centred).
 */
public class MapImage
{
    private NativeImage image;
    private ResourceLocation imageLocation;
    private int textureX;
    private int textureY;
    /**
     * The size is fixed at construction, for both the image and the texture kinds.
     */
    private final int displayWidth;
    private final int displayHeight;
    /**
     * Defaults: white tint, full opacity, anchor at the top left (0, 0), smoothing on.
     */
    private int color = 0xFFFFFF;
    private float opacity = 1f;
    private double anchorX;
    private double anchorY;
    private boolean blur = true;

    public MapImage(NativeImage image)
    {
        // imageLocation stays null and the texture offsets stay 0. A null image throws
        // NullPointerException on the next line.
        this.image = image;
        this.displayWidth = image.func_195702_a();
        this.displayHeight = image.func_195714_b();
    }

    public MapImage(ResourceLocation imageLocation, int displayWidth, int displayHeight)
    {
        // The region starts at 0,0 with a white tint and full opacity.
        this(imageLocation, 0, 0, displayWidth, displayHeight, 0xFFFFFF, 1f);
    }

    public MapImage(ResourceLocation imageLocation, int textureX, int textureY, int displayWidth, int displayHeight, int color,
                    float opacity)
    {
        // image stays null here, so a null getImage marks a texture resource's region.
        this.imageLocation = imageLocation;
        this.textureX = textureX;
        this.textureY = textureY;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.color = color;
        this.opacity = opacity;
    }

    /**
     * The image in memory, or null for a texture resource's region.
     */
    public NativeImage getImage()
    {
        return image;
    }

    public ResourceLocation getImageLocation()
    {
        return imageLocation;
    }

    public int getTextureX()
    {
        return textureX;
    }

    public int getTextureY()
    {
        return textureY;
    }

    public int getDisplayWidth()
    {
        return displayWidth;
    }

    public int getDisplayHeight()
    {
        return displayHeight;
    }

    public int getColor()
    {
        return color;
    }

    public float getOpacity()
    {
        return opacity;
    }

    /**
     * The point of the icon, from its top left, that sits on the marker's block.
     */
    public double getAnchorX()
    {
        return anchorX;
    }

    public double getAnchorY()
    {
        return anchorY;
    }

    public boolean isBlur()
    {
        return blur;
    }

    /**
     * Puts the icon's centre on the marker's block.
     */
    public MapImage centerAnchors()
    {
        // Divides by 2.0 so odd sizes keep their half: a 16x16 icon anchors at 8.0, 8.0, and one
        // 15 wide at 7.5.
        this.anchorX = displayWidth / 2.0;
        this.anchorY = displayHeight / 2.0;
        return this;
    }

    /**
     * Whether the icon is smoothed when scaled.
     */
    public MapImage setBlur(boolean blur)
    {
        this.blur = blur;
        return this;
    }
}
