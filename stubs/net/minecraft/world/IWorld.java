// Stand-in for Minecraft's IWorld: what events hand out for a world.
package net.minecraft.world;

public interface IWorld {
    /** getDimensionType */
    DimensionType func_230315_m_();
}
