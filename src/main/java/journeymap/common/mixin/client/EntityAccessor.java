/*
 * Mixin invoker that lets outside code call Entity's getEncodeId and receive its String result.
 */
package journeymap.common.mixin.client;

import net.minecraft.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Entity.class)
public interface EntityAccessor
{
    @Invoker("getEncodeId")
    public String invokeGetEncodeId();
}
