// Stand-in for Minecraft's ServerPlayNetHandler: the server's end of a player's connection.
package net.minecraft.network.play;

import commonnetwork.networking.PacketRegistry;
import commonnetwork.networking.data.Side;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.INetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.client.CChatMessagePacket;
import net.minecraft.network.play.client.CCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerPlayNetHandler implements INetHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    /** netManager */
    public final NetworkManager field_147371_a;
    /** player */
    public ServerPlayerEntity field_147369_b;
    private final MinecraftServer server;

    public ServerPlayNetHandler(MinecraftServer server, NetworkManager netManager, ServerPlayerEntity player) {
        this.server = server;
        this.field_147371_a = netManager;
        this.field_147369_b = player;
        player.field_71135_a = this;
        netManager.func_150719_a(this);
    }

    /** sendPacket */
    public void func_147359_a(IPacket<?> packet) {
        field_147371_a.func_179290_a(packet);
    }

    /** processChatMessage: a command runs, anything else is posted to Forge's bus and broadcast as the player's chat. */
    public void func_147354_a(CChatMessagePacket packet) {
        String message = packet.func_149439_c();
        if (message.startsWith("/")) {
            server.handleCommand(field_147369_b, message.substring(1));
            return;
        }
        // The post's result is ignored, so a canceled event is still broadcast, unlike Forge,
        // where canceling ServerChatEvent stops the message.
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(field_147369_b, message));
        ITextComponent text = new TranslationTextComponent("chat.type.text", field_147369_b.func_200200_C_(), message);
        server.func_184103_al().func_232641_a_(text, ChatType.CHAT, field_147369_b.func_110124_au());
    }

    /** processCustomPayload: a mod's packet; only a server that runs the mod has the mod's channels. */
    public void func_147349_a(CCustomPayloadPacket packet) {
        if (!server.isModded()) {
            LOGGER.debug("Dropped a packet on channel {}: the server does not run the mod", packet.getName());
            return;
        }
        if (packet.getSize() > CCustomPayloadPacket.MAX_PAYLOAD_SIZE) {
            LOGGER.error("Dropped a packet on channel {}: payload may not be larger than {} bytes (was {})",
                    packet.getName(), CCustomPayloadPacket.MAX_PAYLOAD_SIZE, packet.getSize());
            return;
        }
        PacketRegistry.receive(packet.getName(), packet.getInternalData(), Side.SERVER, field_147369_b);
    }
}
