// Stand-in for Minecraft's CubeCoordinateIterator: each position of a box, x fastest, then y, then z.
package net.minecraft.util.math;

public class CubeCoordinateIterator {
    private final int startX;
    private final int startY;
    private final int startZ;
    private final int sizeX;
    private final int sizeY;
    private final int total;
    private int index;
    private int x;
    private int y;
    private int z;

    public CubeCoordinateIterator(int startX, int startY, int startZ, int endX, int endY, int endZ) {
        this.startX = startX;
        this.startY = startY;
        this.startZ = startZ;
        this.sizeX = endX - startX + 1;
        this.sizeY = endY - startY + 1;
        this.total = sizeX * sizeY * (endZ - startZ + 1);
    }

    /** hasNext: moves to the next position, false past the last */
    public boolean func_218301_a() {
        if (index >= total) {
            return false;
        }
        x = startX + index % sizeX;
        y = startY + index / sizeX % sizeY;
        z = startZ + index / (sizeX * sizeY);
        index++;
        return true;
    }

    /** getX */
    public int func_218304_b() {
        return x;
    }

    /** getY */
    public int func_218302_c() {
        return y;
    }

    /** getZ */
    public int func_218303_d() {
        return z;
    }
}
