package journeymap.api.v2.client.model;

/**
 * How an overlay's label is drawn: from which zoom on it shows.
 */
public class TextProperties
{
    private int minZoom;

    /**
     * The label shows only from this zoom on; the overlay's title does not depend on it.
     */
    public TextProperties setMinZoom(int minZoom)
    {
        this.minZoom = minZoom;
        return this;
    }
}
