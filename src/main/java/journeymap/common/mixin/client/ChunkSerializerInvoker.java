/*
 * Empty mixin interface applied to ChunkSerializer. It declares no accessors or invokers.
 */
package journeymap.common.mixin.client;

import net.minecraft.world.chunk.storage.ChunkSerializer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ChunkSerializer.class)
public interface ChunkSerializerInvoker {
}
