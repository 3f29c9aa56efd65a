package journeymap.common.nbt;

import java.util.Collection;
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
 * the overworld's data as {@code JMPlayerSettings.dat}: one compound per player UUID, the blocked
 * senders and the hidden global ids as string lists.
 */
public class PlayerData extends WorldSavedData {

    /**
     * Both the name of the file on disk and the key getPlayerData looks the data up by. Changing
     * it loses every player's saved settings.
     */
    private static final String DAT_FILE = "JMPlayerSettings";

    /**
     * Tag keys in each player's compound. Renaming one makes existing saves read that field as its
     * default (false, "" or an empty list).
     */
    private static final String DISPLAY_NAME = "displayName";
    private static final String HIDDEN_UNDERGROUND = "hiddenUnderground";
    private static final String VISIBLE = "visible";
    private static final String CHUNK_ENTITY = "chunkEntity";
    private static final String CHUNK_FULL = "chunkFull";
    private static final String CHUNK_BLOCK = "chunkBlock";
    private static final String CHUNK_INACCESSIBLE = "chunkInaccessible";
    private static final String BLOCKED_SENDERS = "blockedSenders";
    private static final String ACCEPT_SHARES = "acceptShares";
    private static final String CHAT_NOTIFICATIONS = "chatNotificationsEnabled";
    private static final String DISABLED_GLOBAL_WAYPOINTS = "disabledGlobalWaypointIds";
    private static final String DISABLED_GLOBAL_GROUPS = "disabledGlobalGroupIds";

    /**
     * Keyed by the player's UUID string.
     */
    private final Map<String, PlayerDTO> players = new HashMap<>();

    /**
     * getPlayerData passes this constructor as its factory, so it must keep taking no arguments.
     */
    public PlayerData() {
        super(DAT_FILE);
    }

    /**
     * The instance of the running server, from the overworld's saved data.
     */
    public static PlayerData getPlayerData() {
        // A null server here throws NullPointerException, so this is only usable while a server is
        // running.
        return Services.COMMON_SERVICE.getServer().func_241755_D_().func_217481_x()
                .func_215752_a(PlayerData::new, DAT_FILE);
    }

    /**
     * Every known player's settings.
     */
    public Collection<PlayerDTO> getAllPlayers() {
        // A live view of the map, not a copy. It reflects later additions, and a removal made
        // through it removes the player without marking the data dirty.
        return players.values();
    }

    /**
     * The player's settings, or null when the player is not known.
     */
    public PlayerDTO getNullable(UUID playerId) {
        // Unlike getPlayer, this never creates an entry or marks the data dirty.
        return players.get(playerId.toString());
    }

    /**
     * The player's settings, created with the defaults (and marked dirty) when the player is not
     * known.
     */
    public PlayerDTO getPlayer(UUID playerId) {
        PlayerDTO dto = players.get(playerId.toString());
        if (dto == null) {
            dto = new PlayerDTO(playerId.toString());
            players.put(dto.getUuid(), dto);
            // Marked dirty so the new default entry is written even if nothing else about the
            // player changes.
            func_76185_a();
        }
        return dto;
    }

    /**
     * The player's settings, created when unknown; the stored display name follows the player's.
     */
    public PlayerDTO getPlayer(ServerPlayerEntity player) {
        PlayerDTO dto = getPlayer(player.func_110124_au());
        String name = player.func_200200_C_().getString();
        // Only a changed name marks the data dirty, so repeated calls with the same name do not
        // force a save.
        if (!name.equals(dto.getDisplayName())) {
            dto.setDisplayName(name);
            func_76185_a();
        }
        return dto;
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // Cleared first so a load replaces the players held instead of merging into them.
        players.clear();
        // Every top-level key is taken as a player UUID string. The write below puts nothing else
        // at the top level.
        for (String uuid : nbt.func_150296_c()) {
            CompoundNBT tag = nbt.func_74775_l(uuid);
            // Missing fields read as false, "" or an empty list, so a compound with fewer keys
            // still loads.
            players.put(uuid, new PlayerDTO(uuid, tag.func_74779_i(DISPLAY_NAME),
                    tag.func_74767_n(HIDDEN_UNDERGROUND), tag.func_74767_n(VISIBLE),
                    tag.func_74767_n(CHUNK_ENTITY), tag.func_74767_n(CHUNK_FULL),
                    tag.func_74767_n(CHUNK_BLOCK), tag.func_74767_n(CHUNK_INACCESSIBLE),
                    NbtStrings.read(tag, BLOCKED_SENDERS), tag.func_74767_n(ACCEPT_SHARES),
                    tag.func_74767_n(CHAT_NOTIFICATIONS), NbtStrings.read(tag, DISABLED_GLOBAL_WAYPOINTS),
                    NbtStrings.read(tag, DISABLED_GLOBAL_GROUPS)));
        }
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT compound) {
        // Writes every known player, changed or not, each under the same UUID string the read uses
        // as its key.
        for (PlayerDTO dto : players.values()) {
            CompoundNBT tag = new CompoundNBT();
            tag.func_74778_a(DISPLAY_NAME, dto.getDisplayName());
            tag.func_74757_a(HIDDEN_UNDERGROUND, dto.isHiddenUnderground());
            tag.func_74757_a(VISIBLE, dto.isVisible());
            tag.func_74757_a(CHUNK_ENTITY, dto.isChunkEntity());
            tag.func_74757_a(CHUNK_FULL, dto.isChunkFull());
            tag.func_74757_a(CHUNK_BLOCK, dto.isChunkBlock());
            tag.func_74757_a(CHUNK_INACCESSIBLE, dto.isChunkInaccessible());
            tag.func_218657_a(BLOCKED_SENDERS, NbtStrings.write(dto.getBlockedSenders()));
            tag.func_74757_a(ACCEPT_SHARES, dto.isAcceptShares());
            tag.func_74757_a(CHAT_NOTIFICATIONS, dto.isChatNotificationsEnabled());
            tag.func_218657_a(DISABLED_GLOBAL_WAYPOINTS, NbtStrings.write(dto.getDisabledGlobalWaypointIds()));
            tag.func_218657_a(DISABLED_GLOBAL_GROUPS, NbtStrings.write(dto.getDisabledGlobalGroupIds()));
            compound.func_218657_a(dto.getUuid(), tag);
        }
        return compound;
    }
}
