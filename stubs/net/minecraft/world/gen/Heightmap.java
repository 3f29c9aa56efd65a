// Stand-in for Minecraft's Heightmap: for each column of a chunk, the height above the top block
// that counts for the type (the first free y; 0 for an empty column).
package net.minecraft.world.gen;

import java.util.function.Predicate;

import net.minecraft.block.BlockState;

public class Heightmap {
    private final Type type;
    private final int[] heights = new int[256];

    public Heightmap(Type type) {
        this.type = type;
    }

    /** getHeight: at local x and z */
    public int func_202273_a(int x, int z) {
        return heights[(x & 15) + (z & 15) * 16];
    }

    /** set: at local x and z */
    public void func_202272_a(int x, int z, int height) {
        heights[(x & 15) + (z & 15) * 16] = height;
    }

    public Type getType() {
        return type;
    }

    public Heightmap copy() {
        Heightmap copy = new Heightmap(type);
        System.arraycopy(heights, 0, copy.heights, 0, heights.length);
        return copy;
    }

    public enum Type {
        WORLD_SURFACE(state -> !state.func_196958_f()),
        /**
         * The same as WORLD_SURFACE here; Minecraft counts only blocks that block motion or hold a
         * fluid.
         */
        MOTION_BLOCKING(state -> !state.func_196958_f());

        private final Predicate<BlockState> counts;

        Type(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        /** getHeightLimitPredicate: whether a block counts as the top for this type */
        public Predicate<BlockState> func_222684_d() {
            return counts;
        }
    }
}
