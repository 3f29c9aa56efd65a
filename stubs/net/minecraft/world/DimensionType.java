// Stand-in for Minecraft's DimensionType: the type of a dimension (the three vanilla ones, told apart by
// identity), with its logical height.
package net.minecraft.world;

import java.io.File;

import net.minecraft.util.RegistryKey;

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

    /** getDimensionFolder: the world's folder for the overworld, DIM-1 for the nether, DIM1 for the end. */
    public static File func_236031_a_(RegistryKey<World> dimension, File worldDir) {
        // Any other key gives the world folder here, while Minecraft uses
        // dimensions/<namespace>/<path>.
        return dimension == World.field_234919_h_ ? new File(worldDir, "DIM-1") : dimension == World.field_234920_i_ ? new File(worldDir, "DIM1") : worldDir;
    }
}
