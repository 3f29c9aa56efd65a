package journeymap.common;

import journeymap.client.JourneymapClient;
import journeymap.common.event.ServerEventHandler;
import journeymap.common.network.PacketRegistration;
import journeymap.common.network.dispatch.NetworkDispatcher;
import journeymap.common.network.handler.ServerWaypointHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod class the loader constructs: it sets up the common side and, on the client, the client
 * core.
 */
@Mod("journeymap")
public class Journeymap
{
    /**
     * Every part of the mod logs under the mod id.
     */
    private static final Logger LOGGER = LogManager.getLogger(JM.MOD_ID);
    /**
     * The mod's version, as the About screen shows it and records it as seen.
     */
    public static final String JM_VERSION = JM.VERSION_MAJOR + "." + JM.VERSION_MINOR + "." + JM.VERSION_MICRO;
    private static Journeymap instance;

    /**
     * One handler for the server's lifetime: it holds each player's active scope.
     */
    private final ServerWaypointHandler serverWaypointHandler = new ServerWaypointHandler();
    /**
     * One dispatcher for the mod's lifetime, reached through getInstance.
     */
    private final NetworkDispatcher dispatcher = new NetworkDispatcher();

    public Journeymap()
    {
        // Set before the registrations below, so getInstance already returns this object while
        // they run.
        instance = this;
        // The client setup event fires only on the client, so the client core is only set up
        // there.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(FMLClientSetupEvent.class, this::clientSetup);
        // Packets are registered once, when the loader constructs the mod.
        PacketRegistration.registerAll();
        // Server events come on the game's event bus, not on the mod event bus used above.
        MinecraftForge.EVENT_BUS.register(new ServerEventHandler());
    }

    public static Journeymap getInstance()
    {
        return instance;
    }

    public static Logger getLogger()
    {
        return LOGGER;
    }

    public ServerWaypointHandler getServerWaypointHandler()
    {
        return serverWaypointHandler;
    }

    public NetworkDispatcher getDispatcher()
    {
        return dispatcher;
    }

    private void clientSetup(FMLClientSetupEvent event)
    {
        JourneymapClient.getInstance().init();
    }
}
