// Stand-in for Forge's IModelData: extra data a block's tile entity hands its model.
package net.minecraftforge.client.model.data;

/**
 * Forge's interface declares hasProperty, getData and setData; this stub declares nothing.
 */
public interface IModelData {
}
