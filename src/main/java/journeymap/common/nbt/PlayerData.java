package journeymap.common.nbt;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import journeymap.api.services.Services;
import journeymap.common.nbt.model.PlayerDTO;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.storage.WorldSavedData;

/**
 * The server's per-player settings ({@link PlayerDTO}), keyed by player UUID string and saved with
 * the overworld's data as {@code JMPlayerSettings.dat}.
 */
public class PlayerData extends WorldSavedData {

    private static final String DAT_FILE = "JMPlayerSettings";

    /**
     * Keyed by the player's UUID string.
     */
    private final Map<String, PlayerDTO> players = new HashMap<>();

    public PlayerData() {
        super(DAT_FILE);
    }

    /**
     * The instance of the running server, from the overworld's saved data.
     */
    public static PlayerData getPlayerData() {
        return Services.COMMON_SERVICE.getServer().func_241755_D_().func_217481_x()
                .func_215752_a(PlayerData::new, DAT_FILE);
    }

    /**
     * Every known player's settings.
     */
    public Collection<PlayerDTO> getAllPlayers() {
        return Collections.emptyList(); // SKELETON
    }

    /**
     * The player's settings, or null when the player is not known.
     */
    public PlayerDTO getNullable(UUID playerId) {
        return null; // SKELETON
    }

    /**
     * The player's settings, created with the defaults (and marked dirty) when the player is not
     * known.
     */
    public PlayerDTO getPlayer(UUID playerId) {
        return null; // SKELETON
    }

    /**
     * The player's settings, created when unknown; the stored display name follows the player's.
     */
    public PlayerDTO getPlayer(ServerPlayerEntity player) {
        return null; // SKELETON
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // SKELETON
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT compound) {
        return compound; // SKELETON
    }
}
