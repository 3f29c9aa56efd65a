/*
 * Hooks the client play handler in three places. After the player position reset in login and
 * respawn handling, it rebuilds the current world id from the packet's seed value and the
 * connection address. At the start of chat handling, it lets ChatEventHandler replace the incoming
 * message. The world id is only set while func_71356_B() returns false and at least one of the
 * seedId or serverIp properties is on.
 */
package journeymap.common.mixin.client;

import journeymap.client.JourneymapClient;
import journeymap.client.event.handlers.ChatEventHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.play.server.SChatPacket;
import net.minecraft.network.play.server.SJoinGamePacket;
import net.minecraft.network.play.server.SRespawnPacket;
import net.minecraft.util.text.ITextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPlayNetHandler.class)
public class ClientPacketListenerMixin {

	@Inject(method = "handleLogin(Lnet/minecraft/network/protocol/game/ClientboundLoginPacket;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;resetPos()V", shift = At.Shift.AFTER))
	public void journeymap_handleLogin(SJoinGamePacket packet, CallbackInfo callbackInfo) {
		updateWorldId(packet.func_229742_c_());
	}

	@Inject(method = "handleRespawn(Lnet/minecraft/network/protocol/game/ClientboundRespawnPacket;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;resetPos()V", shift = At.Shift.AFTER))
	public void journeymap_handleRespawn(SRespawnPacket packet, CallbackInfo callbackInfo) {
		updateWorldId(packet.func_229747_c_());
	}

	@Unique
	private static void updateWorldId(Long seed) {
		boolean useSeed = JourneymapClient.getInstance().getCoreProperties().seedId.get();
		boolean useIp = JourneymapClient.getInstance().getCoreProperties().serverIp.get();

		if (!Minecraft.func_71410_x().func_71356_B()) {
			// When both properties are off, the current world id is left unchanged.
			if (useSeed || useIp) {
				String ip = Minecraft.func_71410_x().field_71439_g.field_71174_a.func_147298_b().func_74430_c().toString();
				String id = useSeed ? "id_" + seed : "";
				// The underscore separator is added only when both parts are present.
				id += (useIp && useSeed) ? "_" : "";
				id += useIp ? "ip_" + ip : "";
				JourneymapClient.getInstance().setCurrentWorldId(id);
			}
		}
	}

	@Inject(method = "handleChat(Lnet/minecraft/network/protocol/game/ClientboundChatPacket;)V", at = @At("HEAD"), cancellable = true)
	public void journeymap_handleChat_onClientChatEventReceived(SChatPacket packet, CallbackInfo ci) {
		ITextComponent incomingMessage = packet.func_148915_c();
		ITextComponent newMessage = ChatEventHandler.getInstance().onClientChatEventReceived(incomingMessage);
		// This is a reference comparison. If the handler returns the same object or null, vanilla
		// handling continues. Otherwise the new message is shown with the packet's other two
		// values, and the call is cancelled so the original is not shown as well.
		if(incomingMessage!=newMessage && newMessage!=null) {
			Minecraft.func_71410_x().field_71456_v.func_238450_a_(packet.func_192590_c(), newMessage, packet.func_240810_e_());
			ci.cancel();
		}
	}
}
