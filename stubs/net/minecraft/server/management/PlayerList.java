// Stand-in for Minecraft's PlayerList: the players on the server, their login, logout, respawn and
// saved data, and the operators (kept in <worldDir>/ops.json), whose clients are told their permission level.
package net.minecraft.server.management;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.DoubleNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.network.play.server.SChatPacket;
import net.minecraft.network.play.server.SEntityStatusPacket;
import net.minecraft.network.play.server.SJoinGamePacket;
import net.minecraft.network.play.server.SPlayerPositionLookPacket;
import net.minecraft.network.play.server.SRespawnPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    /** The column where new and respawning players appear in the overworld, on its surface. */
    private static final double[] SPAWN = {8.5, 8.5};
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private final List<OpEntry> ops = new ArrayList<>();

    /** An operator: the player's id and name, and their permission level. */
    private record OpEntry(UUID uuid, String name, int level) {
    }

    public PlayerList(MinecraftServer server) {
        this.server = server;
        loadOps();
    }

    private File playerFile(UUID id) {
        return new File(new File(server.getWorldDir(), "playerdata"), id + ".dat");
    }

    /** The overworld spawn: standing on the surface of the spawn column. */
    private double[] spawn() {
        // The game puts new players at the world's spawn point; this stub always uses the fixed
        // overworld column, at its MOTION_BLOCKING surface height.
        int y = server.func_241755_D_().func_201676_a(Heightmap.Type.MOTION_BLOCKING, (int) Math.floor(SPAWN[0]), (int) Math.floor(SPAWN[1]));
        return new double[]{SPAWN[0], y, SPAWN[1]};
    }

    /** Creates a player where their saved data puts them, or at the overworld spawn. */
    public ServerPlayerEntity createPlayer(GameProfile profile) throws IOException {
        File file = playerFile(profile.getId());
        ServerWorld world = server.func_241755_D_();
        double[] pos = null;
        if (file.exists()) {
            CompoundNBT data = CompressedStreamTools.func_244263_a(file);
            ServerWorld saved = server.func_71218_a(RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(data.func_74779_i("Dimension"))));
            world = saved != null ? saved : world;
            ListNBT list = data.func_150295_c("Pos", 6);
            pos = new double[]{list.func_150309_d(0), list.func_150309_d(1), list.func_150309_d(2)};
        }
        ServerPlayerEntity player = new ServerPlayerEntity(server, world, profile);
        if (pos == null) {
            pos = spawn();
        }
        player.func_70107_b(pos[0], pos[1], pos[2]);
        return player;
    }

    /** initializeConnectionToPlayer: the player joins; their client is told, then the mod's side. */
    public void func_72355_a(NetworkManager netManager, ServerPlayerEntity player) {
        ServerPlayNetHandler handler = new ServerPlayNetHandler(server, netManager, player);
        ServerWorld world = player.func_71121_q();
        handler.func_147359_a(new SJoinGamePacket(player.func_145782_y(), server.getHashedSeed(), world.func_234923_W_()));
        handler.func_147359_a(new SPlayerPositionLookPacket(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_()));
        func_187243_f(player);
        players.add(player);
        world.func_217369_A().add(player);
        world.updateChunksFor(player);
        func_232641_a_(new TranslationTextComponent("multiplayer.player.joined", player.func_200200_C_()).func_240699_a_(TextFormatting.YELLOW), ChatType.SYSTEM, new UUID(0, 0));
        server.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** playerLoggedOut */
    public void func_72367_e(ServerPlayerEntity player) {
        server.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        writePlayerData(player);
        player.func_71121_q().func_217369_A().remove(player);
        players.remove(player);
        player.field_71135_a.field_147371_a.func_150718_a();
        func_232641_a_(new TranslationTextComponent("multiplayer.player.left", player.func_200200_C_()).func_240699_a_(TextFormatting.YELLOW), ChatType.SYSTEM, new UUID(0, 0));
    }

    /** func_232644_a_ (respawn): a new entity for the player's connection, at the overworld spawn; its client respawns. */
    public ServerPlayerEntity func_232644_a_(ServerPlayerEntity old, boolean conqueredEnd) {
        // Unlike the game, conqueredEnd is ignored and only the profile, connection and entity id
        // carry over: no inventory and no bed or anchor spawn, and the player always returns to
        // the overworld column.
        players.remove(old);
        old.func_71121_q().func_217369_A().remove(old);
        ServerWorld world = server.func_241755_D_();
        ServerPlayerEntity player = new ServerPlayerEntity(server, world, old.func_146103_bH());
        player.field_71135_a = old.field_71135_a;
        player.field_71135_a.field_147369_b = player;
        player.func_145769_d(old.func_145782_y());
        double[] spawn = spawn();
        player.func_70107_b(spawn[0], spawn[1], spawn[2]);
        player.field_71135_a.func_147359_a(new SRespawnPacket(world.func_234923_W_(), server.getHashedSeed()));
        player.field_71135_a.func_147359_a(new SPlayerPositionLookPacket(spawn[0], spawn[1], spawn[2]));
        func_187243_f(player);
        world.func_217369_A().add(player);
        world.updateChunksFor(player);
        players.add(player);
        return player;
    }

    public void removeAllPlayers() {
        for (ServerPlayerEntity player : new ArrayList<>(players)) {
            func_72367_e(player);
        }
    }

    private void writePlayerData(ServerPlayerEntity player) {
        // Only position and dimension are saved, where the game writes the player's whole entity
        // data.
        CompoundNBT data = new CompoundNBT();
        ListNBT pos = new ListNBT();
        pos.add(DoubleNBT.func_229684_a_(player.func_226277_ct_()));
        pos.add(DoubleNBT.func_229684_a_(player.func_226278_cu_()));
        pos.add(DoubleNBT.func_229684_a_(player.func_226281_cx_()));
        data.func_218657_a("Pos", pos);
        data.func_74778_a("Dimension", player.func_130014_f_().func_234923_W_().func_240901_a_().toString());
        File file = playerFile(player.func_110124_au());
        file.getParentFile().mkdirs();
        try {
            CompressedStreamTools.func_244264_a(data, file);
        } catch (IOException e) {
            throw new RuntimeException("Could not save player data of " + player.func_146103_bH().getName(), e);
        }
    }

    /** saveAllPlayerData */
    public void func_72389_g() {
        for (ServerPlayerEntity player : players) {
            writePlayerData(player);
        }
    }

    /** Handles the packets every player's client sent. */
    public void processPackets() {
        for (ServerPlayerEntity player : new ArrayList<>(players)) {
            player.field_71135_a.field_147371_a.func_74428_b();
        }
    }

    public boolean hasPendingPackets() {
        for (ServerPlayerEntity player : players) {
            if (player.field_71135_a.field_147371_a.hasPending()) {
                return true;
            }
        }
        return false;
    }

    /** broadcastMessage */
    public void func_232641_a_(ITextComponent message, ChatType type, UUID sender) {
        for (ServerPlayerEntity player : players) {
            player.field_71135_a.func_147359_a(new SChatPacket(message, type, sender));
        }
    }

    /** getPlayers */
    public List<ServerPlayerEntity> func_181057_v() {
        return players;
    }

    /** getPlayerByUUID */
    public ServerPlayerEntity func_177451_a(UUID id) {
        return players.stream().filter(p -> p.func_110124_au().equals(id)).findFirst().orElse(null);
    }

    /** getPlayerByUsername */
    public ServerPlayerEntity func_152612_a(String name) {
        return players.stream().filter(p -> p.func_146103_bH().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private File opsFile() {
        // The game keeps ops.json in the server's working directory; this stub keeps it in the
        // world directory.
        return new File(server.getWorldDir(), "ops.json");
    }

    private void loadOps() {
        File file = opsFile();
        if (!file.isFile()) {
            return;
        }
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                ops.add(new OpEntry(UUID.fromString(o.get("uuid").getAsString()), o.get("name").getAsString(), o.get("level").getAsInt()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + file, e);
        }
    }

    private void saveOps() {
        JsonArray array = new JsonArray();
        for (OpEntry op : ops) {
            JsonObject o = new JsonObject();
            o.addProperty("uuid", op.uuid().toString());
            o.addProperty("name", op.name());
            o.addProperty("level", op.level());
            array.add(o);
        }
        File file = opsFile();
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(array, out);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write " + file, e);
        }
    }

    private OpEntry opEntry(GameProfile profile) {
        return ops.stream().filter(op -> op.uuid().equals(profile.getId())).findFirst().orElse(null);
    }

    /** addOp: the player becomes an operator of level 4; saved at once. */
    public void func_152605_a(GameProfile profile) {
        if (opEntry(profile) == null) {
            // The level is fixed at 4, where the game uses the server's configured operator
            // permission level.
            ops.add(new OpEntry(profile.getId(), profile.getName(), 4));
            saveOps();
            ServerPlayerEntity online = func_177451_a(profile.getId());
            if (online != null) {
                func_187243_f(online);
            }
        }
    }

    /** updatePermissionLevel: the player's client is told its permission level (entity event 24 + level). */
    public void func_187243_f(ServerPlayerEntity player) {
        // The game also resends the command tree to the client here; this stub sends only the
        // status packet.
        player.field_71135_a.func_147359_a(new SEntityStatusPacket(player, (byte) (24 + Math.min(4, getPermissionLevel(player.func_146103_bH())))));
    }

    /** Whether the player is in the operator list. */
    public boolean isOp(GameProfile profile) {
        return opEntry(profile) != null;
    }

    /** The operators' names, in the order they were made operators. */
    public List<String> getOpNames() {
        return ops.stream().map(OpEntry::name).toList();
    }

    private boolean isHost(GameProfile profile) {
        return server.func_71264_H() && profile.getName().equals(server.func_71214_G());
    }

    /** canSendCommands: operators, and the host of the integrated server. */
    public boolean func_152596_g(GameProfile profile) {
        // Unlike the game, the host counts whatever the world's allow-commands setting is, and the
        // host's name must match case-sensitively.
        return isOp(profile) || isHost(profile);
    }

    /** The permission level: an operator's level, 4 for the host of the integrated server, else 0. */
    public int getPermissionLevel(GameProfile profile) {
        OpEntry op = opEntry(profile);
        return op != null ? op.level() : isHost(profile) ? 4 : 0;
    }
}
