/*
 * An immutable report of one mapping change, its stage and dimension;
 * ClientEventManager.fireMappingEvent posts it, and EventBus hands it to the client mapping
 * registry.
 */
package journeymap.api.v2.client.event;

import journeymap.api.v2.common.event.impl.CommonEvent;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * Mapping started or stopped in a dimension.
 */
public class MappingEvent extends CommonEvent
{
    public enum Stage
    {
        MAPPING_STARTED, MAPPING_STOPPED
    }

    private final Stage stage;
    private final RegistryKey<World> dimension;

    /**
     * The stage comes from fireMappingEvent's started flag: true gives MAPPING_STARTED, false
     * gives MAPPING_STOPPED.
     */
    public MappingEvent(Stage stage, RegistryKey<World> dimension)
    {
        super(false);
        this.stage = stage;
        this.dimension = dimension;
    }

    public Stage getStage()
    {
        return stage;
    }

    public RegistryKey<World> getDimension()
    {
        return dimension;
    }
}
