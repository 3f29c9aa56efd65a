/*
 * Carries a single player UUID on its channel and, on the client, removes that player from the
 * radar manager and the data cache.
 */
package journeymap.common.network.packets;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import java.util.UUID;

import journeymap.client.data.DataCache;
import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;
import journeymap.common.util.PlayerRadarManager;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;

public class RemovePlayerPacket {
	public static final ResourceLocation CHANNEL = JMResourceLocation.fromNamespaceAndPath("journeymap", "remove_player");

	private UUID uniqueId;

	public RemovePlayerPacket(){}
	public RemovePlayerPacket(UUID id){
		this.uniqueId=id;
	}

	/**
	 * The UUID is read only when more than one byte is readable, and otherwise uniqueId stays
	 * null. Anything thrown while reading is logged instead of propagated, which also leaves it
	 * null.
	 */
	public RemovePlayerPacket(PacketBuffer buf) {
		try {
			if(buf.readableBytes()>1){
				this.uniqueId=buf.func_179253_g();
			}
		} catch (Throwable t) {
			Journeymap.getLogger().error("[toBytes]Failed to write message for player location request:"+t);
		}
	}

	public void encode(PacketBuffer buf) {
		buf.func_179252_a(this.uniqueId);
	}

	/**
	 * Runs only on the client side. The radar manager is keyed by the UUID itself, while the data
	 * cache is keyed by its string form.
	 */
	public static void handle(PacketContext<RemovePlayerPacket> ctx) {
		if (Side.CLIENT.equals(ctx.side())) {
			Journeymap.getLogger().debug("Removing Player from client uuid:{}",ctx.message().uniqueId);
			PlayerRadarManager.getInstance().remove(ctx.message().uniqueId);
			DataCache.INSTANCE.removePlayer(ctx.message().uniqueId.toString());
		}
	}
}
