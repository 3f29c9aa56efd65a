// Stand-in for Minecraft's IWorld: what events hand out for a world, which reads as the client draws it.
package net.minecraft.world;

public interface IWorld extends IBlockDisplayReader {
    /** getDimensionType */
    DimensionType func_230315_m_();
}
