package journeymap.api.services;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;

/**
 * The loader's side of what both the client and the server use.
 */
public interface CommonPlatformService
{
    /** The running server, or null when there is none in this game. */
    MinecraftServer getServer();

    /**
     * Reached through Services.COMMON_SERVICE, the single implementation found at class load.
     */
    boolean isModLoaded(String modId);

    /** Whether the player is an operator on their server. */
    boolean isOp(ServerPlayerEntity player);
}
