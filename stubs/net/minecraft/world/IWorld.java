// Stand-in for Minecraft's IWorld: what events hand out for a world.
package net.minecraft.world;

public interface IWorld {
    /** getDimensionType */
    DimensionType func_230315_m_();

    /** isRemote: true on the client. */
    boolean func_201670_d();
}
