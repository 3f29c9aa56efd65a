// Stand-in for Minecraft's IBakedModel with Forge's model-data overload: a block model's quads.
package net.minecraft.client.renderer.model;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.util.Direction;
import net.minecraftforge.client.model.data.IModelData;

public interface IBakedModel {
    /** The quads facing a side (null: the ones facing no side), for a state and the block's model data. */
    List<BakedQuad> getQuads(BlockState state, Direction side, Random rand, IModelData extraData);
}
