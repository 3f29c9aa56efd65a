// Stand-in for Minecraft's DimensionType: the type of a dimension (the three vanilla ones, told apart by
// identity), with its logical height.
package net.minecraft.world;

public class DimensionType {
    public static final DimensionType OVERWORLD = new DimensionType(256);
    public static final DimensionType THE_NETHER = new DimensionType(128);
    public static final DimensionType THE_END = new DimensionType(256);

    private final int logicalHeight;

    private DimensionType(int logicalHeight) {
        this.logicalHeight = logicalHeight;
    }

    /** getLogicalHeight: the height portals and the nether's roof keep below */
    public int func_241513_m_() {
        return logicalHeight;
    }
}
