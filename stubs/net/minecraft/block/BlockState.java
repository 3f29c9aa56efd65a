// Stand-in for Minecraft's BlockState: a block in one of its states (here each block has one).
package net.minecraft.block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /** getBlock */
    public Block func_177230_c() {
        return block;
    }
}
