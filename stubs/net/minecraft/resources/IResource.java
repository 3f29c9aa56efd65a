// Stand-in for Minecraft's IResource: a file of the game's or a mod's assets, opened for reading.
package net.minecraft.resources;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IResource implements Closeable {
    private final InputStream stream;

    public IResource(InputStream stream) {
        this.stream = stream;
    }

    /** getInputStream */
    public InputStream func_199027_b() {
        return stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
