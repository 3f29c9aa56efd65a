// Stand-in for Minecraft's SUnloadChunkPacket: the client forgets a chunk that is no longer near its
// player.
package net.minecraft.network.play.server;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;

public class SUnloadChunkPacket implements IPacket<ClientPlayNetHandler> {
    private final int x;
    private final int z;

    public SUnloadChunkPacket(int x, int z) {
        this.x = x;
        this.z = z;
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_184326_a(this);
    }

    /** getX */
    public int func_186940_a() {
        return x;
    }

    /** getZ */
    public int func_186941_b() {
        return z;
    }
}
