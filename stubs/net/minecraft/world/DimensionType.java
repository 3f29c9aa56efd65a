// Stand-in for Minecraft's DimensionType: the properties of a dimension (the three vanilla ones).
package net.minecraft.world;

public class DimensionType {
    public static final DimensionType OVERWORLD = new DimensionType("overworld", 256, true);
    public static final DimensionType THE_NETHER = new DimensionType("the_nether", 128, false);
    public static final DimensionType THE_END = new DimensionType("the_end", 256, true);
    private final String name;
    private final int logicalHeight;
    private final boolean hasSkyLight;

    private DimensionType(String name, int logicalHeight, boolean hasSkyLight) {
        this.name = name;
        this.logicalHeight = logicalHeight;
        this.hasSkyLight = hasSkyLight;
    }

    /** getLogicalHeight */
    public int func_241513_m_() {
        return logicalHeight;
    }

    /** hasSkyLight */
    public boolean func_218272_d() {
        return hasSkyLight;
    }

    @Override
    public String toString() {
        return name;
    }
}
