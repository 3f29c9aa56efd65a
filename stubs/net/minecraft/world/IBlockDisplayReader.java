// Stand-in for Minecraft's IBlockDisplayReader: what the client reads of a world to draw it (shading,
// light, biome colours).
package net.minecraft.world;

import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.lighting.WorldLightManager;

public interface IBlockDisplayReader extends IBlockReader {
    /** getShade: faces are not shaded here */
    default float func_230487_a_(Direction face, boolean shade) {
        // This is always 1 here, while Minecraft's client world darkens faces by direction.
        return 1.0f;
    }

    /** getLightManager */
    WorldLightManager func_225524_e_();

    /** getBlockColor: the resolver's colour of the biome at the position */
    int func_225525_a_(BlockPos pos, ColorResolver resolver);

    /** getLightFor */
    int func_226658_a_(LightType type, BlockPos pos);

    /** getLightSubtracted: the sky's light less the amount, or the block light if more */
    default int func_226659_b_(BlockPos pos, int amount) {
        return Math.max(func_226658_a_(LightType.SKY, pos) - amount, func_226658_a_(LightType.BLOCK, pos));
    }

    /** canSeeSky: at full sky light */
    default boolean func_226660_f_(BlockPos pos) {
        return func_226658_a_(LightType.SKY, pos) >= func_201572_C();
    }
}
