package journeymap.client.model.region;

/**
 * The zoomed-out (LOD) region images kept in memory. The maps draw the region images themselves at
 * every zoom, so none are kept and clearing leaves nothing to drop.
 */
public enum LodRegionCache {
    INSTANCE;

    /**
     * Does nothing, as no LOD image is ever kept.
     */
    public void clear() {
    }
}
