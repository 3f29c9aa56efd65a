// Stand-in for Minecraft's SPlayerPositionLookPacket: the server sets the client player's position.
package net.minecraft.network.play.server;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;

/**
 * Position only; Minecraft's packet also has yaw, pitch, relative flags and a teleport id.
 */
public class SPlayerPositionLookPacket implements IPacket<ClientPlayNetHandler> {
    private final double x;
    private final double y;
    private final double z;

    public SPlayerPositionLookPacket(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_184330_a(this);
    }

    /** getX */
    public double func_148932_c() {
        return x;
    }

    /** getY */
    public double func_148928_d() {
        return y;
    }

    /** getZ */
    public double func_148933_e() {
        return z;
    }
}
