// Stand-in for Minecraft's DimensionType: the type of a dimension (the three vanilla ones, told apart by identity).
package net.minecraft.world;

public class DimensionType {
    public static final DimensionType OVERWORLD = new DimensionType();
    public static final DimensionType THE_NETHER = new DimensionType();
    public static final DimensionType THE_END = new DimensionType();

    private DimensionType() {
    }
}
