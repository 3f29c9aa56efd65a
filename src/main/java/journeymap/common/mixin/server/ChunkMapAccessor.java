package journeymap.common.mixin.server;

import net.minecraft.world.server.ChunkHolder;
import net.minecraft.world.server.ChunkManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes ChunkManager#getChunks() so loaded chunks can be iterated. */
@Mixin(ChunkManager.class)
public interface ChunkMapAccessor {
    /**
     * Mixin generates the body at load time; the string must match the target method name in
     * ChunkManager exactly.
     */
    @Invoker("getChunks")
    Iterable<ChunkHolder> invokeGetChunks();
}
