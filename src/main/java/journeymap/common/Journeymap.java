package journeymap.common;

import journeymap.client.JourneymapClient;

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
    private static final Logger LOGGER = LogManager.getLogger(JM.MOD_ID);

    public Journeymap()
    {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(FMLClientSetupEvent.class, this::clientSetup);
    }

    public static Logger getLogger()
    {
        return LOGGER;
    }

    private void clientSetup(FMLClientSetupEvent event)
    {
        new JourneymapClient().init();
    }
}
