// Stand-in for Minecraft's SectionPos: positions of 16-block sections.
package net.minecraft.util.math;

public class SectionPos {
    /** mask: the coordinate within its section */
    public static int func_218171_b(int coordinate) {
        return coordinate & 15;
    }
}
