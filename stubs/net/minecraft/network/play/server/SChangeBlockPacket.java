// Stand-in for Minecraft's SChangeBlockPacket: a block the server changed, for the clients that have
// its chunk.
package net.minecraft.network.play.server;

import net.minecraft.block.BlockState;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.BlockPos;

public class SChangeBlockPacket implements IPacket<ClientPlayNetHandler> {
    private final BlockPos pos;
    private final BlockState state;

    public SChangeBlockPacket(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_147234_a(this);
    }

    /** getPos */
    public BlockPos func_179827_b() {
        return pos;
    }

    /** getState */
    public BlockState func_197685_a() {
        return state;
    }
}
