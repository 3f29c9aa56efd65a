/*
 * Lets callers run GameRenderer's getFov through a cast to this interface, passing the render
 * info, partial ticks and flag straight through.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(GameRenderer.class)
public interface GameRendererInvoker {
    @Invoker("getFov")
    double invokeGetFov(ActiveRenderInfo activeRenderInfo, float partialTicks, boolean changingFov);
}
