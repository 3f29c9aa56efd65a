// Stand-in for Minecraft's ServerWorld: a dimension on the server, with its players (its only
// entities) and its chunks, made by the generator when first needed and then kept. Each player's
// client is sent the chunks within the view distance of the player, and told to forget those that
// fall out of it, and each block changed in them. Saving writes the dimension's region files, which
// here hold only the table of the chunks saved (the generator makes the same chunks again).
package net.minecraft.world.server;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SChangeBlockPacket;
import net.minecraft.network.play.server.SChunkDataPacket;
import net.minecraft.network.play.server.SEntityStatusPacket;
import net.minecraft.network.play.server.SUnloadChunkPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.storage.DimensionSavedDataManager;

public class ServerWorld extends World {
    /** How many chunks around a player their client has. */
    public static final int VIEW_DISTANCE = 6;
    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private final ServerChunkProvider chunkProvider = new ServerChunkProvider(this);
    private DimensionSavedDataManager savedData;

    public ServerWorld(MinecraftServer server, RegistryKey<World> dimension) {
        super(dimension, false);
        this.server = server;
        this.generator = new ChunkGenerator(dimension, server.getSeed());
    }

    /** getServer */
    public MinecraftServer func_73046_m() {
        return server;
    }

    /** getChunkProvider */
    public ServerChunkProvider func_72863_F() {
        return chunkProvider;
    }

    /** getPlayers */
    public List<ServerPlayerEntity> func_217369_A() {
        return players;
    }

    /** The chunk is made by the generator, and kept. */
    @Override
    protected Chunk provideChunk(int chunkX, int chunkZ) {
        Chunk chunk = generator.generate(this, new ChunkPos(chunkX, chunkZ));
        putChunk(chunk);
        return chunk;
    }

    /** Sends the player's client the chunks now within the view distance, and tells it to forget the others it has. */
    public void updateChunksFor(ServerPlayerEntity player) {
        int centerX = (int) Math.floor(player.func_226277_ct_()) >> 4;
        int centerZ = (int) Math.floor(player.func_226281_cx_()) >> 4;
        LongSet wanted = new LongOpenHashSet();
        for (int dz = -VIEW_DISTANCE; dz <= VIEW_DISTANCE; dz++) {
            for (int dx = -VIEW_DISTANCE; dx <= VIEW_DISTANCE; dx++) {
                long key = ChunkPos.func_77272_a(centerX + dx, centerZ + dz);
                wanted.add(key);
                if (player.sentChunks.add(key)) {
                    player.field_71135_a.func_147359_a(new SChunkDataPacket(func_212866_a_(centerX + dx, centerZ + dz)));
                }
            }
        }
        for (LongIterator it = player.sentChunks.iterator(); it.hasNext(); ) {
            long key = it.nextLong();
            if (!wanted.contains(key)) {
                it.remove();
                ChunkPos pos = new ChunkPos(key);
                player.field_71135_a.func_147359_a(new SUnloadChunkPacket(pos.field_77276_a, pos.field_77275_b));
            }
        }
    }

    /** Each player's chunks follow them. */
    public void tickChunkTracking() {
        for (ServerPlayerEntity player : new ArrayList<>(players)) {
            updateChunksFor(player);
        }
    }

    /** setBlockState: the block changes, and the clients that have its chunk are told. */
    public boolean func_175656_a(BlockPos pos, BlockState state) {
        if (func_175726_f(pos).func_177436_a(pos, state, false) == null) {
            return false;
        }
        long chunk = new ChunkPos(pos).func_201841_a();
        for (ServerPlayerEntity player : players) {
            if (player.sentChunks.contains(chunk)) {
                player.field_71135_a.func_147359_a(new SChangeBlockPacket(pos, state));
            }
        }
        return true;
    }

    /** Marks the chunks made so far in the region files' tables of saved chunks (r.x.z.mca in the dimension's region folder). */
    public void saveRegions() throws IOException {
        File regionDir = new File(DimensionType.func_236031_a_(func_234923_W_(), server.getWorldDir()), "region");
        regionDir.mkdirs();
        for (ChunkPos pos : getLoadedChunkPositions()) {
            try (RandomAccessFile file = new RandomAccessFile(new File(regionDir, "r." + (pos.field_77276_a >> 5) + "." + (pos.field_77275_b >> 5) + ".mca"), "rw")) {
                if (file.length() < 8192) {
                    file.setLength(8192);
                }
                file.seek(4L * ((pos.field_77276_a & 31) + (pos.field_77275_b & 31) * 32));
                file.writeInt(2 << 8 | 1);
            }
        }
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

    /** getSavedData: the dimension's data folder, made on first use. */
    public DimensionSavedDataManager func_217481_x() {
        if (savedData == null) {
            File dataDir = new File(DimensionType.func_236031_a_(func_234923_W_(), server.getWorldDir()), "data");
            dataDir.mkdirs();
            savedData = new DimensionSavedDataManager(dataDir);
        }
        return savedData;
    }
}
