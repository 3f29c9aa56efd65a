package journeymap.client;

import journeymap.client.properties.CoreProperties;
import journeymap.common.JM;
import journeymap.common.Journeymap;
import journeymap.common.network.dispatch.ClientNetworkDispatcher;
import journeymap.common.network.handler.ClientPacketHandler;

/**
 * The client core: owns the client side of the mod.
 */
public class JourneymapClient
{
    private static JourneymapClient instance;

    private final InternalStateHandler stateHandler = new InternalStateHandler();
    private final ClientNetworkDispatcher dispatcher = new ClientNetworkDispatcher();
    private final ClientPacketHandler packetHandler = new ClientPacketHandler();
    private final CoreProperties coreProperties = new CoreProperties();

    private JourneymapClient()
    {
    }

    public static synchronized JourneymapClient getInstance()
    {
        if (instance == null)
        {
            instance = new JourneymapClient();
        }
        return instance;
    }

    public void init()
    {
        Journeymap.getLogger().info("{} {} client initialized", JM.SHORT_MOD_NAME, JM.VERSION_MAJOR + "." + JM.VERSION_MINOR + "." + JM.VERSION_MICRO);
    }

    public InternalStateHandler getStateHandler()
    {
        return stateHandler;
    }

    public ClientNetworkDispatcher getDispatcher()
    {
        return dispatcher;
    }

    public ClientPacketHandler getPacketHandler()
    {
        return packetHandler;
    }

    public CoreProperties getCoreProperties()
    {
        return coreProperties;
    }

    /**
     * Whether the client side is enabled (its properties loaded and the player allowed to map).
     */
    public boolean enabled()
    {
        return false; // SKELETON
    }

    /**
     * Whether mapping is running.
     */
    public boolean isMapping()
    {
        return false; // SKELETON
    }

    public void stopMapping()
    {
        // SKELETON
    }

    /**
     * Names the current world's data folder after this id (multiplayer worlds named by seed or
     * server address).
     */
    public void setCurrentWorldId(String worldId)
    {
        // SKELETON
    }

    public journeymap.client.properties.WaypointProperties getWaypointProperties()
    {
        return null; // SKELETON
    }

    /**
     * Runs the task on the client thread at the next tick; the task it returns, if any, runs after.
     */
    public void queueMainThreadTask(journeymap.client.task.main.IMainThreadTask task)
    {
        // SKELETON
    }
}
