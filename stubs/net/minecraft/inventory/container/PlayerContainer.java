// Stand-in for Minecraft's PlayerContainer: here only the name of the block texture atlas it declares.
package net.minecraft.inventory.container;

import net.minecraft.util.ResourceLocation;

public class PlayerContainer {
    /** LOCATION_BLOCKS_TEXTURE: the block atlas. */
    public static final ResourceLocation field_226615_c_ = new ResourceLocation("textures/atlas/blocks.png");
}
