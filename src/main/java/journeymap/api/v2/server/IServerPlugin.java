package journeymap.api.v2.server;

/**
 * A server-side plugin, found by its {@link journeymap.api.v2.common.JourneyMapPlugin} annotation
 * and handed the server API when the server starts.
 */
public interface IServerPlugin
{
    /**
     * Receives the API the plugin uses to act on the server's waypoints.
     */
    void initialize(IServerAPI api);

    String getModId();
}
