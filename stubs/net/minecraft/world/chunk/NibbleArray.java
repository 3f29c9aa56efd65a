// Stand-in for Minecraft's NibbleArray: a 16x16x16 section's values of 0 to 15 (light levels).
package net.minecraft.world.chunk;

public class NibbleArray {
    private final byte[] data = new byte[4096];

    /** get: at local x, y and z */
    public int func_76582_a(int x, int y, int z) {
        return data[x | z << 4 | y << 8];
    }
}
