// Stand-in for Minecraft's RegionFile: a save's file of 32x32 chunks (r.x.z.mca). Here it reads only
// the file's table of chunk places (4 bytes a chunk, 0 for a chunk not saved).
package net.minecraft.world.chunk.storage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.minecraft.util.math.ChunkPos;

public class RegionFile implements AutoCloseable {
    private final RandomAccessFile file;

    /**
     * Read-only here, ignoring sync; Minecraft opens the file for writing too.
     */
    public RegionFile(File file, File directory, boolean sync) throws IOException {
        this.file = new RandomAccessFile(file, "r");
    }

    /** doesChunkExist */
    public boolean func_222667_d(ChunkPos pos) throws IOException {
        long offset = 4L * ((pos.field_77276_a & 31) + (pos.field_77275_b & 31) * 32);
        if (offset + 4 > file.length()) {
            return false;
        }
        file.seek(offset);
        return file.readInt() != 0;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
