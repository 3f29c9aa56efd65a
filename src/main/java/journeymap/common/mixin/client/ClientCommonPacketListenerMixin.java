/*
 * Empty mixin class targeting ClientPlayNetHandler. It adds no injections or members.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.network.play.ClientPlayNetHandler;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ClientPlayNetHandler.class)
public class ClientCommonPacketListenerMixin {
}
