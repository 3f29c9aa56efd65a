package journeymap.client.model.block;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;

/**
 * Metadata the mod keeps about a block state.
 */
public class BlockMD
{
    private final BlockState blockState;

    public BlockMD(BlockState blockState)
    {
        this.blockState = blockState;
    }

    public Block getBlock()
    {
        return blockState.func_177230_c();
    }
}
