/*
 * Mixin accessor interface that exposes ServerChunkProvider's chunkMap field as a ChunkManager
 * getter, which Mixin generates at runtime rather than code here.
 */
package journeymap.common.mixin.server;

import net.minecraft.world.server.ChunkManager;
import net.minecraft.world.server.ServerChunkProvider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes ServerChunkProvider#chunkMap. */
@Mixin(ServerChunkProvider.class)
public interface ServerChunkCacheAccessor {
    @Accessor("chunkMap")
    ChunkManager getChunkMap();
}
