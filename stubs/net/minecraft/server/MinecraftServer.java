// Stand-in for Minecraft's MinecraftServer: the worlds, the players, ticking and saving. With the mod
// absent from the server (a vanilla server) no game event reaches the mod's side.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.google.common.hash.Hashing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.FolderName;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class MinecraftServer {
    protected static final Logger LOGGER = LogManager.getLogger();
    private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final File worldDir;
    private final String worldName;
    private final boolean modded;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private long seed;
    private long gameTime;

    /**
     * Counted, not kept per thread: every thread sees server work while it runs, unlike the game,
     * which compares the current thread.
     */
    private static int serverThreadDepth;

    /** Server work, which may throw. */
    public interface ServerWork {
        void run() throws Exception;
    }

    /**
     * Runs work as the server thread would: while it runs, the client's thread checks
     * ({@code Minecraft.func_213162_bc()}) see another thread, as they do in the game.
     */
    public static void runAsServer(ServerWork work) throws Exception {
        serverThreadDepth++;
        try {
            work.run();
        } finally {
            serverThreadDepth--;
        }
    }

    /** Whether server work is running. */
    public static boolean isServerThread() {
        return serverThreadDepth > 0;
    }

    protected MinecraftServer(File worldDir, String worldName, boolean modded) {
        this.worldDir = worldDir;
        this.worldName = worldName;
        this.modded = modded;
        this.playerList = new PlayerList(this);
    }

    /** Posts an event to the mod's side; a server without the mod posts nothing. Returns true if canceled. */
    public boolean post(Event event) {
        return modded && MinecraftForge.EVENT_BUS.post(event);
    }

    /** Whether the mod runs on this server. */
    public boolean isModded() {
        return modded;
    }

    /** Loads or creates the world and starts the server. */
    public void start() throws IOException {
        worldDir.mkdirs();
        File levelDat = new File(worldDir, "level.dat");
        if (levelDat.exists()) {
            // The game reads the seed from WorldGenSettings inside Data, not from RandomSeed.
            CompoundNBT data = CompressedStreamTools.func_244263_a(levelDat).func_74775_l("Data");
            seed = data.func_74763_f("RandomSeed");
            gameTime = data.func_74763_f("Time");
            LOGGER.info("Loading world {}", worldName);
        } else {
            // A new world's seed is its name's hash, whereas the game picks a random seed when
            // none is typed.
            seed = worldName.hashCode();
            LOGGER.info("Creating world {}", worldName);
        }
        if (modded) {
            ServerLifecycleHooks.setCurrentServer(this);
        }
        // Only the three built-in dimensions; the game also creates the ones that data packs add.
        for (RegistryKey<World> key : java.util.List.of(World.field_234918_g_, World.field_234919_h_, World.field_234920_i_)) {
            worlds.put(key, new ServerWorld(this, key));
        }
        post(new FMLServerStartingEvent());
        LOGGER.info("Server started for world {}{}", worldName, modded ? "" : " (without the mod)");
    }

    /**
     * runAsync: the work runs on the server's thread: at once when asked there (the client shares
     * that thread here), else at the start of the next tick.
     */
    public CompletableFuture<Void> func_222817_e(Runnable task) {
        if (Thread.currentThread() == thread) {
            try {
                runAsServer(task::run);
                return CompletableFuture.completedFuture(null);
            } catch (Exception e) {
                return CompletableFuture.failedFuture(e);
            }
        }
        return CompletableFuture.runAsync(task, tasks::add);
    }

    /** One server tick: the work asked of it from other threads, the players' packets, then the tick events; each world sends its players the chunks around them, then ends its tick. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        playerList.processPackets();
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (ServerWorld world : worlds.values()) {
            world.tickChunkTracking();
            post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, world));
        }
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        gameTime++;
    }

    /** Saves the players, the worlds and level.dat. */
    public void save() throws IOException {
        LOGGER.info("Saving worlds");
        playerList.func_72389_g();
        for (ServerWorld world : worlds.values()) {
            world.func_217481_x().func_212775_b();
            world.saveRegions();
        }
        CompoundNBT data = new CompoundNBT();
        data.func_74778_a("LevelName", worldName);
        data.func_74772_a("RandomSeed", seed);
        data.func_74772_a("Time", gameTime);
        CompoundNBT root = new CompoundNBT();
        root.func_218657_a("Data", data);
        CompressedStreamTools.func_244264_a(root, new File(worldDir, "level.dat"));
    }

    /** Stops the server: the players leave, the world is saved and unloaded. */
    public void stop() throws IOException {
        LOGGER.info("Stopping server");
        playerList.removeAllPlayers();
        save();
        for (ServerWorld world : worlds.values()) {
            post(new WorldEvent.Unload(world));
        }
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /**
     * Runs a command a player typed. The server knows the game's teleport, {@code tp} (or
     * {@code teleport}) {@code [@s|player] x y z} (whole numbers stand for the block's centre in x
     * and z), {@code setblock x y z block}, and {@code execute in <dimension> run <command>}, for
     * players of permission level 2 (operators and the host); to others, as any other command, it
     * is unknown.
     */
    public void handleCommand(ServerPlayerEntity player, String command) {
        if (!player.func_211513_k(2) || !runCommand(player, player.func_71121_q(), command.trim().split("\\s+"))) {
            player.func_145747_a(new StringTextComponent("Unknown or incomplete command: /" + command), player.func_110124_au());
        }
    }

    /** Runs a known command in that world; false when the command is not known or malformed. */
    private boolean runCommand(ServerPlayerEntity player, ServerWorld world, String[] args) {
        if (args.length > 4 && args[0].equals("execute") && args[1].equals("in") && args[3].equals("run")) {
            ResourceLocation id = ResourceLocation.func_208304_a(args[2]);
            ServerWorld in = id == null ? null : worlds.get(RegistryKey.func_240903_a_(Registry.field_239699_ae_, id));
            return in != null && runCommand(player, in, Arrays.copyOfRange(args, 4, args.length));
        }
        if (args[0].equals("setblock") && args.length == 5) {
            return setBlock(player, world, args);
        }
        // Only these few commands exist here; the game parses all of its commands with Brigadier.
        if (!(args[0].equals("tp") || args[0].equals("teleport")) || args.length < 4 || args.length > 5) {
            return false;
        }
        ServerPlayerEntity target = args.length == 4 || args[1].equals("@s") ? player : playerList.func_152612_a(args[1]);
        double[] pos = new double[3];
        for (int i = 0; i < 3; i++) {
            String arg = args[args.length - 3 + i];
            try {
                pos[i] = arg.contains(".") || i == 1 ? Double.parseDouble(arg) : Integer.parseInt(arg) + 0.5;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if (target == null) {
            return false;
        }
        target.func_200619_a(world, pos[0], pos[1], pos[2], target.field_70177_z, 0);
        player.func_145747_a(new TranslationTextComponent("commands.teleport.success.location.single", target.func_200200_C_(),
                String.format(Locale.ROOT, "%f", pos[0]), String.format(Locale.ROOT, "%f", pos[1]), String.format(Locale.ROOT, "%f", pos[2])), player.func_110124_au());
        return true;
    }

    private boolean setBlock(ServerPlayerEntity player, ServerWorld world, String[] args) {
        ResourceLocation id = ResourceLocation.func_208304_a(args[4]);
        Block block = id == null ? null : Registry.field_212618_g.func_82594_a(id);
        if (block == null || !block.getRegistryName().equals(id)) {
            return false;
        }
        BlockPos pos;
        try {
            pos = new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
        } catch (NumberFormatException e) {
            return false;
        }
        boolean changed = world.func_175656_a(pos, block.func_176223_P());
        player.func_145747_a(changed ? new TranslationTextComponent("commands.setblock.success", pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p())
                : new TranslationTextComponent("commands.setblock.failed"), player.func_110124_au());
        return true;
    }

    /** getWorld */
    public ServerWorld func_71218_a(RegistryKey<World> key) {
        return worlds.get(key);
    }

    /** getOverworld */
    public ServerWorld func_241755_D_() {
        return worlds.get(World.field_234918_g_);
    }

    /** getPlayerList */
    public PlayerList func_184103_al() {
        return playerList;
    }

    /** The world seed. */
    public long getSeed() {
        return seed;
    }

    /** The world seed, hashed as the server sends it to clients. */
    public long getHashedSeed() {
        return Hashing.sha256().hashLong(seed).asLong();
    }

    /** getWorldPath: a file or folder inside the world's folder. */
    public Path func_240776_a_(FolderName folder) {
        return worldDir.toPath().resolve(folder.func_237255_a_()).normalize();
    }

    /** The folder the world is saved in. */
    public File getWorldDir() {
        return worldDir;
    }

    /** isSinglePlayer: whether a local player hosts this server. */
    public abstract boolean func_71264_H();

    /** getServerOwner */
    public abstract String func_71214_G();
}
