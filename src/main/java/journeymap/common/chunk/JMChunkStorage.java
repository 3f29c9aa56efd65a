package journeymap.common.chunk;

import java.nio.file.Path;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.world.World;

/**
 * The on-disk store of chunk snapshots of one dimension.
 */
public class JMChunkStorage
{
    private final Path path;

    public JMChunkStorage(Path path)
    {
        this.path = path;
    }

    /**
     * The stored snapshot of the chunk, or null.
     */
    public JMChunkSnapshot read(ChunkPos pos, World world)
    {
        return null; // SKELETON
    }

    public void write(JMChunkSnapshot snapshot, DynamicRegistries registryAccess)
    {
        // SKELETON
    }

    public void flush()
    {
        // SKELETON
    }

    public void close()
    {
        // SKELETON
    }
}
