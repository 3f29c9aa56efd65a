package journeymap.api.v2.client.util;

import journeymap.api.v2.common.Context;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * What a map shows at a moment: which map UI, the dimension, the map type and zoom, whether the
 * UI is active, and the blocks in view.
 */
public class UIState
{
    /**
     * An immutable snapshot: every field is final and set once by the constructor.
     */
    public final Context.UI ui;
    public final RegistryKey<World> dimension;
    public final Context.MapType mapType;
    public final int zoom;
    public final boolean active;
    public final AxisAlignedBB blockBounds;

    /**
     * The arguments are stored as given, with no null or range checks, so any of them may be null.
     */
    public UIState(Context.UI ui, RegistryKey<World> dimension, Context.MapType mapType, int zoom, boolean active,
                   AxisAlignedBB blockBounds)
    {
        this.ui = ui;
        this.dimension = dimension;
        this.mapType = mapType;
        this.zoom = zoom;
        this.active = active;
        this.blockBounds = blockBounds;
    }
}
