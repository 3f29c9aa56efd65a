// Stand-in for Minecraft's AirBlock: the empty blocks (air, the void's air).
package net.minecraft.block;

public class AirBlock extends Block {
    @Override
    public boolean isAir(BlockState state) {
        return true;
    }
}
