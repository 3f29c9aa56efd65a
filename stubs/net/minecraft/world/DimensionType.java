// Stand-in for Minecraft's DimensionType: the properties of a dimension (the three vanilla ones).
package net.minecraft.world;

public class DimensionType {
    public static final DimensionType OVERWORLD = new DimensionType("overworld", 256);
    public static final DimensionType THE_NETHER = new DimensionType("the_nether", 128);
    public static final DimensionType THE_END = new DimensionType("the_end", 256);
    private final String name;
    private final int logicalHeight;

    private DimensionType(String name, int logicalHeight) {
        this.name = name;
        this.logicalHeight = logicalHeight;
    }

    /** getLogicalHeight */
    public int func_241513_m_() {
        return logicalHeight;
    }

    @Override
    public String toString() {
        return name;
    }
}
