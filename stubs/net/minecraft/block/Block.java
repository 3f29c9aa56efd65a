// Stand-in for Minecraft's Block: a kind of block, with its default state.
package net.minecraft.block;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    /** getDefaultState */
    public final BlockState func_176223_P() {
        return defaultState;
    }
}
