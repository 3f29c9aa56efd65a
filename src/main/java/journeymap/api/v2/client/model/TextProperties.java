package journeymap.api.v2.client.model;

/**
 * How an overlay's label is drawn: from which zoom on it shows, and how far it is moved from its
 * place (in screen pixels).
 */
public class TextProperties
{
    /**
     * All start at 0: the label shows from zoom 0 and is drawn at its own place.
     */
    private int minZoom;
    private int offsetX;
    private int offsetY;

    /**
     * The label shows only from this zoom on; the overlay's title does not depend on it.
     */
    public TextProperties setMinZoom(int minZoom)
    {
        this.minZoom = minZoom;
        return this;
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public int getOffsetY()
    {
        return offsetY;
    }
}
