// Stand-in for Minecraft's IResource: a file of the game's or a mod's assets, opened for reading.
package net.minecraft.resources;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class IResource implements Closeable {
    private final ResourceLocation location;
    private final InputStream stream;

    public IResource(ResourceLocation location, InputStream stream) {
        this.location = location;
        this.stream = stream;
    }

    /** getLocation */
    public ResourceLocation func_199029_a() {
        return location;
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
