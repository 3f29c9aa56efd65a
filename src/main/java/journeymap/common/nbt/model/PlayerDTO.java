/*
 * Holds one player's stored map settings: a display name, visibility flags, four chunk-view flags,
 * share and chat preferences, and sets of blocked senders and disabled global waypoint and group
 * ids. The constructors build on each other: each longer one delegates to the eight-argument one
 * and then fills in the extra collections, so older data that lacks those fields still gets
 * defaults. The sets change only through the add and remove methods and are handed out as
 * read-only views. The chunk-view queries combine a stored flag with a live server-admin check on
 * the player found from the stored uuid.
 */
package journeymap.common.nbt.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import journeymap.api.services.Services;
import journeymap.common.util.PermissionsManager;

import net.minecraft.entity.player.ServerPlayerEntity;

/**
 * Stores player related nbt data
 *
 */
public class PlayerDTO {

    /**
     * Kept as a string; the view methods parse it with UUID.fromString on every call, so it must
     * be in standard UUID form or those calls throw IllegalArgumentException.
     */
    private final String uuid;
    private String displayName;
    private boolean hiddenUnderground;
    private boolean visible;
    private boolean chunkEntity;
    private boolean chunkFull;
    private boolean chunkBlock;
    private boolean chunkInaccessible;
    /**
     * Filled by addBlockedSender; being a HashSet, adding the same sender twice keeps a single
     * entry.
     */
    private Set<String> blockedSenders = new HashSet<>();
    /**
     * These true defaults apply to every constructor that does not take these values, including
     * the one-argument and eight-argument ones.
     */
    private boolean acceptShares = true;
    private boolean chatNotificationsEnabled = true;
    /**
     * Created here rather than in a constructor because the thirteen-argument constructor adds
     * into these existing sets after it delegates.
     */
    private Set<String> disabledGlobalWaypointIds = new HashSet<>();
    private Set<String> disabledGlobalGroupIds = new HashSet<>();

    /**
     * Default constructor to set sane defaults on first run
     *
     * @param uuid
     */
    public PlayerDTO(String uuid) {
        // First-run defaults: empty display name, visible true, and hidden underground plus all
        // four chunk flags false.
        this(uuid, "", false, true, false, false, false, false);
    }

    /**
     * Loads in the values from nbt.
     *
     * @param uuid
     * @param hiddenUnderground
     * @param visible
     * @param chunkBlock
     * @param chunkEntity
     * @param chunkFull
     * @param chunkInaccessible
     */
    public PlayerDTO(String uuid, boolean hiddenUnderground, boolean visible, boolean chunkEntity, boolean chunkFull, boolean chunkBlock, boolean chunkInaccessible) {
        // Forwards with an empty display name; the chunk flags pass through in signature order:
        // entity, full, block, inaccessible.
        this(uuid, "", hiddenUnderground, visible, chunkEntity, chunkFull, chunkBlock, chunkInaccessible);
    }

    /**
     * Loads in the values from nbt.
     *
     * @param uuid
     * @param displayName
     * @param hiddenUnderground
     * @param visible
     * @param chunkEntity
     * @param chunkFull
     * @param chunkBlock
     * @param chunkInaccessible
     */
    public PlayerDTO(String uuid, String displayName, boolean hiddenUnderground, boolean visible, boolean chunkEntity, boolean chunkFull, boolean chunkBlock, boolean chunkInaccessible) {
        this.uuid = uuid;
        this.displayName = displayName;
        this.hiddenUnderground = hiddenUnderground;
        this.visible = visible;
        this.chunkEntity = chunkEntity;
        this.chunkFull = chunkFull;
        this.chunkBlock = chunkBlock;
        this.chunkInaccessible = chunkInaccessible;
    }

    /**
     * Loads in the values from nbt.
     *
     * @param uuid
     * @param displayName
     * @param hiddenUnderground
     * @param visible
     * @param chunkEntity
     * @param chunkFull
     * @param chunkBlock
     * @param chunkInaccessible
     * @param blockedSendersList
     * @param acceptShares
     * @param chatNotificationsEnabled
     */
    public PlayerDTO(String uuid, String displayName, boolean hiddenUnderground, boolean visible, boolean chunkEntity, boolean chunkFull, boolean chunkBlock, boolean chunkInaccessible, List<String> blockedSendersList, boolean acceptShares, boolean chatNotificationsEnabled) {
        this(uuid, displayName, hiddenUnderground, visible, chunkEntity, chunkFull, chunkBlock, chunkInaccessible);
        // Replaces the empty field set with a copy of the list, so duplicates collapse and later
        // edits to the caller's list do not reach this object; a null list throws
        // NullPointerException.
        this.blockedSenders = new HashSet<>(blockedSendersList);
        this.acceptShares = acceptShares;
        this.chatNotificationsEnabled = chatNotificationsEnabled;
    }

    /**
     * Loads in the values from nbt.
     *
     * @param uuid
     * @param displayName
     * @param hiddenUnderground
     * @param visible
     * @param chunkEntity
     * @param chunkFull
     * @param chunkBlock
     * @param chunkInaccessible
     * @param blockedSendersList
     * @param acceptShares
     * @param chatNotificationsEnabled
     * @param disabledGlobalWaypointIdsList
     * @param disabledGlobalGroupIdsList
     */
    public PlayerDTO(String uuid, String displayName, boolean hiddenUnderground, boolean visible, boolean chunkEntity, boolean chunkFull, boolean chunkBlock, boolean chunkInaccessible, List<String> blockedSendersList, boolean acceptShares, boolean chatNotificationsEnabled, List<String> disabledGlobalWaypointIdsList, List<String> disabledGlobalGroupIdsList) {
        this(uuid, displayName, hiddenUnderground, visible, chunkEntity, chunkFull, chunkBlock, chunkInaccessible, blockedSendersList, acceptShares, chatNotificationsEnabled);
        // Adds into the sets made by the field initializers; the delegated constructors leave them
        // untouched, so they start empty here.
        this.disabledGlobalWaypointIds.addAll(disabledGlobalWaypointIdsList);
        this.disabledGlobalGroupIds.addAll(disabledGlobalGroupIdsList);
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isHiddenUnderground() {
        return hiddenUnderground;
    }

    public void setHiddenUnderground(boolean hiddenUnderground) {
        this.hiddenUnderground = hiddenUnderground;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isChunkEntity() {
        return chunkEntity;
    }

    public void setChunkEntity(boolean chunkEntity) {
        this.chunkEntity = chunkEntity;
    }

    public boolean isChunkFull() {
        return chunkFull;
    }

    public void setChunkFull(boolean chunkFull) {
        this.chunkFull = chunkFull;
    }

    public boolean isChunkBlock() {
        return chunkBlock;
    }

    public void setChunkBlock(boolean chunkBlock) {
        this.chunkBlock = chunkBlock;
    }

    public boolean isChunkInaccessible() {
        return chunkInaccessible;
    }

    public void setChunkInaccessible(boolean chunkInaccessible) {
        this.chunkInaccessible = chunkInaccessible;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Set<String> getBlockedSenders() {
        // Read-only view: callers see later additions and removals, but must change it through
        // addBlockedSender and removeBlockedSender, since writing to the view throws
        // UnsupportedOperationException.
        return Collections.unmodifiableSet(blockedSenders);
    }

    public void addBlockedSender(String uuid) {
        this.blockedSenders.add(uuid);
    }

    public void removeBlockedSender(String uuid) {
        this.blockedSenders.remove(uuid);
    }

    public boolean isAcceptShares() {
        return acceptShares;
    }

    public void setAcceptShares(boolean accept) {
        this.acceptShares = accept;
    }

    public boolean isChatNotificationsEnabled() {
        return this.chatNotificationsEnabled;
    }

    public void setChatNotificationsEnabled(boolean enabled) {
        this.chatNotificationsEnabled = enabled;
    }

    public Set<String> getDisabledGlobalWaypointIds() {
        // Same read-only view pattern as getBlockedSenders; change it only through the add and
        // remove methods below.
        return Collections.unmodifiableSet(this.disabledGlobalWaypointIds);
    }

    public Set<String> getDisabledGlobalGroupIds() {
        return Collections.unmodifiableSet(this.disabledGlobalGroupIds);
    }

    public void addDisabledGlobalWaypointId(String id) {
        this.disabledGlobalWaypointIds.add(id);
    }

    public void removeDisabledGlobalWaypointId(String id) {
        this.disabledGlobalWaypointIds.remove(id);
    }

    public void addDisabledGlobalGroupId(String id) {
        this.disabledGlobalGroupIds.add(id);
    }

    public void removeDisabledGlobalGroupId(String id) {
        this.disabledGlobalGroupIds.remove(id);
    }

    /**
     * True only when the stored flag is set and the player resolved from uuid passes
     * canServerAdmin; because && short-circuits, the permission check is skipped when the flag is
     * false, though the player lookup always runs first. Example: chunkEntity true but a non-admin
     * player gives false.
     */
    public boolean viewChunkEntity() {
        ServerPlayerEntity player = Services.COMMON_SERVICE.getServer().func_184103_al().func_177451_a(UUID.fromString(this.uuid));
        return this.chunkEntity && PermissionsManager.getInstance().canServerAdmin(player);
    }

    /**
     * Same rule as viewChunkEntity, applied to the chunkFull flag.
     */
    public boolean viewChunkFull() {
        ServerPlayerEntity player = Services.COMMON_SERVICE.getServer().func_184103_al().func_177451_a(UUID.fromString(this.uuid));
        return this.chunkFull && PermissionsManager.getInstance().canServerAdmin(player);
    }

    /**
     * Same rule as viewChunkEntity, applied to the chunkBlock flag.
     */
    public boolean viewChunkBlock() {
        ServerPlayerEntity player = Services.COMMON_SERVICE.getServer().func_184103_al().func_177451_a(UUID.fromString(this.uuid));
        return this.chunkBlock && PermissionsManager.getInstance().canServerAdmin(player);
    }

    /**
     * Same rule as viewChunkEntity, applied to the chunkInaccessible flag.
     */
    public boolean viewChunkInaccessible() {
        ServerPlayerEntity player = Services.COMMON_SERVICE.getServer().func_184103_al().func_177451_a(UUID.fromString(this.uuid));
        return this.chunkInaccessible && PermissionsManager.getInstance().canServerAdmin(player);
    }
}
