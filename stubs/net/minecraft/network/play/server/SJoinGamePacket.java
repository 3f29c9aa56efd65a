// Stand-in for Minecraft's SJoinGamePacket: the server tells the client it joined, in which dimension.
package net.minecraft.network.play.server;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * Unlike the game's packet, it carries only id, seed and dimension.
 */
public class SJoinGamePacket implements IPacket<ClientPlayNetHandler> {
    private final int playerId;
    private final long hashedSeed;
    private final RegistryKey<World> dimension;

    public SJoinGamePacket(int playerId, long hashedSeed, RegistryKey<World> dimension) {
        this.playerId = playerId;
        this.hashedSeed = hashedSeed;
        this.dimension = dimension;
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_147282_a(this);
    }

    /** getPlayerId */
    public int func_149197_c() {
        return playerId;
    }

    /** getHashedSeed */
    public long func_229742_c_() {
        return hashedSeed;
    }

    /** func_240819_i_: the dimension */
    public RegistryKey<World> func_240819_i_() {
        return dimension;
    }
}
