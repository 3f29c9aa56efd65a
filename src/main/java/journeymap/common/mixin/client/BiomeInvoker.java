/*
 * Mixin invoker that exposes Biome's getGrassColorFromTexture and returns its int result, with the
 * target inspection warning suppressed.
 */
package journeymap.common.mixin.client;

import net.minecraft.world.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Biome.class)
public interface BiomeInvoker {
    @SuppressWarnings("InvokerTarget")
    @Invoker("getGrassColorFromTexture")
    public int invokeGetGrassColorFromTexture();
}
