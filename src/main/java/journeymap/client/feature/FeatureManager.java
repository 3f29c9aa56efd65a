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
     * Whether the current server allows the feature: every feature is allowed.
     */
    public boolean isAllowed(Feature feature) {
        // This returns true whatever the feature is, so no caller's check ever turns a feature
        // off.
        return true;
    }

    /**
     * Back to the defaults, for the next world.
     */
    public void reset() {
        // Every feature stays allowed, so there is nothing to put back.
    }
}
