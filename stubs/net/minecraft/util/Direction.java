// Stand-in for Minecraft's Direction: a face of a block; the code only names the type, never a face.
package net.minecraft.util;

public enum Direction {
}
