// Stand-in for Minecraft's ClientWorld: the dimension the client player is in, with the entities the
// client knows by id. Like Forge's, it posts WorldEvent.Load when it is created.
package net.minecraft.client.world;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class ClientWorld extends World {
    private final ClientPlayNetHandler connection;
    private final Int2ObjectMap<Entity> entitiesById = new Int2ObjectOpenHashMap<>();
    private long gameTime;

    public ClientWorld(ClientPlayNetHandler connection, RegistryKey<World> dimension) {
        super(dimension, true);
        this.connection = connection;
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(this));
    }

    public void tick() {
        gameTime++;
    }

    @Override
    public long func_82737_E() {
        return gameTime;
    }

    /** addPlayer: the player is known by its id (a respawned player replaces the old one). */
    public void func_217408_a(int id, PlayerEntity player) {
        entitiesById.put(id, player);
    }

    @Override
    public Entity func_73045_a(int id) {
        return entitiesById.get(id);
    }
}
