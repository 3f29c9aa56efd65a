// Stand-in for Minecraft's Direction: the six faces of a block.
package net.minecraft.util;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
