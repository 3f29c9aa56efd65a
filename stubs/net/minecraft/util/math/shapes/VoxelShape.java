// Stand-in for Minecraft's VoxelShape: a block's shape; the stand-in worlds' shapes hold no boxes.
package net.minecraft.util.math.shapes;

public class VoxelShape {
}
