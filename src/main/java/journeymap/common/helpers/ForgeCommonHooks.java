/*
 * Forge's answers to the common platform questions: which server is running, whether a mod is
 * loaded, and whether a player is an operator.
 */
package journeymap.common.helpers;

import journeymap.api.services.CommonPlatformService;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * Forge's side of what the client and the server both use.
 */
public class ForgeCommonHooks implements CommonPlatformService {

    @Override
    public MinecraftServer getServer() {
        // Null when no server is running, such as on a client before it opens a world.
        return ServerLifecycleHooks.getCurrentServer();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isOp(ServerPlayerEntity player) {
        // Asks the player list of the player's own server, so it does not depend on the
        // current-server lookup above.
        return player.field_71133_b.func_184103_al().func_152596_g(player.func_146103_bH());
    }
}
