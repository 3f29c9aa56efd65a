// Stand-in for Minecraft's Chunk: a 16x16 column of a world.
package net.minecraft.world.chunk;

public class Chunk {
    /** getHeight: the build height */
    public int func_217301_I() {
        return 256;
    }
}
