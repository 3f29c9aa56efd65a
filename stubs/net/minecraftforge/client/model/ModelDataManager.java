// Stand-in for Forge's ModelDataManager: the model data of the client world's tile entities; the
// stand-in worlds have no tile entities, so no position has any.
package net.minecraftforge.client.model;

import com.google.common.base.Preconditions;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.model.data.IModelData;

public class ModelDataManager {
    /** The model data at a position of a client world, or null when nothing there has any. */
    public static IModelData getModelData(World world, BlockPos pos) {
        Preconditions.checkArgument(world.func_201670_d(), "Cannot request model data for a server world");
        return null;
    }
}
