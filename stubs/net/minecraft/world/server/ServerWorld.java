// Stand-in for Minecraft's ServerWorld: a dimension on the server, with its players.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class ServerWorld extends World {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public ServerWorld(MinecraftServer server, RegistryKey<World> dimension) {
        super(dimension, false);
        this.server = server;
    }

    /** getServer */
    public MinecraftServer func_73046_m() {
        return server;
    }

    /** getPlayers */
    public List<ServerPlayerEntity> func_217369_A() {
        return players;
    }

    @Override
    public long func_82737_E() {
        return server.getGameTime();
    }
}
