// Stand-in for Minecraft's BlockState: a block in one of its states (here each block has one).
package net.minecraft.block;

import net.minecraft.block.material.MaterialColor;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /** getBlock */
    public Block func_177230_c() {
        return block;
    }

    /** getMaterialColor: the block's map colour */
    public MaterialColor func_185909_g(IBlockReader world, BlockPos pos) {
        return block.getMapColor();
    }

    /** isAir */
    public boolean func_196958_f() {
        return block instanceof AirBlock;
    }

    /** isIn: whether this is a state of the block */
    public boolean func_203425_a(Block other) {
        return block == other;
    }

    @Override
    public String toString() {
        return "Block{" + block.getRegistryName() + "}";
    }
}
