// Stand-in for Forge's ForgeHooksClient: the GUI's far plane, the drawing of the open screen (woven
// by hand: the mod's ClientHooksMixin runs first) and the chat a player sends.
package net.minecraftforge.client;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mojang.blaze3d.matrix.MatrixStack;
import journeymap.common.mixin.client.ClientHooksMixin;
import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.common.MinecraftForge;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ForgeHooksClient {
    /** 1000 units for the overlay background and 2000 for the screen (this game has no Forge GUI layers). */
    public static float getGuiFarPlane() {
        return 1000.0F + 2000.0F;
    }

    /** ClientHooksMixin.preLayerScreenEvent, woven in at the head of drawScreen. */
    private static final Method PRE_LAYER_SCREEN_EVENT;

    static {
        try {
            PRE_LAYER_SCREEN_EVENT = ClientHooksMixin.class.getDeclaredMethod("preLayerScreenEvent",
                    Screen.class, MatrixStack.class, int.class, int.class, float.class, CallbackInfo.class);
            PRE_LAYER_SCREEN_EVENT.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Draws the open screen; the mod's ClientHooksMixin runs first. */
    public static void drawScreen(Screen screen, MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        try {
            PRE_LAYER_SCREEN_EVENT.invoke(null, screen, matrixStack, mouseX, mouseY, partialTicks, new CallbackInfo("drawScreen", false));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) {
                throw r;
            }
            throw new IllegalStateException(e.getCause());
        }
        // No DrawScreenEvent Pre or Post is posted here, unlike Forge, so listeners can neither
        // cancel the drawing nor follow it.
        matrixStack.func_227860_a_();
        screen.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
        matrixStack.func_227865_b_();
    }

    /** onClientSendMessage: a chat line the player sends goes through ClientChatEvent; "" when a listener cancels it. */
    public static String onClientSendMessage(String message) {
        ClientChatEvent event = new ClientChatEvent(message);
        return MinecraftForge.EVENT_BUS.post(event) ? "" : event.getMessage();
    }
}
