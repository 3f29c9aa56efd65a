// Stand-in for Minecraft's ClientPlayNetHandler: the client's end of the connection; it handles the
// server's packets and sends the client's. Woven by hand: the mod's ClientPacketListenerMixin is
// called after the player is made at login and respawn, and first on each chat message. It keeps
// the screen the client joined from (callbackScreen) and implements the mod's
// ClientPacketListenerAccessor mixin interface by hand.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;
import commonnetwork.networking.PacketRegistry;
import commonnetwork.networking.data.Side;
import journeymap.common.mixin.client.ClientPacketListenerAccessor;
import journeymap.common.mixin.client.ClientPacketListenerMixin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.network.INetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SChangeBlockPacket;
import net.minecraft.network.play.server.SChatPacket;
import net.minecraft.network.play.server.SChunkDataPacket;
import net.minecraft.network.play.server.SCustomPayloadPlayPacket;
import net.minecraft.network.play.server.SEntityStatusPacket;
import net.minecraft.network.play.server.SJoinGamePacket;
import net.minecraft.network.play.server.SPlayerPositionLookPacket;
import net.minecraft.network.play.server.SRespawnPacket;
import net.minecraft.network.play.server.SUnloadChunkPacket;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ClientPlayNetHandler implements INetHandler, ClientPacketListenerAccessor {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Minecraft mc;
    private final NetworkManager netManager;
    private final GameProfile profile;
    private final Screen callbackScreen;
    private final ClientPacketListenerMixin journeymap$mixin = new ClientPacketListenerMixin();

    public ClientPlayNetHandler(Minecraft mc, Screen callbackScreen, NetworkManager netManager, GameProfile profile) {
        this.mc = mc;
        this.callbackScreen = callbackScreen;
        this.netManager = netManager;
        this.profile = profile;
        netManager.func_150719_a(this);
    }

    /** The screen the client joined from (null: the game's own). */
    @Override
    public Screen getCallbackScreen() {
        return callbackScreen;
    }

    /** getNetworkManager */
    public NetworkManager func_147298_b() {
        return netManager;
    }

    /** getPlayerInfo: the player of the server's player list with that id, or null (the client knows only itself here). */
    public NetworkPlayerInfo func_175102_a(java.util.UUID id) {
        // A new NetworkPlayerInfo is made on each call here, where the game returns the entry it
        // keeps in its player list.
        return profile.getId().equals(id) ? new NetworkPlayerInfo(profile) : null;
    }

    /** sendPacket */
    public void func_147297_a(IPacket<?> packet) {
        netManager.func_179290_a(packet);
    }

    /** handleJoinGame: the world and the player (with the server's entity id) are made, then Forge's LoggedInEvent is posted. */
    public void func_147282_a(SJoinGamePacket packet) {
        // The game first hands each of these handlers to the client thread. Here they run on the
        // caller's thread.
        ClientWorld world = new ClientWorld(packet.func_240819_i_());
        mc.func_71403_a(world);
        mc.field_71439_g = new ClientPlayerEntity(world, profile, this);
        mc.field_71439_g.func_145769_d(packet.func_149197_c());
        world.func_217408_a(packet.func_149197_c(), mc.field_71439_g);
        journeymap$mixin.journeymap_handleLogin(packet, new CallbackInfo("handleLogin", false));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedInEvent());
    }

    /** handleRespawn: a new player entity with the old one's id, in a new world when the dimension changed. */
    public void func_147280_a(SRespawnPacket packet) {
        ClientPlayerEntity old = mc.field_71439_g;
        ClientWorld world = mc.field_71441_e;
        if (world == null || world.func_234923_W_() != packet.func_240827_c_()) {
            world = new ClientWorld(packet.func_240827_c_());
            mc.func_71403_a(world);
        }
        mc.field_71439_g = new ClientPlayerEntity(world, profile, this);
        mc.field_71439_g.func_145769_d(old.func_145782_y());
        journeymap$mixin.journeymap_handleRespawn(packet, new CallbackInfo("handleRespawn", false));
        world.func_217408_a(old.func_145782_y(), mc.field_71439_g);
    }

    /** handlePlayerPosLook */
    public void func_184330_a(SPlayerPositionLookPacket packet) {
        mc.field_71439_g.func_70107_b(packet.func_148932_c(), packet.func_148928_d(), packet.func_148933_e());
    }

    /** handleChat */
    public void func_147251_a(SChatPacket packet) {
        CallbackInfo ci = new CallbackInfo("handleChat", true);
        journeymap$mixin.journeymap_handleChat_onClientChatEventReceived(packet, ci);
        if (ci.isCancelled()) {
            return;
        }
        mc.field_71456_v.func_238450_a_(packet.func_192590_c(), packet.func_148915_c(), packet.func_240810_e_());
    }

    /** handleEntityStatus: an entity event (3 = death) for the client entity with that id. */
    public void func_147236_a(SEntityStatusPacket packet) {
        Entity entity = packet.func_149161_a(mc.field_71441_e);
        if (entity != null) {
            entity.func_70103_a(packet.func_149160_c());
        }
    }

    /** handleChunkData: the client world loads its copy of the chunk. */
    public void func_147263_a(SChunkDataPacket packet) {
        mc.field_71441_e.loadChunk(packet.makeChunk());
    }

    /** handleBlockChange */
    public void func_147234_a(SChangeBlockPacket packet) {
        mc.field_71441_e.func_195597_b(packet.func_179827_b(), packet.func_197685_a());
    }

    /** processChunkUnload */
    public void func_184326_a(SUnloadChunkPacket packet) {
        mc.field_71441_e.unloadChunk(packet.func_186940_a(), packet.func_186941_b());
    }

    /** handleCustomPayload: a mod's packet, handed to the mod's channel on the client side. */
    public void func_147240_a(SCustomPayloadPlayPacket packet) {
        // The game rejects an oversized payload when it reads the packet, with an IOException.
        // Here the packet is only logged and dropped.
        if (packet.getSize() > SCustomPayloadPlayPacket.MAX_PAYLOAD_SIZE) {
            LOGGER.error("Dropped a packet on channel {}: payload may not be larger than {} bytes (was {})",
                    packet.getName(), SCustomPayloadPlayPacket.MAX_PAYLOAD_SIZE, packet.getSize());
            return;
        }
        PacketRegistry.receive(packet.getName(), packet.getInternalData(), Side.CLIENT, null);
    }
}
