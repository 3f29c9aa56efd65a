// Stand-in for Minecraft's SRespawnPacket: the player respawns, possibly in another dimension.
package net.minecraft.network.play.server;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * The game's packet also carries dimension type and game mode.
 */
public class SRespawnPacket implements IPacket<ClientPlayNetHandler> {
    private final RegistryKey<World> dimension;
    private final long hashedSeed;

    public SRespawnPacket(RegistryKey<World> dimension, long hashedSeed) {
        this.dimension = dimension;
        this.hashedSeed = hashedSeed;
    }

    @Override
    public void func_148833_a(ClientPlayNetHandler handler) {
        handler.func_147280_a(this);
    }

    /** func_240827_c_: the dimension */
    public RegistryKey<World> func_240827_c_() {
        return dimension;
    }

    /** getHashedSeed */
    public long func_229747_c_() {
        return hashedSeed;
    }
}
