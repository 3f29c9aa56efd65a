// Stand-in for Minecraft's Blocks: the block kinds the code names and the stand-in worlds are made
// of, each registered under its id, with the game's map colour.
package net.minecraft.block;

import net.minecraft.block.material.MaterialColor;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

/**
 * Only these thirteen block kinds exist in this stub, where the game's Blocks registers every
 * block kind, so any other block id is absent from the registry here.
 */
public class Blocks {
    /** AIR */
    public static final Block field_150350_a = register("air", new AirBlock());
    /** STONE */
    public static final Block field_150348_b = register("stone", new Block(MaterialColor.field_151665_m));
    /** GRASS_BLOCK */
    public static final Block field_196658_i = register("grass_block", new Block(MaterialColor.field_151661_c));
    /** DIRT */
    public static final Block field_150346_d = register("dirt", new Block(MaterialColor.field_151664_l));
    /** BEDROCK */
    public static final Block field_150357_h = register("bedrock", new Block(MaterialColor.field_151665_m));
    /** WATER */
    public static final Block field_150355_j = register("water", new FlowingFluidBlock(Fluids.field_204546_a, MaterialColor.field_151662_n));
    /** LAVA */
    public static final Block field_150353_l = register("lava", new FlowingFluidBlock(Fluids.field_204547_b, MaterialColor.field_151656_f));
    /** SAND */
    public static final Block field_150354_m = register("sand", new Block(MaterialColor.field_151658_d));
    /** GRAVEL */
    public static final Block field_150351_n = register("gravel", new Block(MaterialColor.field_151665_m));
    /** NETHERRACK */
    public static final Block field_150424_aL = register("netherrack", new Block(MaterialColor.field_151655_K));
    /** SOUL_SAND */
    public static final Block field_150425_aM = register("soul_sand", new Block(MaterialColor.field_151650_B));
    /** END_STONE */
    public static final Block field_150377_bs = register("end_stone", new Block(MaterialColor.field_151658_d));
    /** VOID_AIR */
    public static final Block field_201940_ji = register("void_air", new AirBlock());

    private static Block register(String name, Block block) {
        return Registry.func_218322_a(Registry.field_212618_g, new ResourceLocation(name), block);
    }
}
