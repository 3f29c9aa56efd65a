/*
 * Serves server-side waypoint and group queries and changes through a single enum instance.
 * Per-player data comes from PlayerWaypointData records keyed by the UUID string, and shared data
 * from GlobalWaypointData. Player mutations run in one order: a globalWaypointsOnly check, an
 * event posted on EventBus (cancellable for create or update), the change to the record,
 * saveRecord, and finally pushScopeToPlayer. Global mutations post events and change
 * GlobalWaypointData but call neither saveRecord nor pushScopeToPlayer. shareWaypoint encodes a
 * waypoint to NBT and hands it to the server waypoint handler.
 */
package journeymap.api.server;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import journeymap.api.services.EventBus;
import journeymap.api.services.Services;
import journeymap.api.v2.common.event.common.WaypointEvent;
import journeymap.api.v2.common.event.common.WaypointGroupEvent;
import journeymap.api.v2.common.event.impl.CommonEvent;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.api.v2.server.IServerAPI;
import journeymap.api.v2.server.event.GlobalWaypointEvent;
import journeymap.api.v2.server.event.GlobalWaypointGroupEvent;
import journeymap.api.v2.server.overlay.IServerOverlayAPI;
import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointCodecs;
import journeymap.common.nbt.GlobalWaypointData;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.PlayerWaypointData;
import journeymap.common.nbt.model.ServerWaypointPlayerRecord;
import journeymap.common.network.packets.WaypointScopeRequestPacket;
import journeymap.common.util.PermissionsManager;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.NBTDynamicOps;

/**
 * Server-side API accessor. Obtain via {@link ServerAPI#INSTANCE}.
 */
public enum ServerAPI implements IServerAPI {
    INSTANCE;

    // ── Player waypoints ──────────────────────────────────────────────────────

    @Override
    public List<Waypoint> getWaypoints(ServerPlayerEntity player) {
        return getWaypoints(player.func_110124_au());
    }

    @Override
    public List<Waypoint> getWaypoints(UUID playerUUID) {
        ServerWaypointPlayerRecord record = PlayerWaypointData.getPlayerWaypointData()
                .getRecord(playerUUID.toString());
        // The values are copied into a new list, so callers can add or remove entries without
        // changing the record's map; the Waypoint objects in it are the stored ones.
        return new ArrayList<>(record.getWaypoints().values());
    }

    @Override
    public List<Waypoint> getWaypoints() {
        List<Waypoint> result = new ArrayList<>();
        // Collects waypoints for each ServerPlayerEntity in the server's
        // func_184103_al().func_181057_v() list, then appends every global waypoint; players
        // outside that list contribute nothing.
        for (ServerPlayerEntity player : Services.COMMON_SERVICE.getServer()
                .func_184103_al().func_181057_v()) {
            result.addAll(getWaypoints(player.func_110124_au()));
        }
        result.addAll(getGlobalWaypoints());
        return result;
    }

    @Override
    public Waypoint getWaypoint(UUID playerUUID, String guid) {
        ServerWaypointPlayerRecord record = PlayerWaypointData.getPlayerWaypointData()
                .getRecord(playerUUID.toString());
        return record.getWaypoints().get(guid);
    }

    // ── Player waypoint groups ────────────────────────────────────────────────

    @Override
    public List<WaypointGroup> getAllGroups(UUID playerUUID) {
        ServerWaypointPlayerRecord record = PlayerWaypointData.getPlayerWaypointData()
                .getRecord(playerUUID.toString());
        return new ArrayList<>(record.getGroups().values());
    }

    @Override
    public WaypointGroup getGroup(UUID playerUUID, String groupId) {
        ServerWaypointPlayerRecord record = PlayerWaypointData.getPlayerWaypointData()
                .getRecord(playerUUID.toString());
        return record.getGroups().get(groupId);
    }

    // ── Mutation methods ──────────────────────────────────────────────────────

    @Override
    public void addPlayerWaypoint(UUID playerUUID, Waypoint waypoint) {
        // globalWaypointsOnly: player cannot author waypoints
        try {
            // If the permission lookup itself throws, the exception is swallowed and the add goes
            // ahead as if the restriction were off.
            if (PermissionsManager.getInstance()
                    .isGlobalWaypointsOnly(playerUUID)) {
                Journeymap.getLogger().debug(
                        "ServerAPI.addPlayerWaypoint: ignored for {} — globalWaypointsOnly active",
                        playerUUID);
                return;
            }
        } catch (Exception ignored) {}
        var data = PlayerWaypointData.getPlayerWaypointData();
        var record = data.getRecord(playerUUID.toString());
        // isNew is read before any change, so the event reports CREATE for a guid this player has
        // not stored yet and UPDATE for one already present.
        boolean isNew = !record.getWaypoints().containsKey(waypoint.getGuid());
        var event = new WaypointEvent(waypoint,
                isNew ? WaypointEvent.Context.CREATE : WaypointEvent.Context.UPDATE,
                null, CommonEvent.Side.Server);
        // Exceptions from listeners are swallowed here, but a listener that cancels the event
        // stops the write, the save and the push.
        try { EventBus.post(event); } catch (Exception ignored) {}
        if (event.isCancelled()) return;
        // The waypoint must be a WaypointImpl; any other implementation fails this cast after the
        // event has already been posted.
        record.putWaypoint((WaypointImpl) waypoint);
        data.saveRecord(record);
        pushScopeToPlayer(playerUUID);
    }

    @Override
    public void deletePlayerWaypoint(UUID playerUUID, String guid) {
        // globalWaypointsOnly: player cannot delete their own waypoints
        try {
            if (PermissionsManager.getInstance()
                    .isGlobalWaypointsOnly(playerUUID)) {
                Journeymap.getLogger().debug(
                        "ServerAPI.deletePlayerWaypoint: ignored for {} — globalWaypointsOnly active",
                        playerUUID);
                return;
            }
        } catch (Exception ignored) {}
        var data = PlayerWaypointData.getPlayerWaypointData();
        var record = data.getRecord(playerUUID.toString());
        var wp = record.getWaypoints().get(guid);
        // The DELETED event is posted only when the guid exists, and it is never checked for
        // cancellation, so listeners learn of a delete but cannot stop it. Removal, save and push
        // run even for an unknown guid.
        if (wp != null) {
            try { EventBus.post(new WaypointEvent(wp, WaypointEvent.Context.DELETED, null, CommonEvent.Side.Server)); } catch (Exception ignored) {}
        }
        record.removeWaypoint(guid);
        data.saveRecord(record);
        pushScopeToPlayer(playerUUID);
    }

    @Override
    public void addPlayerGroup(UUID playerUUID, WaypointGroup group) {
        // globalWaypointsOnly: player cannot author groups
        try {
            if (PermissionsManager.getInstance()
                    .isGlobalWaypointsOnly(playerUUID)) {
                Journeymap.getLogger().debug(
                        "ServerAPI.addPlayerGroup: ignored for {} — globalWaypointsOnly active",
                        playerUUID);
                return;
            }
        } catch (Exception ignored) {}
        var data = PlayerWaypointData.getPlayerWaypointData();
        var record = data.getRecord(playerUUID.toString());
        boolean isNew = !record.getGroups().containsKey(group.getGuid());
        var event = new WaypointGroupEvent(group,
                isNew ? WaypointGroupEvent.Context.CREATE : WaypointGroupEvent.Context.UPDATE);
        // Unlike the two waypoint methods, this post has no catch, so a listener's exception
        // reaches the caller before anything is stored.
        EventBus.post(event);
        if (event.isCancelled()) return;
        record.putGroup((WaypointGroupImpl) group);
        data.saveRecord(record);
        pushScopeToPlayer(playerUUID);
    }

    @Override
    public void deletePlayerGroup(UUID playerUUID, String guid, boolean cascadeWaypoints) {
        // globalWaypointsOnly: player cannot delete their own groups
        try {
            if (PermissionsManager.getInstance()
                    .isGlobalWaypointsOnly(playerUUID)) {
                Journeymap.getLogger().debug(
                        "ServerAPI.deletePlayerGroup: ignored for {} — globalWaypointsOnly active",
                        playerUUID);
                return;
            }
        } catch (Exception ignored) {}
        var data = PlayerWaypointData.getPlayerWaypointData();
        var record = data.getRecord(playerUUID.toString());
        var group = record.getGroups().get(guid);
        if (group != null) {
            EventBus.post(new WaypointGroupEvent(group,
                    WaypointGroupEvent.Context.DELETED, cascadeWaypoints));
        }
        // The group is removed first. Without cascadeWaypoints its waypoints stay and keep a group
        // ID that no longer resolves. Example: deleting g1 with a and b in g1 and c in g2 removes
        // a and b and keeps c.
        record.removeGroup(guid);
        if (cascadeWaypoints) {
            // Iterates over a copied entry list because removeWaypoint changes the map being
            // filtered.
            new ArrayList<>(record.getWaypoints().entrySet()).stream()
                    .filter(e -> guid.equals(e.getValue().getGroupId()))
                    .forEach(e -> record.removeWaypoint(e.getKey()));
        }
        data.saveRecord(record);
        pushScopeToPlayer(playerUUID);
    }

    // ── Global waypoints ──────────────────────────────────────────────────────

    @Override
    public List<Waypoint> getGlobalWaypoints() {
        var global = GlobalWaypointData.getGlobalWaypointData();
        return new ArrayList<>(global.getWaypoints().values());
    }

    @Override
    public Waypoint getGlobalWaypoint(String guid) {
        var global = GlobalWaypointData.getGlobalWaypointData();
        return global.getWaypoints().get(guid);
    }

    @Override
    public List<WaypointGroup> getAllGlobalGroups() {
        var global = GlobalWaypointData.getGlobalWaypointData();
        return new ArrayList<>(global.getGroups().values());
    }

    @Override
    public WaypointGroup getGlobalGroup(String groupId) {
        var global = GlobalWaypointData.getGlobalWaypointData();
        return global.getGroups().get(groupId);
    }

    @Override
    public void addGlobalWaypoint(Waypoint waypoint) {
        var global = GlobalWaypointData.getGlobalWaypointData();
        boolean isNew = !global.getWaypoints().containsKey(waypoint.getGuid());
        var event = new GlobalWaypointEvent(waypoint,
                isNew ? GlobalWaypointEvent.Context.CREATE : GlobalWaypointEvent.Context.UPDATE);
        EventBus.post(event);
        if (event.isCancelled()) return;
        // No saveRecord call or scope push follows this change, unlike the player methods.
        global.putWaypoint((WaypointImpl) waypoint);
    }

    @Override
    public void deleteGlobalWaypoint(String guid) {
        var global = GlobalWaypointData.getGlobalWaypointData();
        var wp = global.getWaypoints().get(guid);
        if (wp != null) {
            // DELETED is posted without a cancellation check, and removeWaypoint runs whether or
            // not the guid existed.
            EventBus.post(new GlobalWaypointEvent(wp, GlobalWaypointEvent.Context.DELETED));
        }
        global.removeWaypoint(guid);
    }

    @Override
    public void addGlobalGroup(WaypointGroup group) {
        var global = GlobalWaypointData.getGlobalWaypointData();
        boolean isNew = !global.getGroups().containsKey(group.getGuid());
        var event = new GlobalWaypointGroupEvent(group,
                isNew ? GlobalWaypointGroupEvent.Context.CREATE : GlobalWaypointGroupEvent.Context.UPDATE);
        EventBus.post(event);
        if (event.isCancelled()) return;
        global.putGroup((WaypointGroupImpl) group);
    }

    @Override
    public void deleteGlobalGroup(String guid, boolean cascadeWaypoints) {
        var global = GlobalWaypointData.getGlobalWaypointData();
        var group = global.getGroups().get(guid);
        if (group != null) {
            EventBus.post(new GlobalWaypointGroupEvent(group, GlobalWaypointGroupEvent.Context.DELETED));
        }
        global.removeGroup(guid);
        if (cascadeWaypoints) {
            // Same cascade as deletePlayerGroup: the entry list is copied first so the map is not
            // changed while it is streamed.
            new ArrayList<>(global.getWaypoints().entrySet()).stream()
                    .filter(e -> guid.equals(e.getValue().getGroupId()))
                    .forEach(e -> global.removeWaypoint(e.getKey()));
        }
    }

    // ── Sharing and overlays ──────────────────────────────────────────────────

    @Override
    public void shareWaypoint(Waypoint waypoint, UUID fromUUID, String fromName,
                              List<UUID> targetIds, boolean allKnownUsers) {
        final String fromUuidStr = fromUUID.toString();

        // Resolve recipient list: all known users when flag set, else explicit list.
        final List<UUID> targets;
        // With allKnownUsers, every player in PlayerData except the sender is a target, compared
        // as UUID strings. Otherwise targetIds is used unchanged and may include the sender.
        if (allKnownUsers) {
            targets = PlayerData.getPlayerData().getAllPlayers().stream()
                    .map(p -> UUID.fromString(p.getUuid()))
                    .filter(u -> !u.toString().equals(fromUuidStr))
                    .collect(Collectors.toList());
        } else {
            targets = targetIds;
        }

        // Encodes with the V1 codec into NBT and casts the result to CompoundNBT. On success the
        // handler gets it with the sender and the targets; on failure only a warning is logged and
        // nothing is shared.
        DataResult<INBT> encoded =
                WaypointCodecs.V1_WAYPOINT_CODEC.encodeStart(
                        NBTDynamicOps.field_210820_a, (WaypointImpl) waypoint);
        encoded.result().ifPresent(nbt ->
                Journeymap.getInstance().getServerWaypointHandler().onShareSubmit(
                        fromUuidStr, fromName, (CompoundNBT) nbt, targets));
        encoded.error().ifPresent(err ->
                Journeymap.getLogger().warn(
                        "ServerAPI.shareWaypoint: could not encode waypoint {}: {}",
                        waypoint.getGuid(), err.message()));
    }

    @Override
    public IServerOverlayAPI getOverlayApi() {
        // Returns the shared ServerOverlayAPI, whose show ignores a null player or an empty
        // polygon array.
        return ServerOverlayAPI.INSTANCE;
    }

    /**
     * Looks the player up by UUID through the server and, when the lookup returns a player,
     * replays a SELF scope request on their behalf. A null lookup or any exception means nothing
     * is sent, and the stored change still stands.
     */
    private void pushScopeToPlayer(UUID playerUUID) {
        try {
            var player = Services.COMMON_SERVICE.getServer()
                    .func_184103_al().func_177451_a(playerUUID);
            if (player != null) {
                Journeymap.getInstance().getServerWaypointHandler()
                        .onScopeRequest(player,
                                new WaypointScopeRequestPacket("SELF", ""));
            }
        } catch (Exception ignored) {}
    }
}
