// Stand-in for Minecraft's ServerChunkProvider: a server world's chunk provider, holding its chunk
// manager.
package net.minecraft.world.server;

import journeymap.common.mixin.server.ServerChunkCacheAccessor;

public class ServerChunkProvider implements ServerChunkCacheAccessor {
    /** chunkManager */
    private final ChunkManager field_217237_a;

    public ServerChunkProvider(ServerWorld world) {
        this.field_217237_a = new ChunkManager(world);
    }

    /** The mod's accessor of chunkManager. */
    @Override
    public ChunkManager getChunkMap() {
        return field_217237_a;
    }
}
