package journeymap.api.v2.client.model;

import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.ResourceLocation;

/**
 * How a polygon is drawn: fill colour and opacity (or an image, from memory or a resource, as the
 * fill), outline colour, opacity, width and where it lies on the edge. Colours are 0xRRGGBB.
 */
public class ShapeProperties
{
    /**
     * Where the outline lies on the polygon's edge.
     */
    public enum StrokePosition
    {
        /**
         * The only value, and it has no setter, so getStrokePosition always returns CENTER.
         */
        CENTER
    }

    /**
     * These start at 0 until set: black colours (0x000000), opacities 0, width 0.
     */
    private int fillColor;
    private float fillOpacity;
    private int strokeColor;
    private float strokeOpacity;
    private float strokeWidth;
    private NativeImage image;
    private ResourceLocation imageLocation;
    private StrokePosition strokePosition = StrokePosition.CENTER;

    public int getFillColor()
    {
        return fillColor;
    }

    /**
     * Setters return this, so they chain, as in new
     * ShapeProperties().setFillColor(0x00FF00).setFillOpacity(0.5f).
     */
    public ShapeProperties setFillColor(int fillColor)
    {
        this.fillColor = fillColor;
        return this;
    }

    public float getFillOpacity()
    {
        return fillOpacity;
    }

    public ShapeProperties setFillOpacity(float fillOpacity)
    {
        this.fillOpacity = fillOpacity;
        return this;
    }

    public ShapeProperties setStrokeColor(int strokeColor)
    {
        this.strokeColor = strokeColor;
        return this;
    }

    public int getStrokeColor()
    {
        return strokeColor;
    }

    public float getStrokeOpacity()
    {
        return strokeOpacity;
    }

    public ShapeProperties setStrokeOpacity(float strokeOpacity)
    {
        this.strokeOpacity = strokeOpacity;
        return this;
    }

    public float getStrokeWidth()
    {
        return strokeWidth;
    }

    public ShapeProperties setStrokeWidth(float strokeWidth)
    {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public StrokePosition getStrokePosition()
    {
        return strokePosition;
    }

    /**
     * The image in memory the polygon is filled with, or null.
     */
    public NativeImage getImage()
    {
        return image;
    }

    /**
     * Setting the image leaves imageLocation as it was; both can be set at once.
     */
    public ShapeProperties setImage(NativeImage image)
    {
        this.image = image;
        return this;
    }

    /**
     * The texture resource the polygon is filled with, or null.
     */
    public ResourceLocation getImageLocation()
    {
        return imageLocation;
    }

    public ShapeProperties setImageLocation(ResourceLocation imageLocation)
    {
        this.imageLocation = imageLocation;
        return this;
    }
}
