// Stand-in for Minecraft's ChunkManager: the holders of a server world's loaded chunks. A chunk's
// level grows with its distance (in chunks) from the nearest player of the world: entities tick up
// to two chunks inside the view distance, only blocks tick one chunk inside it, the chunks at the
// view distance are the border, and loaded chunks farther from every player are inaccessible.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import journeymap.common.mixin.server.ChunkMapAccessor;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.ChunkPos;

public class ChunkManager implements ChunkMapAccessor {
    private final ServerWorld world;

    public ChunkManager(ServerWorld world) {
        this.world = world;
    }

    /** getLoadedChunksIterable: a holder for each loaded chunk. */
    protected Iterable<ChunkHolder> func_223491_f() {
        List<ChunkHolder> holders = new ArrayList<>();
        for (ChunkPos pos : world.getLoadedChunkPositions()) {
            int distance = ServerWorld.VIEW_DISTANCE + 1;
            for (ServerPlayerEntity player : world.func_217369_A()) {
                int dx = Math.abs(((int) Math.floor(player.func_226277_ct_()) >> 4) - pos.field_77276_a);
                int dz = Math.abs(((int) Math.floor(player.func_226281_cx_()) >> 4) - pos.field_77275_b);
                distance = Math.min(distance, Math.max(dx, dz));
            }
            holders.add(new ChunkHolder(pos, ChunkHolder.MAX_LOADED_LEVEL - ServerWorld.VIEW_DISTANCE + distance));
        }
        return holders;
    }

    /** The mod's invoker of getLoadedChunksIterable. */
    @Override
    public Iterable<ChunkHolder> invokeGetChunks() {
        return func_223491_f();
    }
}
