// Stand-in for Minecraft's ClientWorld: the dimension the client player is in. Like Forge's, it
// posts WorldEvent.Load when it is created.
package net.minecraft.client.world;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class ClientWorld extends World {
    private final ClientPlayNetHandler connection;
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
}
