package journeymap.client;

import journeymap.common.JM;
import journeymap.common.Journeymap;

/**
 * The client core: owns the client side of the mod.
 */
public class JourneymapClient
{
    public void init()
    {
        Journeymap.getLogger().info("{} {} client initialized", JM.SHORT_MOD_NAME, JM.VERSION_MAJOR + "." + JM.VERSION_MINOR + "." + JM.VERSION_MICRO);
    }
}
