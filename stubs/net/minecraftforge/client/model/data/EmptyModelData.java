// Stand-in for Forge's EmptyModelData: model data with nothing in it.
package net.minecraftforge.client.model.data;

public enum EmptyModelData implements IModelData {
    INSTANCE
}
