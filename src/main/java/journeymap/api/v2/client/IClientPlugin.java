package journeymap.api.v2.client;

/**
 * A client-side plugin, found by its {@link journeymap.api.v2.common.JourneyMapPlugin} annotation
 * and handed the client API at start.
 */
public interface IClientPlugin
{
    /**
     * Keep the API given here to show and remove overlays later.
     */
    void initialize(IClientAPI api);

    String getModId();
}
