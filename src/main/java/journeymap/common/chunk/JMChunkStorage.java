package journeymap.common.chunk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import journeymap.common.Journeymap;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.DynamicRegistries;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;

/**
 * The on-disk store of chunk snapshots of one dimension: one gzipped NBT file per chunk,
 * {@code c.<x>.<z>.dat} in the store's folder (the snapshot's NBT form), written straight away
 * (nothing is buffered).
 */
public class JMChunkStorage
{
    private final Path path;
    private boolean closed;

    public JMChunkStorage(Path path)
    {
        this.path = path;
    }

    private File file(ChunkPos pos)
    {
        // A chunk whose two coordinates are 3 and -2 is stored as c.3.-2.dat, with the minus sign
        // kept in the name.
        return path.resolve("c." + pos.field_77276_a + "." + pos.field_77275_b + ".dat").toFile();
    }

    /**
     * The stored snapshot of the chunk, or null (none stored, unreadable, or the store closed).
     */
    public synchronized JMChunkSnapshot read(ChunkPos pos, World world)
    {
        File file = file(pos);
        // This is checked under the same lock as close, so once close returns no read reaches the
        // disk.
        if (closed || !file.isFile())
        {
            return null;
        }
        try
        {
            return JMChunkSnapshot.fromNbt(CompressedStreamTools.func_244263_a(file), world);
        }
        catch (IOException | RuntimeException e)
        {
            // RuntimeException is caught too, so a file or tag that fails to decode counts as
            // unreadable instead of reaching the caller.
            Journeymap.getLogger().warn("Could not read chunk snapshot {}: {}", file, e.toString());
            return null;
        }
    }

    /**
     * Stores the snapshot, replacing any stored for its chunk; biome ids come from the biome
     * registry of these registries (none are written without them).
     */
    public synchronized void write(JMChunkSnapshot snapshot, DynamicRegistries registryAccess)
    {
        if (closed)
        {
            return;
        }
        CompoundNBT tag = snapshot.toNbt(registryAccess == null ? null : registryAccess.func_243612_b(Registry.field_239720_u_));
        File file = file(snapshot.getChunkPos());
        try
        {
            // The folder is made on the first write. Before that, a read just finds no file.
            Files.createDirectories(path);
            // The tag goes to a .tmp file first and is then moved over the old one, so a write
            // that fails part way leaves the old snapshot as it was.
            File temp = new File(file.getPath() + ".tmp");
            CompressedStreamTools.func_244264_a(tag, temp);
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (IOException e)
        {
            Journeymap.getLogger().warn("Could not write chunk snapshot {}: {}", file, e.toString());
        }
    }

    /**
     * Nothing to do: every write is already on disk.
     */
    public void flush()
    {
    }

    /**
     * Closes the store: later reads find nothing and writes are dropped.
     */
    public synchronized void close()
    {
        // Being synchronized, this waits for a read or write in progress to finish before the
        // store counts as closed.
        closed = true;
    }
}
