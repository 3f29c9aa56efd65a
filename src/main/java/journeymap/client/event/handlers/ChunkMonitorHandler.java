package journeymap.client.event.handlers;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

/**
 * Tracks the chunks of the client's world that changed, so they are mapped again.
 */
public class ChunkMonitorHandler {

    private static final ChunkMonitorHandler INSTANCE = new ChunkMonitorHandler();

    /**
     * Packed chunk positions in a set: many block updates in one chunk count as one change.
     */
    private final LongSet changedChunks = new LongOpenHashSet();

    public static ChunkMonitorHandler getInstance() {
        return INSTANCE;
    }

    /**
     * A block of the world changed: its chunk is to be mapped again.
     */
    public synchronized void onBlockUpdate(World world, BlockPos pos) {
        // Identity with the client's own world: updates from any other world object are ignored.
        if (world != null && world == Minecraft.func_71410_x().field_71441_e) {
            changedChunks.add(new ChunkPos(pos).func_201841_a());
        }
    }

    /**
     * The chunks that changed since the last call.
     */
    public synchronized LongSet drainChangedChunks() {
        // Copy and clear happen under one lock, so no update falls between them, and the caller's
        // set is not changed by later updates.
        LongSet changed = new LongOpenHashSet(changedChunks);
        changedChunks.clear();
        return changed;
    }

    /**
     * Forgets what was tracked for a world that unloads.
     */
    public synchronized void onWorldUnload(IWorld world) {
        // Only the client's current world clears the set. Other worlds unloading leave it as is.
        if (world == Minecraft.func_71410_x().field_71441_e) {
            changedChunks.clear();
        }
    }
}
