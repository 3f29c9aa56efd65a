// Stand-in for Minecraft's NibbleArray: a 16x16x16 section's values of 0 to 15 (light levels). The
// mod's chunk snapshots keep no light, so nothing here makes one.
package net.minecraft.world.chunk;

public abstract class NibbleArray {
    /** get: at local x, y and z */
    public abstract int func_76582_a(int x, int y, int z);
}
