package journeymap.client.event.handlers;

import net.minecraft.world.IWorld;

/**
 * Tracks the chunks that changed, so they are mapped again.
 */
public class ChunkMonitorHandler {

    private static final ChunkMonitorHandler INSTANCE = new ChunkMonitorHandler();

    public static ChunkMonitorHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets what was tracked for a world that unloads.
     */
    public void onWorldUnload(IWorld world) {
        // No chunk is tracked before the mapping tasks that remap them exist.
    }
}
