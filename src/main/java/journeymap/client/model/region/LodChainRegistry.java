package journeymap.client.model.region;

/**
 * The LOD chain files ({@code lod1.jmd} to {@code lod7.jmm}) held open for writing. The mod writes
 * no such files, so none is open and closing them all leaves each free to be deleted.
 */
public enum LodChainRegistry {
    INSTANCE;

    /**
     * Does nothing: no store is ever opened, so there is none to close.
     */
    public void closeAllStores() {
    }
}
