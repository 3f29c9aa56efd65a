// Stand-in for Minecraft's Blocks: the block kinds the code names.
package net.minecraft.block;

public class Blocks {
    /** VOID_AIR */
    public static final Block field_201940_ji = new Block();
}
