/*
 * Mixin accessor that reads the callbackScreen field of ClientPlayNetHandler, giving outside code
 * the Screen stored there without reflection.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.network.play.ClientPlayNetHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientPlayNetHandler.class)
public interface ClientPacketListenerAccessor
{
    @Accessor("callbackScreen")
    Screen getCallbackScreen();
}
