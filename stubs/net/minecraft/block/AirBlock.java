// Stand-in for Minecraft's AirBlock: the empty blocks (air, the void's air).
package net.minecraft.block;

import net.minecraft.block.material.MaterialColor;

public class AirBlock extends Block {
    public AirBlock() {
        super(MaterialColor.field_151660_b);
    }
}
