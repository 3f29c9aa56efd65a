/*
 * Serves server-side waypoint traffic. Scope requests send a client the groups and waypoints of
 * its own record, another user's record, the global store, or its pending shares. Create, update,
 * delete and transfer requests change those stores. Other requests toggle per-player visibility of
 * global entries or handle sharing and its settings. Requests are checked against admin and
 * global-only permissions and posted as cancellable events. Changes go to GlobalWaypointData or a
 * PlayerWaypointData record, are answered with a success or failure packet, then pushed to
 * affected online clients. The last scope type each player requested decides whether global
 * broadcasts send the raw or the per-player filtered set, and codecs move objects to and from NBT
 * tags in both directions.
 */
package journeymap.common.network.handler;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import journeymap.api.services.EventBus;
import journeymap.api.services.Services;
import journeymap.api.v2.common.event.common.WaypointEvent;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.event.common.WaypointGroupTransferEvent;
import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.server.event.GlobalWaypointEvent;
import journeymap.api.v2.server.event.GlobalWaypointGroupEvent;
import journeymap.api.v2.server.event.WaypointPendingActionEvent;
import journeymap.api.v2.server.event.WaypointShareSubmitEvent;
import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.nbt.GlobalWaypointData;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.PlayerWaypointData;
import journeymap.common.nbt.model.PendingWaypointDTO;
import journeymap.common.nbt.model.PlayerDTO;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.network.dispatch.NetworkDispatcher;
import journeymap.common.network.packets.GlobalWaypointVisibilityPacket;
import journeymap.common.network.packets.WaypointCrudRequestPacket;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointSettingsUpdatePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudAction;
import journeymap.common.network.packets.crud.WaypointCrudActionType;
import journeymap.common.network.packets.share.WaypointShareOperation;
import journeymap.common.util.PermissionsManager;
import journeymap.common.waypoint.WaypointFixer;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;

/**
 * Holds no stored waypoint data of its own: every read and write goes through the
 * GlobalWaypointData, PlayerWaypointData and PlayerData accessors, and the only instance state is
 * the active-scope map below.
 */
public class ServerWaypointHandler
{
    /**
     * Maps a player's UUID to the scope type of the last scope request that passed the permission
     * check in onScopeRequest; broadcastGlobalScope reads it to pick between the raw and the
     * filtered global set. A concurrent map is used so reads and writes from different callers
     * don't need extra locking.
     */
    private final Map<UUID, String> playerActiveScopes = new ConcurrentHashMap<>();

    /**
     * Public packet entry; the permission check and all scope handling live in the private
     * overload, which is also reused internally to resend scopes after edits.
     */
    public void onScopeRequest(ServerPlayerEntity sender, WaypointScopeRequestPacket packet)
    {
        onScopeRequest(sender, packet.getScopeType(), packet.getScopeUserId());
    }

    /**
     * Sends the global set filtered by the receiving player's own disabled lists, i.e. the
     * perspective is the receiver itself.
     */
    public void sendGlobalScopeToPlayer(ServerPlayerEntity player)
    {
        sendGlobalScopeToPlayer(player, player.func_110124_au());
    }

    /**
     * Builds the filtered global view: only groups whose isEnabled is true and waypoints whose
     * settings are enabled are encoded. Entries the perspective player has disabled are still
     * sent, but with settings.enable forced to false in their tag. Passing another player's UUID
     * as perspective lets an admin see the set as that player does. Example: a waypoint with guid
     * "a" listed in the perspective's disabled waypoint ids arrives with enable=false, while one
     * not listed keeps its stored settings.
     */
    public void sendGlobalScopeToPlayer(ServerPlayerEntity receiver, UUID perspectiveUuid)
    {
        // The singleplayer host is never sent the global scope; this holds for both the filtered
        // and the raw variant.
        if (isSingleplayerHost(receiver)) return;

        // Runs before reading the store so the default global group exists, and carries its name
        // and description keys, before anything is encoded.
        ensureDefaultGlobalGroup();

        GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
        // Globally disabled groups and waypoints are dropped here, so no non-GLOBAL viewer ever
        // receives them; only sendRawGlobalScopeToPlayer includes them.
        List<WaypointGroupImpl> enabledGroups = global.getGroups().values().stream()
            .filter(WaypointGroupImpl::isEnabled)
            .collect(Collectors.toList());
        List<WaypointImpl> enabledWaypoints = global.getWaypoints().values().stream()
            .filter(wp -> wp.getSettings().isEnabled())
            .collect(Collectors.toList());

        // Each call produces freshly encoded tags, so the per-player edits below touch only these
        // copies and never the stored objects.
        List<CompoundNBT> groupTags     = encodeGroups(enabledGroups);
        List<CompoundNBT> waypointTags  = encodeWaypoints(enabledWaypoints);

        // When both lists are empty no packet is sent at all, so the client receives no GLOBAL
        // response in that case.
        if (!groupTags.isEmpty() || !waypointTags.isEmpty())
        {
            // getNullable does not create a player entry; a perspective with no entry gets the
            // tags unchanged.
            PlayerDTO playerDto = PlayerData.getPlayerData().getNullable(perspectiveUuid);
            if (playerDto != null)
            {
                Set<String> disabledWpIds = playerDto.getDisabledGlobalWaypointIds();
                Set<String> disabledGrIds = playerDto.getDisabledGlobalGroupIds();
                for (CompoundNBT tag : waypointTags)
                {
                    if (disabledWpIds.contains(tag.func_74779_i("guid")))
                    {
                        // The settings compound is read, changed and written back under the same
                        // key so the tag carries the change whether or not the fetched compound
                        // was already attached to it.
                        CompoundNBT settings = tag.func_74775_l("settings");
                        settings.func_74757_a("enable", false);
                        tag.func_218657_a("settings", settings);
                    }
                }
                for (CompoundNBT tag : groupTags)
                {
                    if (disabledGrIds.contains(tag.func_74779_i("guid")))
                    {
                        // Same treatment as waypoints: a disabled group keeps its tag but has
                        // settings.enable set to false.
                        CompoundNBT settings = tag.func_74775_l("settings");
                        settings.func_74757_a("enable", false);
                        tag.func_218657_a("settings", settings);
                    }
                }
            }
            // GLOBAL responses always carry an empty scope user id.
            Journeymap.getInstance().getDispatcher()
                .sendWaypointScopeResponse(receiver, "GLOBAL", "", groupTags, waypointTags);
        }
    }

    /**
     * Sends every global group and waypoint, including globally disabled ones, with no per-player
     * filtering and even when both lists are empty. Only broadcastGlobalScope calls it, for
     * players whose active scope is GLOBAL, which onScopeRequest stores only after canServerAdmin
     * passed.
     */
    private void sendRawGlobalScopeToPlayer(ServerPlayerEntity receiver)
    {
        if (isSingleplayerHost(receiver)) return;

        ensureDefaultGlobalGroup();

        GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
        List<CompoundNBT> groupTags    = encodeGroups(global.getGroups().values());
        List<CompoundNBT> waypointTags = encodeWaypoints(global.getWaypoints().values());
        Journeymap.getInstance().getDispatcher()
            .sendWaypointScopeResponse(receiver, "GLOBAL", "", groupTags, waypointTags);
    }


    /**
     * Resends the global set to each online player that has a PlayerData entry, choosing the raw
     * set for those currently viewing the GLOBAL scope and the filtered set for everyone else.
     * Used after group saves, group deletes and transfers in the global store.
     */
    public void broadcastGlobalScope()
    {
        for (ServerPlayerEntity player : Services.COMMON_SERVICE.getServer().func_184103_al().func_181057_v())
        {
            if (PlayerData.getPlayerData().getNullable(player.func_110124_au()) == null) continue;

            String activeScope = playerActiveScopes.get(player.func_110124_au());

            if ("GLOBAL".equals(activeScope))
            {
                sendRawGlobalScopeToPlayer(player);
            }
            else
            {
                sendGlobalScopeToPlayer(player);
            }
        }
    }

    /**
     * Keeps the built-in default global group present and labelled with translation keys. A
     * missing group is created; a stored name of exactly "Global" is replaced with the key; a null
     * or empty description is filled in. The group is written back only when one of these changed
     * it. Example: an existing group named "Global" with description "x" gets the key name, keeps
     * "x", and is saved once.
     */
    private void ensureDefaultGlobalGroup()
    {
        final String DEFAULT_ID = "journeymap_global_default";
        GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
        WaypointGroupImpl defaultGlobal = global.getGroups().get(DEFAULT_ID);
        boolean dirty = false;
        if (defaultGlobal == null) {
            defaultGlobal = new WaypointGroupImpl("journeymap", "jm.waypoint.groups.global.name", DEFAULT_ID);
            dirty = true;
        } else if ("Global".equals(defaultGlobal.getName())) {
            defaultGlobal.setName("jm.waypoint.groups.global.name");
            dirty = true;
        }
        if (defaultGlobal.getDescription() == null || defaultGlobal.getDescription().isEmpty()) {
            defaultGlobal.setDescription("jm.waypoint.groups.global.description");
            dirty = true;
        }
        if (dirty) global.putGroup(defaultGlobal);
    }

    /**
     * True only when the server reports the flag tested by func_71264_H and the name from
     * func_71214_G equals the receiver's profile name, ignoring case. A null server or null name
     * yields false, so the caller goes on sending.
     */
    private static boolean isSingleplayerHost(ServerPlayerEntity receiver)
    {
        MinecraftServer server = Services.COMMON_SERVICE.getServer();
        if (server != null && server.func_71264_H())
        {
            String hostName = server.func_71214_G();
            return hostName != null && hostName.equalsIgnoreCase(receiver.func_146103_bH().getName());
        }
        return false;
    }

    /**
     * Pushes one saved, transferred or deleted entry to the clients that can see it. GLOBAL goes
     * to every online player with a PlayerData entry. USER with an id goes to the editing sender
     * under the USER scope, then to the record owner, if online, as SELF. Any other scope goes
     * back to the sender as SELF. Save and transfer actions push an encoded tag; all other actions
     * push a delete by guid.
     */
    private void distributeWaypointChange(ServerPlayerEntity sender, WaypointCrudAction action, String scopeType, String scopeUserId)
    {
        // A null user id is normalised to empty so the USER test below can call isEmpty and falls
        // through to the self branch.
        scopeUserId = scopeUserId == null ? "" : scopeUserId;
        NetworkDispatcher dispatcher = Journeymap.getInstance().getDispatcher();

        // SaveWaypoints is not counted as an upsert; its handler uses distributeWaypointsBulk
        // instead, so it does not come through here from the handlers shown.
        boolean isUpsert = action instanceof WaypointCrudAction.SaveWaypoint
                        || action instanceof WaypointCrudAction.SaveGroup
                        || action instanceof WaypointCrudAction.TransferWaypoint;

        if ("GLOBAL".equals(scopeType))
        {
            for (ServerPlayerEntity player : Services.COMMON_SERVICE.getServer().func_184103_al().func_181057_v())
            {
                if (PlayerData.getPlayerData().getNullable(player.func_110124_au()) == null) continue;

                if (isUpsert)
                {
                    // The tag is looked up once per player; a null result, from a missing waypoint
                    // or a failed encode, skips that player without sending anything.
                    CompoundNBT wpTag = lookupWaypointTagForGlobal(action);
                    if (wpTag != null)
                        dispatcher.sendWaypointPush(player, scopeType, scopeUserId, Collections.singletonList(wpTag));
                }
                else
                {
                    // Delete actions send the guid taken from the action; for DeleteGroup this is
                    // the group's guid.
                    dispatcher.sendWaypointDelete(player, scopeType, scopeUserId,
                        Collections.singletonList(getGuidFromAction(action)));
                }
            }
        }
        else if ("USER".equals(scopeType) && !scopeUserId.isEmpty())
        {
            if (isUpsert)
            {
                CompoundNBT wpTag = lookupWaypointTagForUser(action, scopeUserId);
                if (wpTag != null)
                    dispatcher.sendWaypointPush(sender, scopeType, scopeUserId, Collections.singletonList(wpTag));
            }
            else
            {
                dispatcher.sendWaypointDelete(sender, scopeType, scopeUserId,
                    Collections.singletonList(getGuidFromAction(action)));
            }

            // UUID.fromString throws IllegalArgumentException for a malformed id; it is swallowed,
            // so the sender still got its copy above and only the owner's push is skipped.
            try
            {
                ServerPlayerEntity targetPlayer = Services.COMMON_SERVICE.getServer()
                    .func_184103_al().func_177451_a(UUID.fromString(scopeUserId));
                if (targetPlayer != null)
                {
                    if (isUpsert)
                    {
                        // The owner receives the same content as the sender, but under the SELF
                        // scope, because to that player it is their own record.
                        CompoundNBT wpTag = lookupWaypointTagForUser(action, scopeUserId);
                        if (wpTag != null)
                            dispatcher.sendWaypointPush(targetPlayer, "SELF", "", Collections.singletonList(wpTag));
                    }
                    else
                    {
                        dispatcher.sendWaypointDelete(targetPlayer, "SELF", "",
                            Collections.singletonList(getGuidFromAction(action)));
                    }
                }
            }
            catch (IllegalArgumentException ignored) {}
        }
        else
        {
            if (isUpsert)
            {
                CompoundNBT wpTag = lookupWaypointTagForSelf(action, sender);
                if (wpTag != null)
                    dispatcher.sendWaypointPush(sender, "SELF", "", Collections.singletonList(wpTag));
            }
            else
            {
                dispatcher.sendWaypointDelete(sender, "SELF", "",
                    Collections.singletonList(getGuidFromAction(action)));
            }
        }
    }

    /**
     * Bulk counterpart of distributeWaypointChange for SaveWaypoints: the same three routes, but
     * the caller's list of accepted tags is sent as-is in a single push per recipient and there is
     * no delete case.
     */
    private void distributeWaypointsBulk(ServerPlayerEntity sender, List<CompoundNBT> tags, String scopeType, String scopeUserId)
    {
        scopeUserId = scopeUserId == null ? "" : scopeUserId;
        NetworkDispatcher dispatcher = Journeymap.getInstance().getDispatcher();

        if ("GLOBAL".equals(scopeType))
        {
            for (ServerPlayerEntity player : Services.COMMON_SERVICE.getServer().func_184103_al().func_181057_v())
            {
                if (PlayerData.getPlayerData().getNullable(player.func_110124_au()) == null) continue;
                dispatcher.sendWaypointPush(player, scopeType, scopeUserId, tags);
            }
        }
        else if ("USER".equals(scopeType) && !scopeUserId.isEmpty())
        {
            dispatcher.sendWaypointPush(sender, scopeType, scopeUserId, tags);

            try
            {
                // A malformed user id is ignored here as in the single-entry path, so only the
                // owner's copy is lost.
                ServerPlayerEntity targetPlayer = Services.COMMON_SERVICE.getServer().func_184103_al().func_177451_a(UUID.fromString(scopeUserId));
                if (targetPlayer != null)
                    dispatcher.sendWaypointPush(targetPlayer, "SELF", "", tags);
            }
            catch (IllegalArgumentException ignored) {}
        }
        else
        {
            dispatcher.sendWaypointPush(sender, "SELF", "", tags);
        }
    }

    /**
     * Returns the guid carried by delete and transfer actions. Save actions carry NBT instead of a
     * guid, so they map to an empty string. Any other action type throws IllegalStateException.
     */
    private static String getGuidFromAction(WaypointCrudAction action)
    {
        if (action instanceof WaypointCrudAction.DeleteWaypoint) {
            return ((WaypointCrudAction.DeleteWaypoint) action).guid();
        }
    
        if (action instanceof WaypointCrudAction.DeleteGroup) {
            return ((WaypointCrudAction.DeleteGroup) action).guid();
        }
    
        if (action instanceof WaypointCrudAction.TransferWaypoint) {
            return ((WaypointCrudAction.TransferWaypoint) action).guid();
        }

        if (action instanceof WaypointCrudAction.SaveWaypoint) {
            return "";
        }

        if (action instanceof WaypointCrudAction.SaveWaypoints) {
            return "";
        }

        if (action instanceof WaypointCrudAction.SaveGroup) {
            return "";
        }
    
        throw new IllegalStateException("Unexpected WaypointCrudAction: " + action);
    }

    /**
     * For SaveWaypoint the submitted NBT is returned unchanged rather than re-encoded from the
     * store. Other actions look the guid up in the global store and encode the stored waypoint.
     * For a transfer this runs after setGroupId, so the pushed tag carries the new group. The
     * result is null when the guid is absent or encoding fails.
     */
    private CompoundNBT lookupWaypointTagForGlobal(WaypointCrudAction action)
    {
        if (action instanceof WaypointCrudAction.SaveWaypoint) {
            return ((WaypointCrudAction.SaveWaypoint) action).nbt();
        }

        String guid = getGuidFromAction(action);
        WaypointImpl wp = GlobalWaypointData.getGlobalWaypointData().getWaypoints().get(guid);
        return wp == null ? null : encodeWaypoint(wp);
    }

    /**
     * Same lookup as the global variant, but against the record stored under the given user id
     * string.
     */
    private CompoundNBT lookupWaypointTagForUser(WaypointCrudAction action, String userId)
    {
        if (action instanceof WaypointCrudAction.SaveWaypoint)
        {
            return ((WaypointCrudAction.SaveWaypoint) action).nbt();
        }

        String guid = getGuidFromAction(action);
        ServerWaypointPlayerRecord record = PlayerWaypointData.getPlayerWaypointData().getRecord(userId);
        WaypointImpl wp = record.getWaypoints().get(guid);
        return wp == null ? null : encodeWaypoint(wp);
    }

    /**
     * Same lookup against the sender's own record, fetched through the player-based getRecord
     * overload.
     */
    private CompoundNBT lookupWaypointTagForSelf(WaypointCrudAction action, ServerPlayerEntity sender)
    {
        if (action instanceof WaypointCrudAction.SaveWaypoint)
        {
            return ((WaypointCrudAction.SaveWaypoint) action).nbt();
        }

        String guid = getGuidFromAction(action);
        ServerWaypointPlayerRecord record = PlayerWaypointData.getPlayerWaypointData().getRecord(sender);
        WaypointImpl wp = record.getWaypoints().get(guid);
        return wp == null ? null : encodeWaypoint(wp);
    }

    /**
     * Encoding errors are dropped and produce null; a successful result is cast to CompoundNBT, so
     * the codec must encode a waypoint as a compound.
     */
    private CompoundNBT encodeWaypoint(WaypointImpl wp)
    {
        DataResult<INBT> result = WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(NBTDynamicOps.field_210820_a, wp);
        return result.result()
            .map(t -> (CompoundNBT) t)
            .orElse(null);
    }

    /**
     * Answers a scope request. GLOBAL, and USER with a non-empty id, are admin scopes; a non-admin
     * asking for one gets a warning in the log and an empty response for that scope, and its
     * active scope is left as it was. Otherwise the active scope is recorded and the matching
     * lists are built and sent. SELF and admin USER requests are then followed by a global-scope
     * send. scopeUserId must be non-null whenever scopeType is USER, since isEmpty is called on
     * it.
     */
    private void onScopeRequest(ServerPlayerEntity sender, String scopeType, String scopeUserId)
    {
        boolean isAdminScope = "GLOBAL".equals(scopeType)
            || ("USER".equals(scopeType) && !scopeUserId.isEmpty());
        if (isAdminScope && !PermissionsManager.getInstance().canServerAdmin(sender))
        {
            Journeymap.getLogger().warn(
                "onScopeRequest: rejected non-admin {} scope request from {} (userId='{}')",
                scopeType,
                sender.func_200200_C_().getString(),
                scopeUserId);
            Journeymap.getInstance().getDispatcher().sendWaypointScopeResponse(
                sender, scopeType, scopeUserId,
                new ArrayList<>(), new ArrayList<>());
            return;
        }

        // Recorded for every accepted request, including PENDING and any unrecognised type, so a
        // later broadcast sends the filtered set unless the last accepted request was GLOBAL.
        playerActiveScopes.put(sender.func_110124_au(), scopeType);

        List<CompoundNBT> groupTags;
        List<CompoundNBT> waypointTags;

        if ("GLOBAL".equals(scopeType))
        {
            // Makes sure the default group exists before the admin editor receives the raw global
            // lists.
            ensureDefaultGlobalGroup();
            GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
            groupTags     = encodeGroups(global.getGroups().values());
            waypointTags  = encodeWaypoints(global.getWaypoints().values());
        }
        else if ("USER".equals(scopeType) && !scopeUserId.isEmpty())
        {
            PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
            try
            {
                // Parsing and reprinting the id normalises its form before lookup: an id written
                // with uppercase hex letters is looked up under the lowercase text that
                // UUID.toString produces. A malformed id is caught below and answered with empty
                // lists.
                UUID targetUuid = UUID.fromString(scopeUserId);
                ServerWaypointPlayerRecord record = data.getRecord(targetUuid.toString());
                groupTags    = encodeGroups(record.getGroups().values());
                waypointTags = encodeWaypoints(record.getWaypoints().values());
            }
            catch (IllegalArgumentException e)
            {
                Journeymap.getLogger().warn(
                    "onScopeRequest: invalid USER scope userId '{}'", scopeUserId);
                groupTags    = new ArrayList<>();
                waypointTags = new ArrayList<>();
            }
        }
        else if ("PENDING".equals(scopeType))
        {
            // PENDING always reads the sender's own record; the user id in the request is not used
            // for the lookup.
            ServerWaypointPlayerRecord record = PlayerWaypointData.getPlayerWaypointData().getRecord(sender);
            groupTags = new ArrayList<>();
            List<CompoundNBT> pendingTags = new ArrayList<>();
            // Each pending waypoint is encoded and tagged with the sending player's name and UUID
            // so the client can show where it came from; one that fails to encode is logged and
            // left out. The group list stays empty for this scope.
            for (PendingWaypointDTO dto : record.getPendingWaypoints().values())
            {
                DataResult<INBT> result =
                    WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(NBTDynamicOps.field_210820_a, dto.waypoint());
                result.result()
                    .ifPresent(tag -> {
                        CompoundNBT wpTag = (CompoundNBT) tag;
                        wpTag.func_74778_a("pendingFrom", dto.fromPlayerName());
                        wpTag.func_74778_a("pendingFromUuid", dto.fromPlayerUuid());
                        pendingTags.add(wpTag);
                    });
                result.error()
                    .ifPresent(err -> Journeymap.getLogger().warn(
                        "onScopeRequest: could not encode pending waypoint {}: {}",
                        dto.getGuid(), err.message()));
            }
            waypointTags = pendingTags;
        }
        else
        {
            // Any other scope, SELF included, is served from the sender's own record. Under
            // global-waypoints-only the sender gets empty lists instead.
            if (PermissionsManager.getInstance().isGlobalWaypointsOnly(sender))
            {
                groupTags    = new ArrayList<>();
                waypointTags = new ArrayList<>();
            }
            else
            {
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(sender);
                groupTags    = encodeGroups(record.getGroups().values());
                waypointTags = encodeWaypoints(record.getWaypoints().values());
            }
        }

        Journeymap.getInstance().getDispatcher()
            .sendWaypointScopeResponse(sender, scopeType, scopeUserId, groupTags, waypointTags);

        // After a SELF response the player also gets the filtered global set from its own
        // perspective. After a USER response an admin gets the global set as the viewed user sees
        // it. Example: an admin sending USER with an empty id passes the admin check here,
        // UUID.fromString("") throws, and the admin gets its own filtered view instead.
        if ("SELF".equals(scopeType))
        {
            sendGlobalScopeToPlayer(sender);
        }
        else if ("USER".equals(scopeType) && PermissionsManager.getInstance().canServerAdmin(sender))
        {
            try
            {
                sendGlobalScopeToPlayer(sender, UUID.fromString(scopeUserId));
            }
            catch (IllegalArgumentException ignored)
            {
                sendGlobalScopeToPlayer(sender);
            }
        }
    }

    /**
     * Routes a create, update, delete or transfer request to the handler for its action type,
     * after the global-only gate below.
     */
    public void onCrudRequest(ServerPlayerEntity sender, WaypointCrudRequestPacket packet)
    {
        WaypointCrudAction action = packet.getAction();
        String scopeType   = packet.getScopeType();
        String scopeUserId = packet.getScopeUserId();

        // Edits that the handlers below route to the sender's own record (any scope but GLOBAL
        // and USER with an id) are refused under global-waypoints-only. The refusal is only
        // logged at debug level, and the client gets no failure reply.
        if (!"GLOBAL".equals(scopeType) && !("USER".equals(scopeType) && !scopeUserId.isEmpty()))
        {
            if (PermissionsManager.getInstance().isGlobalWaypointsOnly(sender))
            {
                Journeymap.getLogger().debug(
                    "onCrudRequest: rejected {} for {} - globalWaypointsOnly active",
                    action.type(), sender.func_200200_C_().getString());
                return;
            }
        }

        // Each handler catches its own exceptions and replies with a failure, but an unknown
        // action type throws IllegalStateException out of this method uncaught.
        if (action instanceof WaypointCrudAction.SaveWaypoint)
        {
            handleSaveWaypoint(sender, scopeType, scopeUserId, (WaypointCrudAction.SaveWaypoint) action);
        }
        else if (action instanceof WaypointCrudAction.SaveWaypoints)
        {
            handleSaveWaypoints(sender, scopeType, scopeUserId, (WaypointCrudAction.SaveWaypoints) action);
        }
        else if (action instanceof WaypointCrudAction.DeleteWaypoint)
        {
            handleDeleteWaypoint(sender, scopeType, scopeUserId, (WaypointCrudAction.DeleteWaypoint) action);
        }
        else if (action instanceof WaypointCrudAction.SaveGroup) 
        {
            handleSaveGroup(sender, scopeType, scopeUserId, (WaypointCrudAction.SaveGroup) action);
        }
        else if (action instanceof WaypointCrudAction.DeleteGroup)
        {
            handleDeleteGroup(sender, scopeType, scopeUserId, (WaypointCrudAction.DeleteGroup) action);
        }
        else if (action instanceof WaypointCrudAction.TransferWaypoint)
        {
            handleTransferWaypoint(sender, scopeType, scopeUserId, (WaypointCrudAction.TransferWaypoint) action);
        }
        else
        {
            throw new IllegalStateException("Unexpected WaypointCrudAction: " + action);
        }
    }

    /**
     * Saves one waypoint. The NBT is decoded before the scope is checked. GLOBAL and USER scopes
     * require admin: requireAdmin throws, and the outer catch turns that into a failure reply
     * carrying the exception message. A decode failure or a cancelled event yields a "rejected"
     * failure and no change. On success the submitted NBT is echoed back and the change is pushed
     * through distributeWaypointChange.
     */
    private void handleSaveWaypoint(ServerPlayerEntity sender, String scopeType, String scopeUserId, WaypointCrudAction.SaveWaypoint s)
    {
        try
        {
            CompoundNBT nbt = s.nbt();
            WaypointImpl wp = decodeWaypoint(nbt);
            boolean applied;
            if ("GLOBAL".equals(scopeType))
            {
                requireAdmin(sender);
                GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
                if (wp == null) {
                    Journeymap.getLogger().warn("GLOBAL save: failed to decode waypoint NBT");
                    applied = false;
                } else {
                    // Whether the guid is already stored decides between a CREATE and an UPDATE
                    // context for the event; the same test is used in every scope.
                    boolean isNew = !global.getWaypoints().containsKey(wp.getGuid());
                    GlobalWaypointEvent event = new GlobalWaypointEvent(wp, isNew ? GlobalWaypointEvent.Context.CREATE : GlobalWaypointEvent.Context.UPDATE);
                    EventBus.post(event);
                    if (event.isCancelled()) {
                        applied = false;
                    } else {
                        // The global branch stores through putWaypoint only, whereas the record
                        // branches below also call saveRecord after changing the record.
                        global.putWaypoint(wp);
                        applied = true;
                    }
                }
            }
            else if ("USER".equals(scopeType) && !scopeUserId.isEmpty())
            {
                requireAdmin(sender);
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(scopeUserId);
                if (wp == null) {
                    Journeymap.getLogger().warn("USER save: failed to decode waypoint NBT");
                    applied = false;
                } else {
                    boolean isNew = !record.getWaypoints().containsKey(wp.getGuid());
                    // fireWaypointSaveEvent skips the event for a new waypoint in the death group,
                    // so such saves cannot be cancelled by listeners.
                    if (!fireWaypointSaveEvent(wp, isNew)) {
                        applied = false;
                    } else {
                        record.putWaypoint(wp);
                        data.saveRecord(record);
                        applied = true;
                    }
                }
            }
            else
            {
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(sender);
                if (wp == null) {
                    Journeymap.getLogger().warn("SELF save: failed to decode waypoint NBT");
                    applied = false;
                } else {
                    boolean isNew = !record.getWaypoints().containsKey(wp.getGuid());
                    if (!fireWaypointSaveEvent(wp, isNew)) {
                        applied = false;
                    } else {
                        record.putWaypoint(wp);
                        data.saveRecord(record);
                        applied = true;
                    }
                }
            }
            // Decode failures and cancelled events reach the client as the same "rejected" reason;
            // only the log tells them apart.
            if (!applied) {
                Journeymap.getInstance().getDispatcher().sendCrudFailure(sender, WaypointCrudActionType.SAVE_WAYPOINT, scopeType, "rejected");
                return;
            }

            // The reply echoes the NBT the client sent, not a re-encoding of the stored waypoint.
            Journeymap.getInstance().getDispatcher()
            .sendCrudSaveSuccess(sender, WaypointCrudActionType.SAVE_WAYPOINT, scopeType, nbt);

            distributeWaypointChange(sender, s, scopeType, scopeUserId);
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Waypoint CRUD SAVE_WAYPOINT failed for {} scope={}: {}",
                sender.func_200200_C_().getString(), scopeType, e.getMessage(), e);
            Journeymap.getInstance().getDispatcher()
            .sendCrudFailure(sender, WaypointCrudActionType.SAVE_WAYPOINT, scopeType, e.getMessage());
        }
    }

    /**
     * Saves several waypoints in one request. Each tag is handled on its own: one that fails to
     * decode or whose event is cancelled is skipped silently. Only if none is accepted does the
     * client get a "rejected" failure. Example: three tags, one undecodable and one cancelled,
     * store one waypoint, send a success and push a single tag. In the global branch an exception
     * part-way through leaves earlier waypoints already put while a failure is reported.
     */
    private void handleSaveWaypoints(ServerPlayerEntity sender, String scopeType, String scopeUserId, WaypointCrudAction.SaveWaypoints s)
    {
        try
        {
            List<CompoundNBT> savedTags = new ArrayList<>();
            if ("GLOBAL".equals(scopeType))
            {
                requireAdmin(sender);
                GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
                for (CompoundNBT nbt : s.nbts()) {
                    WaypointImpl wp = decodeWaypoint(nbt);
                    if (wp == null) continue;
                    boolean isNew = !global.getWaypoints().containsKey(wp.getGuid());
                    GlobalWaypointEvent event = new GlobalWaypointEvent(wp, isNew ? GlobalWaypointEvent.Context.CREATE : GlobalWaypointEvent.Context.UPDATE);
                    EventBus.post(event);
                    if (event.isCancelled()) continue;
                    global.putWaypoint(wp);
                    savedTags.add(nbt);
                }
            }
            else if ("USER".equals(scopeType) && !scopeUserId.isEmpty())
            {
                requireAdmin(sender);
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(scopeUserId);
                for (CompoundNBT nbt : s.nbts()) {
                    WaypointImpl wp = decodeWaypoint(nbt);
                    if (wp == null) continue;
                    boolean isNew = !record.getWaypoints().containsKey(wp.getGuid());
                    if (!fireWaypointSaveEvent(wp, isNew)) continue;
                    record.putWaypoint(wp);
                    savedTags.add(nbt);
                }
                // The record is saved once after the loop, and only when at least one waypoint was
                // accepted.
                if (!savedTags.isEmpty()) data.saveRecord(record);
            }
            else
            {
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(sender);
                for (CompoundNBT nbt : s.nbts()) {
                    WaypointImpl wp = decodeWaypoint(nbt);
                    if (wp == null) continue;
                    boolean isNew = !record.getWaypoints().containsKey(wp.getGuid());
                    if (!fireWaypointSaveEvent(wp, isNew)) continue;
                    record.putWaypoint(wp);
                    savedTags.add(nbt);
                }
                if (!savedTags.isEmpty()) data.saveRecord(record);
            }
            if (savedTags.isEmpty()) {
                Journeymap.getInstance().getDispatcher().sendCrudFailure(sender, WaypointCrudActionType.SAVE_WAYPOINTS, scopeType, "rejected");
                return;
            }
            // The success reply carries an empty compound; the accepted tags reach clients through
            // distributeWaypointsBulk instead.
            Journeymap.getInstance().getDispatcher().sendCrudSaveSuccess(sender, WaypointCrudActionType.SAVE_WAYPOINTS, scopeType, new CompoundNBT());
            distributeWaypointsBulk(sender, savedTags, scopeType, scopeUserId);
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Waypoint CRUD SAVE_WAYPOINTS failed for {} scope={}: {}",
                sender.func_200200_C_().getString(), scopeType, e.getMessage(), e);
            Journeymap.getInstance().getDispatcher()
                .sendCrudFailure(sender, WaypointCrudActionType.SAVE_WAYPOINTS, scopeType, e.getMessage());
        }
    }

    /**
     * Deletes one waypoint. A DELETED event is posted only when the guid exists, and its
     * cancellation is not consulted. Removal, the success reply and the delete push all happen
     * even when the guid was not stored.
     */
    private void handleDeleteWaypoint(ServerPlayerEntity sender, String scopeType, String scopeUserId, WaypointCrudAction.DeleteWaypoint d)
    {
        try
        {
            String guid = d.guid();
            if ("GLOBAL".equals(scopeType))
            {
                requireAdmin(sender);
                GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
                WaypointImpl wp = global.getWaypoints().get(guid);
                if (wp != null) EventBus.post(new GlobalWaypointEvent(wp, GlobalWaypointEvent.Context.DELETED));
                global.removeWaypoint(guid);
            }
            else if ("USER".equals(scopeType) && !scopeUserId.isEmpty())
            {
                requireAdmin(sender);
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(scopeUserId);
                WaypointImpl wp = record.getWaypoints().get(guid);
                // Record-scoped deletes post the plain WaypointEvent with a null third argument
                // and the server side, matching the save path in fireWaypointSaveEvent.
                if (wp != null) EventBus.post(new WaypointEvent(wp, WaypointEvent.Context.DELETED, null, CommonEvent.Side.Server));
                record.removeWaypoint(guid);
                data.saveRecord(record);
            }
            else
            {
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(sender);
                WaypointImpl wp = record.getWaypoints().get(guid);
                if (wp != null) EventBus.post(new WaypointEvent(wp, WaypointEvent.Context.DELETED, null, CommonEvent.Side.Server));
                record.removeWaypoint(guid);
                data.saveRecord(record);
            }
            Journeymap.getInstance().getDispatcher()
            .sendCrudIdSuccess(sender, WaypointCrudActionType.DELETE_WAYPOINT, scopeType, guid);
            distributeWaypointChange(sender, d, scopeType, scopeUserId);
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Waypoint CRUD DELETE_WAYPOINT failed for {} scope={}: {}",
                sender.func_200200_C_().getString(), scopeType, e.getMessage(), e);
            Journeymap.getInstance().getDispatcher()
            .sendCrudFailure(sender, WaypointCrudActionType.DELETE_WAYPOINT, scopeType, e.getMessage());
        }
    }

    /**
     * Saves one group. It mirrors handleSaveWaypoint except that every scope posts a group event
     * directly, with no death-group exemption. It also refreshes clients by resending whole scopes
     * instead of pushing a single entry.
     */
    private void handleSaveGroup(ServerPlayerEntity sender, String scopeType, String scopeUserId, WaypointCrudAction.SaveGroup s)
    {
        try
        {
            CompoundNBT nbt = s.nbt();
            WaypointGroupImpl group = decodeGroup(nbt);
            boolean applied;
            if ("GLOBAL".equals(scopeType))
            {
                requireAdmin(sender);
                GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
                if (group == null) {
                    Journeymap.getLogger().warn("GLOBAL save: failed to decode group NBT");
                    applied = false;
                } else {
                    boolean isNew = !global.getGroups().containsKey(group.getGuid());
                    GlobalWaypointGroupEvent event = new GlobalWaypointGroupEvent(group, isNew ? GlobalWaypointGroupEvent.Context.CREATE : GlobalWaypointGroupEvent.Context.UPDATE);
                    EventBus.post(event);
                    if (event.isCancelled()) {
                        applied = false;
                    } else {
                        global.putGroup(group);
                        applied = true;
                    }
                }
            }
            else if ("USER".equals(scopeType) && !scopeUserId.isEmpty())
            {
                requireAdmin(sender);
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(scopeUserId);
                if (group == null) {
                    Journeymap.getLogger().warn("USER save: failed to decode group NBT");
                    applied = false;
                } else {
                    boolean isNew = !record.getGroups().containsKey(group.getGuid());
                    WaypointGroupEvent event = new WaypointGroupEvent(group, isNew ? WaypointGroupEvent.Context.CREATE : WaypointGroupEvent.Context.UPDATE);
                    EventBus.post(event);
                    if (event.isCancelled()) {
                        applied = false;
                    } else {
                        record.putGroup(group);
                        data.saveRecord(record);
                        applied = true;
                    }
                }
            }
            else
            {
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(sender);
                if (group == null) {
                    Journeymap.getLogger().warn("SELF save: failed to decode group NBT");
                    applied = false;
                } else {
                    boolean isNew = !record.getGroups().containsKey(group.getGuid());
                    WaypointGroupEvent event = new WaypointGroupEvent(group, isNew ? WaypointGroupEvent.Context.CREATE : WaypointGroupEvent.Context.UPDATE);
                    EventBus.post(event);
                    if (event.isCancelled()) {
                        applied = false;
                    } else {
                        record.putGroup(group);
                        data.saveRecord(record);
                        applied = true;
                    }
                }
            }
            if (!applied) {
                Journeymap.getInstance().getDispatcher().sendCrudFailure(sender, WaypointCrudActionType.SAVE_GROUP, scopeType, "rejected");
                return;
            }
            Journeymap.getInstance().getDispatcher()
            .sendCrudSaveSuccess(sender, WaypointCrudActionType.SAVE_GROUP, scopeType, nbt);
            // GLOBAL rebroadcasts the global set to every online player. USER resends the admin's
            // USER view and the owner's own SELF view. A SELF save gets no push beyond the success
            // reply.
            if ("GLOBAL".equals(scopeType)) {
                broadcastGlobalScope();
            } else if ("USER".equals(scopeType) && !scopeUserId.isEmpty()) {
                // onScopeRequest repeats the admin check for the sender. For the owner it runs
                // with the owner as requester, so an owner under global-waypoints-only receives
                // empty SELF lists.
                onScopeRequest(sender, scopeType, scopeUserId);
                try {
                    ServerPlayerEntity targetPlayer = Services.COMMON_SERVICE.getServer().func_184103_al().func_177451_a(UUID.fromString(scopeUserId));
                    if (targetPlayer != null) onScopeRequest(targetPlayer, "SELF", "");
                } catch (IllegalArgumentException ignored) {}
            }
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Waypoint CRUD SAVE_GROUP failed for {} scope={}: {}",
                sender.func_200200_C_().getString(), scopeType, e.getMessage(), e);
            Journeymap.getInstance().getDispatcher()
            .sendCrudFailure(sender, WaypointCrudActionType.SAVE_GROUP, scopeType, e.getMessage());
        }
    }

    /**
     * Deletes a group. In the global store the default group itself is never removed and its
     * member waypoints are deleted without any event. For another global group the member
     * waypoints are either deleted or moved into the default group. In a player record the members
     * are deleted only when deleteWaypoints is set; otherwise they are left pointing at the
     * removed group's id.
     */
    private void handleDeleteGroup(ServerPlayerEntity sender, String scopeType, String scopeUserId, WaypointCrudAction.DeleteGroup d)
    {
        try {
            String guid = d.guid();
            boolean deleteWaypoints = d.deleteWaypoints();
            if ("GLOBAL".equals(scopeType))
            {
                requireAdmin(sender);
                GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
                boolean isDefaultGroup = "journeymap_global_default".equals(guid);
                // The deleteWaypoints flag has no effect for the default group: its waypoints are
                // always removed.
                if (isDefaultGroup)
                {
                    // Default-global group cannot be deleted — cascade-delete its contents only
                    new ArrayList<>(global.getWaypoints().entrySet()).stream()
                        .filter(e -> guid.equals(e.getValue().getGroupId()))
                        .forEach(e -> global.removeWaypoint(e.getKey()));
                }
                else
                {
                    WaypointGroupImpl group = global.getGroups().get(guid);
                    if (group != null) EventBus.post(new GlobalWaypointGroupEvent(group, GlobalWaypointGroupEvent.Context.DELETED));
                    // removeGroup is called whether or not the group was found, and the DELETED
                    // event cannot stop it.
                    global.removeGroup(guid);
                    if (deleteWaypoints)  {
                        // Entries are copied into a new list before streaming so that
                        // removeWaypoint does not change the map being iterated.
                        new ArrayList<>(global.getWaypoints().entrySet()).stream()
                            .filter(e -> guid.equals(e.getValue().getGroupId()))
                            .forEach(e -> global.removeWaypoint(e.getKey()));
                    } else {
                        // Moved waypoints are put back after their group id changes so the store
                        // records the new group.
                        new ArrayList<>(global.getWaypoints().values()).stream()
                            .filter(wp -> guid.equals(wp.getGroupId()))
                            .forEach(wp -> { wp.setGroupId("journeymap_global_default"); global.putWaypoint(wp); });
                    }
                }
                // Both global paths finish with a full rebroadcast rather than per-entry pushes.
                broadcastGlobalScope();
            }
            else if ("USER".equals(scopeType) && !scopeUserId.isEmpty())
            {
                requireAdmin(sender);
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(scopeUserId);
                WaypointGroupImpl group = record.getGroups().get(guid);
                if (group != null) EventBus.post(new WaypointGroupEvent(group, WaypointGroupEvent.Context.DELETED, deleteWaypoints));
                record.removeGroup(guid);
                if (deleteWaypoints) {
                    new ArrayList<>(record.getWaypoints().entrySet()).stream()
                        .filter(e -> guid.equals(e.getValue().getGroupId()))
                        .forEach(e -> record.removeWaypoint(e.getKey()));
                }
                // The record is saved once after both the group and any member waypoints are
                // removed. Then the admin's USER view and the owner's SELF view are resent as in
                // handleSaveGroup.
                data.saveRecord(record);
                onScopeRequest(sender, scopeType, scopeUserId);
                try {
                    ServerPlayerEntity targetPlayer = Services.COMMON_SERVICE.getServer().func_184103_al().func_177451_a(UUID.fromString(scopeUserId));
                    if (targetPlayer != null) onScopeRequest(targetPlayer, "SELF", "");
                } catch (IllegalArgumentException ignored) {}
            }
            else
            {
                PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = data.getRecord(sender);
                WaypointGroupImpl group = record.getGroups().get(guid);
                if (group != null) EventBus.post(new WaypointGroupEvent(group, WaypointGroupEvent.Context.DELETED, deleteWaypoints));
                record.removeGroup(guid);
                if (deleteWaypoints) {
                    new ArrayList<>(record.getWaypoints().entrySet()).stream()
                        .filter(e -> guid.equals(e.getValue().getGroupId()))
                        .forEach(e -> record.removeWaypoint(e.getKey()));
                }
                data.saveRecord(record);
            }
            // The success reply is sent for every scope, including when the guid matched no group.
            Journeymap.getInstance().getDispatcher()
            .sendCrudIdSuccess(sender, WaypointCrudActionType.DELETE_GROUP, scopeType, guid);
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Waypoint CRUD DELETE_GROUP failed for {} scope={}: {}",
                sender.func_200200_C_().getString(), scopeType, e.getMessage(), e);
            Journeymap.getInstance().getDispatcher()
                .sendCrudFailure(sender, WaypointCrudActionType.DELETE_GROUP, scopeType, e.getMessage());
        }
    }

    /**
     * Moves a waypoint to another group. A missing waypoint is not an error: the success reply and
     * the push still go out, and the push finds nothing to send. A move refused by
     * canTransferWaypoint replies with the locked-group failure and changes nothing. In the global
     * store the move triggers a full rebroadcast before the per-entry push.
     */
    private void handleTransferWaypoint(ServerPlayerEntity sender, String scopeType, String scopeUserId, WaypointCrudAction.TransferWaypoint t)
    {
        try
        {
            String waypointGuid     = t.guid();
            String targetGroupGuid  = t.targetGroupGuid();
            if ("GLOBAL".equals(scopeType))
            {
                requireAdmin(sender);
                GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
                WaypointImpl wp = global.getWaypoints().get(waypointGuid);
                if (wp != null)
                {
                    if (!canTransferWaypoint(wp.getGroupId(), targetGroupGuid, global.getGroups()))
                    {
                        sendTransferRejected(sender, scopeType);
                        return;
                    }
                    // The transfer event is posted before setGroupId, so listeners still see the
                    // old group on the waypoint; its result is not checked and the move always
                    // proceeds.
                    fireGlobalTransferEvent(wp, wp.getGroupId(), targetGroupGuid);
                    wp.setGroupId(targetGroupGuid);
                    global.putWaypoint(wp);
                    broadcastGlobalScope();
                }
                Journeymap.getInstance().getDispatcher()
                    .sendCrudIdSuccess(sender, WaypointCrudActionType.TRANSFER_WAYPOINT, scopeType, waypointGuid);
                distributeWaypointChange(sender, t, scopeType, scopeUserId);
                return;
            }
            if ("USER".equals(scopeType) && !scopeUserId.isEmpty()) {
                requireAdmin(sender);
            }
            // The record owner is the USER scope id when present, otherwise the sender's own id
            // string. This matches the record that distributeWaypointChange reads for the push.
            String recordOwner = ("USER".equals(scopeType) && !scopeUserId.isEmpty())
                ? scopeUserId
                : sender.func_189512_bd();
            PlayerWaypointData data = PlayerWaypointData.getPlayerWaypointData();
            ServerWaypointPlayerRecord record = data.getRecord(recordOwner);
            WaypointImpl wp = record.getWaypoints().get(waypointGuid);
            if (wp != null)
            {
                if (!canTransferWaypoint(wp.getGroupId(), targetGroupGuid, record.getGroups()))
                {
                    sendTransferRejected(sender, scopeType);
                    return;
                }
                firePlayerTransferEvent(record, wp, wp.getGroupId(), targetGroupGuid);
                wp.setGroupId(targetGroupGuid);
                record.putWaypoint(wp);
            }
            // The record is saved even when the waypoint was not found and nothing changed.
            data.saveRecord(record);
            Journeymap.getInstance().getDispatcher()
                .sendCrudIdSuccess(sender, WaypointCrudActionType.TRANSFER_WAYPOINT, scopeType, waypointGuid);
            distributeWaypointChange(sender, t, scopeType, scopeUserId);
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Waypoint CRUD TRANSFER_WAYPOINT failed for {} scope={}: {}",
                sender.func_200200_C_().getString(), scopeType, e.getMessage(), e);
            Journeymap.getInstance().getDispatcher()
                .sendCrudFailure(sender, WaypointCrudActionType.TRANSFER_WAYPOINT, scopeType, e.getMessage());
        }
    }

    /**
     * Shared failure reply for refused transfers; the message names locked groups even when the
     * refusal came from a same-group, null or "journeymap_all" target.
     */
    private void sendTransferRejected(ServerPlayerEntity sender, String scopeType)
    {
        Journeymap.getInstance().getDispatcher()
            .sendCrudFailure(sender, WaypointCrudActionType.TRANSFER_WAYPOINT, scopeType,
                "Cannot transfer a waypoint into or out of a locked group.");
    }

    /**
     * A transfer is allowed only when the target is non-null, differs from the current group, is
     * not "journeymap_all", and neither end is locked. Examples: from "journeymap_death" to any
     * group is refused; from "journeymap_temp" passes the source check; from an id with no stored
     * group passes too, since unknown groups count as unlocked. Package-private static so it can
     * be used without an instance.
     */
    static boolean canTransferWaypoint(String fromGuid, String toGuid, Map<String, WaypointGroupImpl> groups)
    {
        if (toGuid == null || toGuid.equals(fromGuid)) return false;
        if ("journeymap_all".equals(toGuid)) return false;
        return !isTransferLockedGroup(toGuid, groups) && !isTransferLockedGroup(fromGuid, groups);
    }

    private static boolean isTransferLockedGroup(String guid, Map<String, WaypointGroupImpl> groups)
    {
        // The temp group is never treated as locked, even if a stored group with that id has its
        // locked flag set. The death group is always locked.
        if ("journeymap_temp".equals(guid)) return false;
        if ("journeymap_death".equals(guid)) return true;
        WaypointGroupImpl group = groups.get(guid);
        return group != null && group.isLocked();
    }

    /**
     * Returns true when the save may proceed. A new waypoint in the death group is accepted
     * without posting any event; updates to existing death-group waypoints and all other saves
     * post a CREATE or UPDATE event and proceed unless it is cancelled.
     */
    private boolean fireWaypointSaveEvent(WaypointImpl wp, boolean isNew)
    {
        boolean isDeath = "journeymap_death".equals(wp.getGroupId());
        if (isNew && isDeath) return true;
        WaypointEvent event = new WaypointEvent(wp,
            isNew ? WaypointEvent.Context.CREATE : WaypointEvent.Context.UPDATE,
            null, CommonEvent.Side.Server);
        EventBus.post(event);
        return !event.isCancelled();
    }

    /**
     * Looks both groups up in the global store. The source may be null in the event when its id is
     * unknown. No event is posted when the target group is missing, but the caller still performs
     * the move.
     */
    private static void fireGlobalTransferEvent(WaypointImpl wp, String fromGroupId, String toGroupId)
    {
        GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
        WaypointGroupImpl fromGroup = global.getGroups().get(fromGroupId);
        WaypointGroupImpl toGroup   = global.getGroups().get(toGroupId);
        if (toGroup == null) return; // no event without a destination group
        EventBus.post(new WaypointGroupTransferEvent(fromGroup, toGroup, wp));
    }

    /**
     * Same as the global variant but resolves both groups in the given player record.
     */
    private static void firePlayerTransferEvent(ServerWaypointPlayerRecord record, WaypointImpl wp,
                                                String fromGroupId, String toGroupId)
    {
        WaypointGroupImpl fromGroup = record.getGroups().get(fromGroupId);
        WaypointGroupImpl toGroup   = record.getGroups().get(toGroupId);
        if (toGroup == null) return; // no event without a destination group
        EventBus.post(new WaypointGroupTransferEvent(fromGroup, toGroup, wp));
    }

    /**
     * The thrown SecurityException is caught by each CRUD handler's catch block and sent to the
     * client as the failure message. That message says global scope even when the request was for
     * a USER scope.
     */
    private void requireAdmin(ServerPlayerEntity player)
    {
        if (!PermissionsManager.getInstance().canServerAdmin(player))
            throw new SecurityException("Player does not have admin permission for global scope");
    }


    /**
     * Toggles whether one global group or waypoint is hidden for a player. The id must exist in
     * the global store or the request is ignored. Setting a non-empty target user requires admin;
     * otherwise the sender's own settings change. After the disabled list is updated, the target,
     * if online, gets its refreshed filtered global set. An admin editing someone else also gets
     * the set as that player sees it. No reply is sent on any of the early returns.
     */
    public void onGlobalWaypointVisibility(ServerPlayerEntity sender, GlobalWaypointVisibilityPacket packet)
    {
        try
        {
            String id               = packet.getId();
            boolean isGroup         = packet.isGroup();
            boolean disabled        = packet.isDisabled();
            String targetUserId     = packet.getTargetUserId();

            GlobalWaypointData global = GlobalWaypointData.getGlobalWaypointData();
            // Group and waypoint ids are checked against their own maps, so a group id sent with
            // isGroup false is treated as unknown.
            boolean exists = isGroup ? global.getGroups().containsKey(id) : global.getWaypoints().containsKey(id);
            if (!exists)
            {
                Journeymap.getLogger().warn(
                    "onGlobalWaypointVisibility: unknown {} ID '{}' from player {}; ignoring",
                    isGroup ? "group" : "waypoint", id, sender.func_200200_C_().getString());
                return;
            }

            UUID targetUuid;
            if (targetUserId != null && !targetUserId.isEmpty())
            {
                if (!PermissionsManager.getInstance().canServerAdmin(sender))
                {
                    Journeymap.getLogger().warn(
                        "onGlobalWaypointVisibility: rejected cross-user toggle from non-admin {} (target='{}')",
                        sender.func_200200_C_().getString(), targetUserId);
                    return;
                }
                try { targetUuid = UUID.fromString(targetUserId); }
                catch (IllegalArgumentException e)
                {
                    Journeymap.getLogger().warn(
                        "onGlobalWaypointVisibility: invalid targetUserId '{}' from {}",
                        targetUserId, sender.func_200200_C_().getString());
                    return;
                }
            }
            else
            {
                targetUuid = sender.func_110124_au();
            }

            PlayerData playerData = PlayerData.getPlayerData();
            // getPlayer is used without a null check here, unlike the getNullable lookups
            // elsewhere in this class.
            PlayerDTO dto = playerData.getPlayer(targetUuid);
            if (isGroup)
            {
                // Adding an id already present or removing one that is absent needs no special
                // handling here; what happens depends on the DTO's set methods.
                if (disabled) dto.addDisabledGlobalGroupId(id);
                else dto.removeDisabledGlobalGroupId(id);
            }
            else
            {
                if (disabled) dto.addDisabledGlobalWaypointId(id);
                else dto.removeDisabledGlobalWaypointId(id);
            }
            playerData.func_76185_a();

            // Notify the toggled player of their updated scope.
            ServerPlayerEntity targetPlayer = Services.COMMON_SERVICE.getServer().func_184103_al().func_177451_a(targetUuid);
            // This send uses the target's own perspective. If the filtered global lists come out
            // empty, no packet is sent (see sendGlobalScopeToPlayer).
            if (targetPlayer != null) sendGlobalScopeToPlayer(targetPlayer);

            // If an admin toggled someone else's visibility, also send the admin the global scope as that player sees it.
            if (!targetUuid.equals(sender.func_110124_au())) sendGlobalScopeToPlayer(sender, targetUuid);
        }
        catch (Exception e)
        {
            // Only the exception message is logged here, without the stack trace, and the client
            // gets no failure reply.
            Journeymap.getLogger().error("Error handling GlobalWaypointVisibility from {}: {}",
                sender.func_200200_C_().getString(), e.getMessage());
        }
    }

    // -----------------------------------------------------------------------
    // Waypoint share — target list request
    // -----------------------------------------------------------------------

    public void onShareTargetsRequest(ServerPlayerEntity sender)
    {
        try
        {
            // Lists every player known to PlayerData except the sender, online or not. canShare is
            // true only when that player accepts shares and has not blocked the sender, so blocked
            // or closed targets are still listed but marked unavailable. Ids are compared as
            // strings, so the sender's id text must match the stored form.
            List<WaypointShareTargetsResponsePacket.PlayerEntry> entries = new ArrayList<>();
            PlayerList playerList = Services.COMMON_SERVICE.getServer().func_184103_al();
            String senderUuid = sender.func_189512_bd();
            for (PlayerDTO dto : PlayerData.getPlayerData().getAllPlayers())
            {
                if (dto.getUuid().equals(senderUuid)) continue;
                String name = PermissionsManager.resolvePlayerName(dto.getUuid(), playerList);
                boolean canShare = dto.isAcceptShares() && !dto.getBlockedSenders().contains(senderUuid);
                entries.add(new WaypointShareTargetsResponsePacket.PlayerEntry(dto.getUuid(), name, canShare));
            }
            Journeymap.getInstance().getDispatcher().sendWaypointShareTargets(sender, entries);
        }
        catch (Throwable t)
        {
            // Catches Throwable, so any failure only logs its message and the client receives no
            // target list.
            Journeymap.getLogger().error("Error handling WaypointShareTargetsRequest: {}", t.getMessage());
        }
    }

    // -----------------------------------------------------------------------
    // Waypoint share — submit handler
    // -----------------------------------------------------------------------

    public void onShareSubmit(ServerPlayerEntity sender, WaypointShareOperation.Submit op)
    {
        try
        {
            String senderUuid = sender.func_189512_bd();
            String senderName = sender.func_200200_C_().getString();

            // Resolve target UUIDs before firing events so listeners see the full recipient list.
            List<UUID> targets;
            // With allKnownUsers every PlayerData entry except the sender becomes a target. An
            // explicit list is parsed as given and does not exclude the sender. A malformed id in
            // either source throws IllegalArgumentException, which reaches the catch below and is
            // reported as a share failure.
            if (op.allKnownUsers())
            {
                targets = PlayerData.getPlayerData().getAllPlayers().stream()
                    .map(dto -> UUID.fromString(dto.getUuid()))
                    .filter(uuid -> !uuid.toString().equals(senderUuid))
                    .collect(Collectors.toList());
            }
            else
            {
                targets = op.targetUuids().stream().map(UUID::fromString).collect(Collectors.toList());
            }

            // Fire one event per waypoint; accumulate union of reached recipients across all waypoints.
            Set<UUID> reachedAtLeastOnce = new HashSet<>();
            List<CompoundNBT> nbts = op.waypointNbts();
            for (CompoundNBT waypointNbt : nbts)
            {
                // The decoded object is only for the event; processShareForTargets decodes the NBT
                // again for storage, so an undecodable tag is skipped before any event is posted.
                Waypoint decoded = decodeWaypoint(waypointNbt);
                if (decoded == null) continue;
                // Each waypoint gets a fresh copy of the target list, so a listener removing
                // recipients for one waypoint does not affect the next.
                List<UUID> mutableTargets = new ArrayList<>(targets);
                WaypointShareSubmitEvent event =
                    new WaypointShareSubmitEvent(
                        UUID.fromString(senderUuid), senderName, decoded, mutableTargets);
                EventBus.post(event);
                if (event.isCancelled()) continue;
                reachedAtLeastOnce.addAll(processShareForTargets(senderUuid, senderName, waypointNbt, mutableTargets));
            }

            // Dispatch a single aggregated notification per reached recipient.
            // A single-waypoint share carries that waypoint's NBT; otherwise a null nbt is sent.
            CompoundNBT singleOrNullNbt = (nbts.size() == 1) ? nbts.get(0) : null;
            // Only online recipients are notified; offline ones keep their pending entries for
            // later. Example: three waypoints shared, a recipient reached by two of them gets one
            // notification with a null NBT and one PENDING refresh. Recipients with chat
            // notifications off, or with no PlayerData entry, get an empty sender name.
            for (UUID targetUuid : reachedAtLeastOnce)
            {
                ServerPlayerEntity targetPlayer = Services.COMMON_SERVICE.getServer()
                    .func_184103_al().func_177451_a(targetUuid);
                if (targetPlayer == null) continue;
                PlayerDTO recipientDto = PlayerData.getPlayerData().getNullable(targetUuid);
                String notifName = (recipientDto != null && recipientDto.isChatNotificationsEnabled()) ? senderName : "";
                Journeymap.getInstance().getDispatcher().sendWaypointNotification(targetPlayer, notifName, singleOrNullNbt);
                // The PENDING refresh reads the recipient's own record, so the id argument only
                // has to be non-null.
                onScopeRequest(targetPlayer, "PENDING", targetUuid.toString());
            }
        }
        catch (Throwable t)
        {
            Journeymap.getLogger().error("Error handling WaypointShareOperation.Submit: {}", t.getMessage());
            // Any share failure is reported as a SAVE_WAYPOINT failure in the SELF scope, since no
            // share-specific action type is used.
            Journeymap.getInstance().getDispatcher().sendCrudFailure(
                sender, WaypointCrudActionType.SAVE_WAYPOINT, "SELF",
                "Failed to share waypoint: " + t.getMessage());
        }
    }

    /**
     * Stores {@code waypointNbt} as a pending waypoint for every UUID in {@code targets} who
     * accepts shares and hasn't blocked {@code senderUuid}.
     * <p>
     * Does not fire events, push scope responses, or look up online players — that is the
     * caller's responsibility. Shared between {@link #onShareSubmit(ServerPlayerEntity, WaypointShareOperation.Submit)}
     * and the public {@link #onShareSubmit(String, String, CompoundNBT, List)} API.
     *
     * @return the set of recipient UUIDs that actually received the waypoint; empty if the
     *         NBT could not be decoded or no recipients were eligible.
     */
    private Set<UUID> processShareForTargets(String senderUuid, String senderName,
                                             CompoundNBT waypointNbt, List<UUID> targets)
    {
        WaypointImpl waypoint = decodeWaypoint(waypointNbt);
        // A null guid is treated like a decode failure because the guid is the key of the pending
        // entry.
        if (waypoint == null || waypoint.getGuid() == null)
        {
            Journeymap.getLogger().warn("processShareForTargets: could not decode waypoint NBT from {}", senderUuid);
            return Collections.emptySet();
        }

        PlayerWaypointData waypointData = PlayerWaypointData.getPlayerWaypointData();
        Set<UUID> reached = new HashSet<>();

        for (UUID targetUuid : targets)
        {
            // Silently skip: non-existent in dataset, not accepting shares, or blocking sender.
            PlayerDTO recipientDto = PlayerData.getPlayerData().getNullable(targetUuid);
            // Eligibility is checked against PlayerData at store time, after the event, so
            // listeners cannot add a recipient who has blocked the sender or stopped accepting
            // shares.
            if (recipientDto == null) continue;
            if (!recipientDto.isAcceptShares()) continue;
            if (recipientDto.getBlockedSenders().contains(senderUuid)) continue;

            // Each recipient gets a pending entry with its own decoded copy of the waypoint, so one
            // recipient accepting (which sets the group) can't change another's. Sharing the same
            // guid again with a recipient replaces that recipient's earlier pending entry.
            PendingWaypointDTO pendingDto = new PendingWaypointDTO(
                decodeWaypoint(waypointNbt), senderUuid, senderName, PendingWaypointDTO.Visibility.VISIBLE);
            // The record is fetched by the UUID's lowercase string form and saved once per
            // recipient, inside the loop.
            ServerWaypointPlayerRecord record = waypointData.getRecord(targetUuid.toString());
            record.putPendingWaypoint(waypoint.getGuid(), pendingDto);
            waypointData.saveRecord(record);
            reached.add(targetUuid);
        }
        return reached;
    }

    /**
     * Public API entry: delivers {@code waypointNbt} from {@code senderUuid} to each UUID in
     * {@code targets}, subject to each recipient's accept-shares setting and per-sender block checks.
     * <p>
     * Fires {@link WaypointShareSubmitEvent} before storing anything. If the event is cancelled
     * the share is silently dropped for all targets. Listeners may also remove individual
     * recipients from the event's target list.
     *
     * @param senderUuid UUID of the sending player.
     * @param senderName Display name of the sending player.
     * @param waypointNbt Compound NBT encoding a {@code WaypointImpl}; nothing is sent if it cannot be decoded.
     * @param targets UUIDs of the intended recipients.
     */
    public void onShareSubmit(String senderUuid, String senderName,
                              CompoundNBT waypointNbt, List<UUID> targets)
    {
        // Unlike the packet handler, this path lets exceptions escape: a malformed senderUuid
        // throws IllegalArgumentException to the caller.
        Waypoint decoded = decodeWaypoint(waypointNbt);
        if (decoded == null) return;
        List<UUID> mutableTargets = new ArrayList<>(targets);
        WaypointShareSubmitEvent event =
            new WaypointShareSubmitEvent(UUID.fromString(senderUuid), senderName, decoded, mutableTargets);
        EventBus.post(event);
        if (event.isCancelled()) return;

        Set<UUID> reached = processShareForTargets(senderUuid, senderName, waypointNbt, mutableTargets);
        for (UUID targetUuid : reached)
        {
            ServerPlayerEntity targetPlayer = Services.COMMON_SERVICE.getServer()
                .func_184103_al().func_177451_a(targetUuid);
            if (targetPlayer == null) continue;
            PlayerDTO recipientDto = PlayerData.getPlayerData().getNullable(targetUuid);
            String notifName = (recipientDto != null && recipientDto.isChatNotificationsEnabled()) ? senderName : "";
            // Each reached recipient that is online gets this waypoint's NBT in the notification,
            // then a PENDING scope refresh from its own record.
            Journeymap.getInstance().getDispatcher().sendWaypointNotification(targetPlayer, notifName, waypointNbt);
            onScopeRequest(targetPlayer, "PENDING", targetUuid.toString());
        }
    }

    // -----------------------------------------------------------------------
    // Waypoint share — pending action handler
    // -----------------------------------------------------------------------

    public void onPendingAction(ServerPlayerEntity sender, List<String> waypointGuids, boolean accept)
    {
        // Accepts or declines pending shares for the sender. Unknown guids are skipped, so a
        // duplicate guid in the list is handled once. A cancelled action event leaves that entry
        // pending. Accepted waypoints get a group resolved on the recipient's side and are stored.
        // Accepted and declined entries alike are removed from pending. The record is saved once,
        // then both the SELF and PENDING scopes are resent.
        try
        {
            PlayerWaypointData waypointData = PlayerWaypointData.getPlayerWaypointData();
            ServerWaypointPlayerRecord record = waypointData.getRecord(sender.func_189512_bd());
            for (String guid : waypointGuids)
            {
                PendingWaypointDTO pending = record.getPendingWaypoints().get(guid);
                if (pending == null) continue;
                WaypointPendingActionEvent event = new WaypointPendingActionEvent(sender.func_110124_au(), pending.waypoint(),
                    accept ? WaypointPendingActionEvent.Action.ACCEPT : WaypointPendingActionEvent.Action.DECLINE);
                EventBus.post(event);
                if (event.isCancelled()) continue;
                if (accept)
                {
                    WaypointImpl wp = pending.waypoint();

                    // Resolve the group on the recipient's side, falling back to the default personal group.
                    wp.setGroupId(resolveRecipientGroup(record, wp.getGroupId()));


                    // Storing an accepted waypoint posts no WaypointEvent; only the pending-action
                    // event above was posted for it.
                    record.putWaypoint(wp);
                }
                // Removal happens after the accept step, so the waypoint object moves from the
                // pending entry into the record's waypoints.
                record.removePendingWaypoint(guid);
            }
            waypointData.saveRecord(record);
            onScopeRequest(sender, "SELF", "");
            // Both refreshes go through onScopeRequest, so the active scope recorded for the
            // sender ends as PENDING.
            onScopeRequest(sender, "PENDING", sender.func_189512_bd());
        }
        catch (Throwable t)
        {
            Journeymap.getLogger().error("Error handling WaypointPendingAction: {}", t.getMessage());
        }
    }

    /**
     * Decides what group to assign a received shared waypoint on the recipient's side.
     *
     * <p>The recipient's own groups and the built-in default, death and temp groups are known;
     * {@link WaypointFixer#resolveOwner} picks among them with {@code journeymap_default} as fallback.
     */
    static String resolveRecipientGroup(ServerWaypointPlayerRecord record, String groupId)
    {
        // The record's group ids are copied into a new set so adding the built-in ids does not
        // change the record's own map.
        Set<String> known = new HashSet<>(record.getGroups().keySet());
        known.add("journeymap_default");
        known.add("journeymap_death");
        known.add("journeymap_temp");
        return WaypointFixer.resolveOwner(groupId, known, "journeymap_default");
    }

    // -----------------------------------------------------------------------
    // Waypoint share — settings handlers
    // -----------------------------------------------------------------------

    public void onBlockUser(ServerPlayerEntity sender, String targetUuid, boolean block)
    {
        // Blocking adds the sender-to-block's id and deletes every pending entry whose
        // fromPlayerUuid string equals it. Unblocking only removes the id; deleted pending entries
        // are not restored. Either way the sender then gets a refreshed PENDING scope.
        try
        {
            PlayerData playerData = PlayerData.getPlayerData();
            PlayerDTO dto = playerData.getPlayer(sender);

            if (block)
            {
                dto.addBlockedSender(targetUuid);

                // Remove any pending waypoints from the blocked sender.
                PlayerWaypointData waypointData = PlayerWaypointData.getPlayerWaypointData();
                ServerWaypointPlayerRecord record = waypointData.getRecord(sender);
                // The entry set is copied before removal so removePendingWaypoint does not change
                // the map being streamed.
                new ArrayList<>(record.getPendingWaypoints().entrySet()).stream()
                    .filter(e -> targetUuid.equals(e.getValue().fromPlayerUuid()))
                    .forEach(e -> record.removePendingWaypoint(e.getKey()));
                waypointData.saveRecord(record);
            }
            else
            {
                dto.removeBlockedSender(targetUuid);
            }

            // Called for both block and unblock, after the DTO changes.
            playerData.func_76185_a();
            // Push updated pending scope back to the player.
            onScopeRequest(sender, new WaypointScopeRequestPacket("PENDING", sender.func_189512_bd()));
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Error handling block user request from {}: {}",
                sender.func_200200_C_().getString(), e.getMessage());
        }
    }

    public void onSettingsRequest(ServerPlayerEntity sender)
    {
        try
        {
            // Reports the sender's share settings and blocked list. Each blocked id is shown with
            // its PlayerData display name, or the raw id string when no entry exists. A stored id
            // that is not a valid UUID makes UUID.fromString throw, so only a log line is written
            // and no response is sent.
            PlayerData playerData = PlayerData.getPlayerData();
            PlayerDTO dto = playerData.getPlayer(sender);

            List<WaypointSettingsResponsePacket.BlockedEntry> blocked = new ArrayList<>();
            for (String uuid : dto.getBlockedSenders())
            {
                PlayerDTO blockedDto = playerData.getNullable(UUID.fromString(uuid));
                String displayName = blockedDto != null ? blockedDto.getDisplayName() : uuid;
                blocked.add(new WaypointSettingsResponsePacket.BlockedEntry(uuid, displayName));
            }

            WaypointSettingsResponsePacket response = new WaypointSettingsResponsePacket(
                dto.isAcceptShares(), dto.isChatNotificationsEnabled(), blocked);
            Journeymap.getInstance().getDispatcher().sendWaypointSettingsResponse(sender, response);
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Error handling settings request from {}: {}",
                sender.func_200200_C_().getString(), e.getMessage());
        }
    }

    public void onSettingsUpdate(ServerPlayerEntity sender, WaypointSettingsUpdatePacket packet)
    {
        try
        {
            // Applies both share flags from the packet and replies with the full settings so the
            // client's copy matches the server. The blocked list is built exactly as in
            // onSettingsRequest, with the same fallback and the same failure on a malformed stored
            // id.
            PlayerData playerData = PlayerData.getPlayerData();
            PlayerDTO dto = playerData.getPlayer(sender);

            dto.setAcceptShares(packet.isAcceptShares());
            dto.setChatNotificationsEnabled(packet.isChatNotifications());
            playerData.func_76185_a();

            // Echo back the current state so client always has fresh data.
            List<WaypointSettingsResponsePacket.BlockedEntry> blocked = new ArrayList<>();
            for (String uuid : dto.getBlockedSenders())
            {
                PlayerDTO blockedDto = playerData.getNullable(UUID.fromString(uuid));
                String displayName = blockedDto != null ? blockedDto.getDisplayName() : uuid;
                blocked.add(new WaypointSettingsResponsePacket.BlockedEntry(uuid, displayName));
            }

            WaypointSettingsResponsePacket response = new WaypointSettingsResponsePacket(
                dto.isAcceptShares(), dto.isChatNotificationsEnabled(), blocked);
            Journeymap.getInstance().getDispatcher().sendWaypointSettingsResponse(sender, response);
        }
        catch (Exception e)
        {
            Journeymap.getLogger().error("Error handling settings update from {}: {}",
                sender.func_200200_C_().getString(), e.getMessage());
        }
    }

    // -----------------------------------------------------------------------
    // NBT helpers
    // -----------------------------------------------------------------------

    private WaypointImpl decodeWaypoint(CompoundNBT tag)
    {
        // Returns null for a null tag or any parse error, without logging; every caller treats
        // null as a decode failure.
        if (tag == null) return null;
        DataResult<WaypointImpl> result = WaypointCodecs.V1_WAYPOINT_CODEC.parse(NBTDynamicOps.field_210820_a, tag);
        return result.result().orElse(null);
    }

    private WaypointGroupImpl decodeGroup(CompoundNBT tag)
    {
        if (tag == null) return null;
        // Same contract as decodeWaypoint, using the group codec.
        DataResult<WaypointGroupImpl> result = WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.parse(NBTDynamicOps.field_210820_a, tag);
        return result.result().orElse(null);
    }

    /**
     * Waypoints that fail to encode are logged and skipped, so the result can be shorter than the
     * input; the order follows the input's iteration order.
     */
    private List<CompoundNBT> encodeWaypoints(Iterable<WaypointImpl> waypoints)
    {
        List<CompoundNBT> result = new ArrayList<>();
        for (WaypointImpl wp : waypoints)
        {
            DataResult<INBT> r = WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(NBTDynamicOps.field_210820_a, wp);
            r.result().ifPresent(tag -> result.add((CompoundNBT) tag));
            r.error().ifPresent(err -> Journeymap.getLogger().warn("ServerWaypointHandler: could not encode waypoint {}: {}", wp.getGuid(), err.message()));
        }
        return result;
    }

    /**
     * Groups that fail to encode are logged and skipped, as in encodeWaypoints.
     */
    private List<CompoundNBT> encodeGroups(Iterable<WaypointGroupImpl> groups)
    {
        List<CompoundNBT> result = new ArrayList<>();
        for (WaypointGroupImpl group : groups)
        {
            DataResult<INBT> r = WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC.encodeStart(NBTDynamicOps.field_210820_a, group);
            r.result().ifPresent(tag -> result.add((CompoundNBT) tag));
            r.error().ifPresent(err -> Journeymap.getLogger().warn("ServerWaypointHandler: could not encode group {}: {}", group.getGuid(), err.message()));
        }
        return result;
    }

}
