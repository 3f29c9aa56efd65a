// Stand-in for Minecraft's ClientPlayNetHandler: the client's end of the connection; it handles the
// server's packets and sends the client's.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.network.INetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SChatPacket;
import net.minecraft.network.play.server.SJoinGamePacket;
import net.minecraft.network.play.server.SPlayerPositionLookPacket;
import net.minecraft.network.play.server.SRespawnPacket;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

public class ClientPlayNetHandler implements INetHandler {
    private final Minecraft mc;
    private final NetworkManager netManager;
    private final GameProfile profile;

    public ClientPlayNetHandler(Minecraft mc, NetworkManager netManager, GameProfile profile) {
        this.mc = mc;
        this.netManager = netManager;
        this.profile = profile;
        netManager.func_150719_a(this);
    }

    /** getNetworkManager */
    public NetworkManager func_147298_b() {
        return netManager;
    }

    /** getGameProfile */
    public GameProfile func_175105_e() {
        return profile;
    }

    /** sendPacket */
    public void func_147297_a(IPacket<?> packet) {
        netManager.func_179290_a(packet);
    }

    /** handleJoinGame: the world and the player are made, then Forge's LoggedInEvent is posted. */
    public void func_147282_a(SJoinGamePacket packet) {
        ClientWorld world = new ClientWorld(this, packet.func_240819_i_());
        mc.func_71403_a(world);
        mc.field_71439_g = new ClientPlayerEntity(world, profile, this);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedInEvent(mc.field_71439_g, netManager));
    }

    /** handleRespawn: a new player entity, in a new world when the dimension changed. */
    public void func_147280_a(SRespawnPacket packet) {
        ClientPlayerEntity old = mc.field_71439_g;
        ClientWorld world = mc.field_71441_e;
        if (world == null || world.func_234923_W_() != packet.func_240827_c_()) {
            world = new ClientWorld(this, packet.func_240827_c_());
            mc.func_71403_a(world);
        }
        mc.field_71439_g = new ClientPlayerEntity(world, profile, this);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.RespawnEvent(old, mc.field_71439_g, netManager));
    }

    /** handlePlayerPosLook */
    public void func_184330_a(SPlayerPositionLookPacket packet) {
        mc.field_71439_g.func_70107_b(packet.func_148932_c(), packet.func_148928_d(), packet.func_148933_e());
    }

    /** handleChat */
    public void func_147251_a(SChatPacket packet) {
        mc.field_71456_v.func_238450_a_(packet.func_192590_c(), packet.func_148915_c(), packet.func_240810_e_());
    }
}
