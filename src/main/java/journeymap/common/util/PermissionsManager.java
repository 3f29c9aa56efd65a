package journeymap.common.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.UUID;

import journeymap.api.services.Services;
import journeymap.common.Journeymap;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.model.PlayerDTO;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.storage.FolderName;

/**
 * The server's permission checks for the mod's features: who may administer waypoints and
 * whether a player is limited to the global waypoints.
 */
public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    /**
     * The server settings, in {@code <world>/serverconfig/mod-server.properties}; written with the
     * defaults when absent, read once per server.
     */
    private static final FolderName SERVER_CONFIG = new FolderName("serverconfig");
    private static final String SETTINGS_FILE = "mod-server.properties";
    private static final String GLOBAL_WAYPOINTS_ONLY = "globalWaypointsOnly";

    private MinecraftServer settingsServer;
    private boolean globalWaypointsOnly;

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the player may administer the server's waypoints (global scope, other players'
     * waypoints): an operator, or the host of a single-player world. A null player may not.
     */
    public boolean canServerAdmin(ServerPlayerEntity player) {
        if (player == null) {
            return false;
        }
        // Operators pass before any server lookup.
        if (Services.COMMON_SERVICE.isOp(player)) {
            return true;
        }
        MinecraftServer server = Services.COMMON_SERVICE.getServer();
        // Without a server, only operators pass.
        return server != null && server.func_71264_H()
                && player.func_146103_bH().getName().equals(server.func_71214_G());
    }

    /**
     * Whether the player is limited to the global waypoints (no waypoints of their own). The
     * server setting applies to every player.
     */
    public boolean isGlobalWaypointsOnly(ServerPlayerEntity player) {
        // The player is not consulted; every player gets the server-wide answer.
        return globalWaypointsOnly();
    }

    /**
     * Whether the player with this UUID is limited to the global waypoints.
     */
    public boolean isGlobalWaypointsOnly(UUID playerUuid) {
        // The UUID is not consulted either.
        return globalWaypointsOnly();
    }

    /**
     * Synchronized because settingsServer and the flag are read and written together.
     */
    private synchronized boolean globalWaypointsOnly() {
        MinecraftServer server = Services.COMMON_SERVICE.getServer();
        if (server == null) {
            return false;
        }
        // Compared by identity, so each new server instance reads the file once.
        if (server != settingsServer) {
            // Set before loading, so a failed read is not retried for this server and the default
            // stands.
            settingsServer = server;
            // Only "true", in any case, enables it. "yes" or "1" reads as false.
            globalWaypointsOnly = Boolean.parseBoolean(loadSettings(server).getProperty(GLOBAL_WAYPOINTS_ONLY));
        }
        return globalWaypointsOnly;
    }

    private static Properties loadSettings(MinecraftServer server) {
        Path file = server.func_240776_a_(SERVER_CONFIG).resolve(SETTINGS_FILE);
        Properties settings = new Properties();
        // The default is set before load, so a file without the key keeps "false".
        settings.setProperty(GLOBAL_WAYPOINTS_ONLY, "false");
        try {
            // An existing file is only read, never rewritten, so edits to it persist.
            if (Files.isRegularFile(file)) {
                try (Reader in = Files.newBufferedReader(file)) {
                    settings.load(in);
                }
            } else {
                Files.createDirectories(file.getParent());
                try (Writer out = Files.newBufferedWriter(file)) {
                    settings.store(out, "Server settings of the map mod; read once each time the server starts");
                }
            }
        } catch (IOException e) {
            // On failure the defaults are returned and the error is only logged.
            Journeymap.getLogger().error("Could not read or write {}: {}", file, e.getMessage());
        }
        return settings;
    }

    /**
     * The name to show for a player UUID string: the online player's name, else a known name,
     * else the UUID string itself.
     */
    public static String resolvePlayerName(String uuid, PlayerList playerList) {
        try {
            // A string that is not a UUID throws IllegalArgumentException and is returned
            // unchanged below.
            UUID id = UUID.fromString(uuid);
            ServerPlayerEntity online = playerList.func_177451_a(id);
            if (online != null) {
                return online.func_200200_C_().getString();
            }
            PlayerDTO known = PlayerData.getPlayerData().getNullable(id);
            // An empty or missing display name falls through to the UUID string.
            if (known != null && known.getDisplayName() != null && !known.getDisplayName().isEmpty()) {
                return known.getDisplayName();
            }
        } catch (IllegalArgumentException e) {
            // Not a UUID: shown as it is.
        }
        return uuid;
    }
}
