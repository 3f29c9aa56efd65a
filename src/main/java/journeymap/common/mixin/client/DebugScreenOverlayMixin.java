/*
 * Injects at the head of DebugOverlayGui's render so that JourneyMap's HUD overlay handler draws
 * with the same pose stack. It does so only while flag field_74330_P, read from field_71474_y, is
 * set.
 */
package journeymap.common.mixin.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.event.handlers.HudOverlayHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.overlay.DebugOverlayGui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DebugOverlayGui.class)
public class DebugScreenOverlayMixin
{
    //HUD_OVERLAY: Render labels provided by JourneyMap over the F3 overlay on screen.
    @Inject(method="Lnet/minecraft/client/gui/components/DebugScreenOverlay;render(Lcom/mojang/blaze3d/vertex/PoseStack;)V", at=@At("HEAD"))
    protected void debugOverlayRendererMixin(MatrixStack poseStack, CallbackInfo ci) {
        // When the flag is false the injection does nothing, and the debug overlay renders as
        // usual.
        if (Minecraft.func_71410_x().field_71474_y.field_74330_P) {
            HudOverlayHandler.getInstance().onRenderOverlay(poseStack);
        }
    }
}
