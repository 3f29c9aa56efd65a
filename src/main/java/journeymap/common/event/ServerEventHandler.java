package journeymap.common.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import journeymap.api.plugins.LoadedChunkOverlayPlugin;
import journeymap.api.server.ServerAPI;
import journeymap.api.services.Services;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.server.IServerPlugin;
import journeymap.common.Journeymap;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.model.PlayerDTO;
import journeymap.common.network.packets.WaypointAvailableScopesPacket.ScopeEntry;
import journeymap.common.util.PermissionsManager;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.management.PlayerList;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.forgespi.language.ModFileScanData;

import org.objectweb.asm.Type;

/**
 * The server side's game events: players joining and leaving (the waypoint scopes each may use,
 * the radar told of who left), operator changes, the server plugins loaded as the server starts,
 * and the worlds' ticks for the loaded-chunk overlay plugin. Only a server that runs the mod posts
 * these.
 */
public class ServerEventHandler
{
    /**
     * Whether each online player was an admin when last sent their scopes, so a change (made or
     * no longer operator) sends them again.
     */
    private final Map<UUID, Boolean> adminWhenSent = new ConcurrentHashMap<>();

    /**
     * The handshake: the player's settings entry is made or renamed, then the player is sent the
     * scopes they may use, which tells their client the server keeps the waypoints. Admins already
     * online get theirs again, with the newcomer's scope.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
    {
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        // This is called for its effect of making or renaming the settings entry. It must run
        // first so the newcomer is among the known players when admins' USER scopes are rebuilt
        // below.
        PlayerData.getPlayerData().getPlayer(player);
        sendAvailableScopes(player);
        for (ServerPlayerEntity other : player.field_71133_b.func_184103_al().func_181057_v())
        {
            // A player absent from adminWhenSent counts as no admin. The newcomer is skipped
            // because its scopes were just sent.
            if (other != player && adminWhenSent.getOrDefault(other.func_110124_au(), false))
            {
                sendAvailableScopes(other);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event)
    {
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        UUID left = player.func_110124_au();
        // The entry is removed so the tick check stops for this player and a later login is
        // compared afresh.
        adminWhenSent.remove(left);
        for (ServerPlayerEntity other : player.field_71133_b.func_184103_al().func_181057_v())
        {
            // The leaving player is skipped by UUID; only the others are told.
            if (!other.func_110124_au().equals(left))
            {
                Journeymap.getInstance().getDispatcher().sendRemovePlayer(other, left);
            }
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event)
    {
        // Only the END phase runs, so the admin check happens once per tick.
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }
        for (ServerPlayerEntity player : Services.COMMON_SERVICE.getServer().func_184103_al().func_181057_v())
        {
            Boolean wasAdmin = adminWhenSent.get(player.func_110124_au());
            // wasAdmin is unboxed against the primitive, so this compares values. A null entry
            // means no scopes were sent yet, and that player is left to the login handler.
            if (wasAdmin != null && wasAdmin != PermissionsManager.getInstance().canServerAdmin(player))
            {
                // sendAvailableScopes records the new state, so each change sends once, not on
                // every tick.
                sendAvailableScopes(player);
            }
        }
    }

    /**
     * At the end of each world's tick the loaded-chunk overlay plugin, once loaded, shows the
     * world's loaded chunks to the operators who asked for them.
     */
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event)
    {
        LoadedChunkOverlayPlugin plugin = LoadedChunkOverlayPlugin.getInstance();
        // The plugin instance is null until loaded. Each world is handled once per tick, at END.
        if (event.phase == TickEvent.Phase.END && plugin != null)
        {
            plugin.onTick(event.world);
        }
    }

    /**
     * SELF unless the server keeps global waypoints only, PENDING for everyone; an admin also gets
     * GLOBAL and one USER scope per other known player, by name.
     */
    private void sendAvailableScopes(ServerPlayerEntity player)
    {
        PermissionsManager permissions = PermissionsManager.getInstance();
        boolean admin = permissions.canServerAdmin(player);
        List<ScopeEntry> scopes = new ArrayList<>();
        if (!permissions.isGlobalWaypointsOnly(player))
        {
            scopes.add(new ScopeEntry("SELF", "My Waypoints", "", admin));
        }
        scopes.add(new ScopeEntry("PENDING", "Pending Waypoints", "", admin));
        if (admin)
        {
            scopes.add(new ScopeEntry("GLOBAL", "Global Waypoints", "", true));
            PlayerList playerList = player.field_71133_b.func_184103_al();
            List<ScopeEntry> users = new ArrayList<>();
            for (PlayerDTO dto : PlayerData.getPlayerData().getAllPlayers())
            {
                // The player's own entry is left out of their USER scopes.
                if (!dto.getUuid().equals(player.func_189512_bd()))
                {
                    users.add(new ScopeEntry("USER", PermissionsManager.resolvePlayerName(dto.getUuid(), playerList), dto.getUuid(), true));
                }
            }
            // The list is sorted ignoring case, so "alice" comes before "Bob".
            users.sort(Comparator.comparing(ScopeEntry::displayName, String.CASE_INSENSITIVE_ORDER));
            scopes.addAll(users);
        }
        // This is recorded before sending, so onServerTick compares against what this player was
        // last sent.
        adminWhenSent.put(player.func_110124_au(), admin);
        Journeymap.getInstance().getDispatcher().sendAvailableScopes(player, scopes);
    }

    /**
     * Each class marked as a plugin that is a server plugin is made and handed the server API; one
     * that fails is logged and skipped.
     */
    @SubscribeEvent
    public void onServerStarting(FMLServerStartingEvent event)
    {
        Type pluginType = Type.getType(JourneyMapPlugin.class);
        // A class found in more than one scan, or marked more than once, is kept once by distinct,
        // so it is made and initialized only once.
        ModList.get().getAllScanData().stream()
            .flatMap(scan -> scan.getAnnotations().stream())
            .filter(annotation -> pluginType.equals(annotation.getAnnotationType()))
            .map(ModFileScanData.AnnotationData::getMemberName)
            .distinct()
            .forEach(this::initializePlugin);
    }

    private void initializePlugin(String className)
    {
        try
        {
            // Not initialised until known to be a server plugin: a client plugin's class may need
            // the client.
            Class<?> type = Class.forName(className, false, getClass().getClassLoader());
            if (IServerPlugin.class.isAssignableFrom(type))
            {
                IServerPlugin plugin = (IServerPlugin) type.getDeclaredConstructor().newInstance();
                plugin.initialize(ServerAPI.INSTANCE);
                Journeymap.getLogger().info("Server plugin {} initialized", plugin.getModId());
            }
        }
        catch (Throwable t)
        {
            // Throwable is caught so a plugin whose class fails to load or link, or whose
            // constructor or initialize throws, does not stop the server from starting or the
            // remaining plugins from loading.
            Journeymap.getLogger().error("Server plugin {} could not be loaded: {}", className, t.toString());
        }
    }
}
