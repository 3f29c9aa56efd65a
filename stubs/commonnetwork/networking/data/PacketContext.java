// Stand-in for CommonNetwork's PacketContext: what a packet handler gets, the decoded packet, the side
// that received it and, on the server, the player who sent it.
package commonnetwork.networking.data;

import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * @param message the decoded packet
 * @param side    the side that received it
 * @param sender  the sending player on the SERVER side; null on the CLIENT side
 */
public record PacketContext<T>(T message, Side side, ServerPlayerEntity sender) {
}
