package journeymap.client.feature;

/**
 * Which of the mod's features the current server allows.
 */
public class FeatureManager {

    private static final FeatureManager INSTANCE = new FeatureManager();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    /**
     * Back to the defaults, for the next world.
     */
    public void reset() {
        // Every feature stays allowed, so there is nothing to put back.
    }
}
