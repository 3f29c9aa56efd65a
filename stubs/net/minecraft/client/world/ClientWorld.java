// Stand-in for Minecraft's ClientWorld: the dimension the client player is in, with the entities the
// client knows by id and the chunks the server sent (a chunk it has not got is empty). Woven by hand:
// the mod's ClientLevelMixin is called after each block the server changes.
package net.minecraft.client.world;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import journeymap.common.mixin.client.ClientLevelMixin;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeContainer;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.chunk.Chunk;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ClientWorld extends World {
    private final Int2ObjectMap<Entity> entitiesById = new Int2ObjectOpenHashMap<>();
    private final ClientLevelMixin journeymap$mixin = new ClientLevelMixin();

    public ClientWorld(RegistryKey<World> dimension) {
        super(dimension, true);
    }

    /** addPlayer: the player is known by its id (a respawned player replaces the old one). */
    public void func_217408_a(int id, PlayerEntity player) {
        entitiesById.put(id, player);
    }

    @Override
    public Entity func_73045_a(int id) {
        return entitiesById.get(id);
    }

    /** A chunk the server has not sent is empty, with the plains' biome. */
    @Override
    protected Chunk provideChunk(int chunkX, int chunkZ) {
        Biome plains = func_241828_r().func_243612_b(Registry.field_239720_u_).func_243576_d(Biomes.field_76772_c);
        // There are only 16 biome cells here; the game's BiomeContainer holds 1024, 4 by 4 across
        // and 64 high.
        Biome[] cells = new Biome[16];
        java.util.Arrays.fill(cells, plains);
        return new Chunk(this, new ChunkPos(chunkX, chunkZ), new BiomeContainer(cells));
    }

    /** Loads a chunk the server sent (replacing the one at its position). */
    public void loadChunk(Chunk chunk) {
        putChunk(chunk);
    }

    /** Forgets a chunk the server no longer sends. */
    public void unloadChunk(int chunkX, int chunkZ) {
        removeChunk(chunkX, chunkZ);
    }

    /** invalidateRegionAndSetBlock: a block the server changed, in the chunk the client has. */
    public void func_195597_b(BlockPos pos, BlockState state) {
        Chunk chunk = getLoadedChunk(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
        if (chunk != null) {
            chunk.func_177436_a(pos, state, false);
        }
        journeymap$mixin.setKnownState(pos, state, new CallbackInfo("setKnownState", false));
    }
}
