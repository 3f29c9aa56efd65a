// Stand-in for Minecraft's AxisAlignedBB: a box between two corners, held as its smallest and
// largest x and z.
package net.minecraft.util.math;

public class AxisAlignedBB {
    /** minX */
    public final double field_72340_a;
    /** minZ */
    public final double field_72339_c;
    /** maxX */
    public final double field_72336_d;
    /** maxZ */
    public final double field_72334_f;

    /**
     * The y values are dropped here, while Minecraft's box also keeps minY and maxY.
     */
    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.field_72340_a = Math.min(x1, x2);
        this.field_72339_c = Math.min(z1, z2);
        this.field_72336_d = Math.max(x1, x2);
        this.field_72334_f = Math.max(z1, z2);
    }
}
