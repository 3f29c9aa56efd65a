// Stand-in for Minecraft's ServerWorld: a dimension on the server, with its players (its only entities).
package net.minecraft.world.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SEntityStatusPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.storage.DimensionSavedDataManager;

public class ServerWorld extends World {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private DimensionSavedDataManager savedData;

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

    /** setEntityState: an entity event sent to the clients of the players in this world. */
    public void func_72960_a(Entity entity, byte state) {
        SEntityStatusPacket packet = new SEntityStatusPacket(entity, state);
        for (ServerPlayerEntity player : players) {
            player.field_71135_a.func_147359_a(packet);
        }
    }

    @Override
    public Entity func_73045_a(int id) {
        return players.stream().filter(p -> p.func_145782_y() == id).findFirst().orElse(null);
    }

    /** getSavedData: the dimension's data folder (the world's, DIM-1's or DIM1's), made on first use. */
    public DimensionSavedDataManager func_217481_x() {
        if (savedData == null) {
            File dir = server.getWorldDir();
            if (func_234923_W_() == field_234919_h_) {
                dir = new File(dir, "DIM-1");
            } else if (func_234923_W_() == field_234920_i_) {
                dir = new File(dir, "DIM1");
            }
            File dataDir = new File(dir, "data");
            dataDir.mkdirs();
            savedData = new DimensionSavedDataManager(dataDir);
        }
        return savedData;
    }

    @Override
    public long func_82737_E() {
        return server.getGameTime();
    }
}
