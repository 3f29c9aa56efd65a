package journeymap.api.v2.client.model;

import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.ResourceLocation;

/**
 * How a polygon is drawn: fill colour and opacity (or an image, from memory or a resource, as the
 * fill), outline colour, opacity and width. Colours are 0xRRGGBB.
 */
public class ShapeProperties
{
    private int fillColor;
    private float fillOpacity;
    private int strokeColor;
    private float strokeOpacity;
    private float strokeWidth;
    private NativeImage image;
    private ResourceLocation imageLocation;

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

    public ShapeProperties setImage(NativeImage image)
    {
        this.image = image;
        return this;
    }

    public ShapeProperties setImageLocation(ResourceLocation imageLocation)
    {
        this.imageLocation = imageLocation;
        return this;
    }
}
