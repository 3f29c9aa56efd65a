/*
 * Injects at the start of Forge's drawScreen so that ScreenEventHandler receives each screen, pose
 * stack and mouse position before the screen is drawn. remap is false because the target is a
 * Forge class, and priority 1500 orders this mixin against others on the same target.
 */
package journeymap.common.mixin.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import journeymap.client.event.handlers.ScreenEventHandler;

import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.client.ForgeHooksClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ForgeHooksClient.class, priority = 1500, remap = false)
public class ClientHooksMixin
{
    @Inject(method="drawScreen", at=@At("HEAD"))
    private static void preLayerScreenEvent(Screen screen, MatrixStack poseStack, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // partialTick is received but not passed on to the handler.
        ScreenEventHandler.getInstance().onScreenPreRender(screen, poseStack, mouseX, mouseY);
    }
}
