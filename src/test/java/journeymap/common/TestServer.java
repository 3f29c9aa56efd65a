package journeymap.common;

import com.mojang.authlib.GameProfile;

import commonnetwork.networking.PacketRegistry;
import commonnetwork.networking.data.Side;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.network.dispatch.NetworkDispatcher;
import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupSettings;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointSettings;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.client.CCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.server.management.PlayerList;

/**
 * A modded integrated server in a folder (its host, "Host", never joins), with stand-in players
 * that have no client. The mod object is made once, with a dispatcher that records every packet
 * the server sends, after sending it the real way (encoded; dropped for want of a client).
 */
public final class TestServer implements AutoCloseable
{
    /**
     * The recipient's UUID and the packet object as handed to the dispatcher.
     */
    public record Sent(UUID to, Object packet)
    {
    }

    public static final List<Sent> SENT = new ArrayList<>();

    /**
     * Records only after super.send returns, so a send that throws leaves no record.
     */
    private static final NetworkDispatcher RECORDER = new NetworkDispatcher()
    {
        @Override
        protected void send(Object packet, ServerPlayerEntity player)
        {
            super.send(packet, player);
            // The key is the player's UUID, which sent and last compare against.
            SENT.add(new Sent(player.func_110124_au(), packet));
        }
    };

    static
    {
        // Runs once when the class is loaded, before any server starts, so getDispatcher answers
        // RECORDER for every server made here.
        new Journeymap()
        {
            @Override
            public NetworkDispatcher getDispatcher()
            {
                return RECORDER;
            }
        };
    }

    private final File dir;
    public final IntegratedServer server;

    public TestServer(Path dir) throws Exception
    {
        this.dir = dir.toFile();
        // Cleared before the server starts, so packets sent while it starts are kept.
        SENT.clear();
        server = new IntegratedServer(this.dir, "World", "Host", true);
        // Starting runs on the server thread, like the other server calls here.
        MinecraftServer.runAsServer(server::start);
    }

    /** Stops the server, saving the world, and starts it again from its folder. */
    public TestServer restart() throws Exception
    {
        // The old instance is stopped; callers must keep using the returned one.
        close();
        return new TestServer(dir.toPath());
    }

    @Override
    public void close() throws Exception
    {
        MinecraftServer.runAsServer(server::stop);
    }

    public static UUID id(String name)
    {
        // Name-based UUID of "OfflinePlayer:" plus the name, the offline-mode scheme. The same
        // name gives the same id across restarts, and join and op agree on it.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public ServerPlayerEntity join(String name) throws Exception
    {
        PlayerList players = server.func_184103_al();
        // Each player gets a new NetworkManager on a local address and has no client behind it.
        ServerPlayerEntity player = players.createPlayer(new GameProfile(id(name), name));
        MinecraftServer.runAsServer(() -> players.func_72355_a(new NetworkManager(NetworkManager.localAddress()), player));
        return player;
    }

    public void leave(ServerPlayerEntity player) throws Exception
    {
        MinecraftServer.runAsServer(() -> server.func_184103_al().func_72367_e(player));
    }

    public void op(String name)
    {
        // Unlike the other calls, this runs on the calling thread.
        server.func_184103_al().func_152605_a(new GameProfile(id(name), name));
    }

    public void tick() throws Exception
    {
        MinecraftServer.runAsServer(server::tick);
    }

    /** The player's client sends the packet: it reaches the server over the player's connection. */
    public static void send(ServerPlayerEntity from, Object packet) throws Exception
    {
        // Encoded on the packet's channel and wrapped as a custom payload, as a client would send
        // it. It is handled on the server thread by the player's connection.
        CCustomPayloadPacket payload = new CCustomPayloadPacket(PacketRegistry.channel(packet), new PacketBuffer(PacketRegistry.encode(packet)));
        MinecraftServer.runAsServer(() -> from.field_71135_a.func_147349_a(payload));
    }

    /** A packet the server sent reaches the player's client, encoded and decoded on the way, and is handled there. */
    public static void receiveOnClient(Object packet)
    {
        // Encoded and then decoded again, so a field the packet codec loses shows up on the client
        // side.
        PacketRegistry.receive(PacketRegistry.channel(packet), new PacketBuffer(PacketRegistry.encode(packet)), Side.CLIENT, null);
    }

    public static void crud(ServerPlayerEntity from, WaypointCrudAction action, String scopeType, String scopeUserId) throws Exception
    {
        send(from, new WaypointCrudRequestPacket(action, scopeType, scopeUserId));
    }

    /** The packets of that type sent to the player, oldest first. */
    public static <T> List<T> sent(ServerPlayerEntity to, Class<T> type)
    {
        // Matches on recipient UUID and on type, keeping record order.
        return SENT.stream().filter(s -> s.to().equals(to.func_110124_au()) && type.isInstance(s.packet()))
            .map(s -> type.cast(s.packet())).toList();
    }

    public static <T> T last(ServerPlayerEntity to, Class<T> type)
    {
        List<T> packets = sent(to, type);
        // Null when that player received no packet of that type.
        return packets.isEmpty() ? null : packets.get(packets.size() - 1);
    }

    /** The guids of encoded waypoints or groups, sorted. */
    public static List<String> guids(List<CompoundNBT> tags)
    {
        // Reads each tag's "guid" string and sorts the results, so a comparison does not depend on
        // send order.
        return tags.stream().map(tag -> tag.func_74779_i("guid")).sorted().toList();
    }

    public static WaypointImpl newWaypoint(String guid, String groupId)
    {
        return new WaypointImpl(guid, JM.MOD_ID, "Waypoint " + guid, null, 10, 64, -20, "minecraft:overworld", List.of(),
            groupId, true, new WaypointIcon(null, null), null, null, new WaypointSettings());
    }

    public static CompoundNBT waypoint(String guid, String groupId)
    {
        // orElseThrow fails the calling test if encoding gives no result.
        return (CompoundNBT) WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(NBTDynamicOps.field_210820_a, newWaypoint(guid, groupId)).result().orElseThrow();
    }

    public static CompoundNBT group(String guid, boolean locked)
    {
        // Persistent, with the lock flag as given. The remaining values are defaults or empty.
        WaypointGroupImpl group = new WaypointGroupImpl(guid, JM.MOD_ID, "Group " + guid, null, "", locked, true,
            new WaypointIcon(null, null), null, null, new WaypointGroupSettings());
        return (CompoundNBT) WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.encodeStart(NBTDynamicOps.field_210820_a, group).result().orElseThrow();
    }
}
