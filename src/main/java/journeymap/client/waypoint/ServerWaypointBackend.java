/*
 * Acts as the client's waypoint backend when the server holds the waypoints: each change is sent
 * to the server as a request through the client dispatcher, and nothing is stored locally except
 * native group deletes. Reads come from client caches, so loadScope and getAvailableScopes return
 * whatever those caches hold when called, without waiting for any reply. Each CRUD and scope
 * request carries the scope type name and the scope's user id as a string, or an empty string when
 * the scope has no user. Saves first encode records to NBT through codecs; a record that fails to
 * encode is logged and not sent. Share methods register a popup callback on the share-targets
 * cache before asking the server for targets.
 */
package journeymap.client.waypoint;

import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;
import journeymap.common.waypoint.WaypointScopeSnapshot;

public class ServerWaypointBackend implements WaypointBackend {

    @Override
    public boolean isRemote() {
        return true;
    }

    @Override
    public WaypointScope getDefaultScope() {
        return WaypointScope.self();
    }

    /** Sends a packet asking the server for the contents of {@code scope}
     *  and returns the snapshot currently held in the client-side cache. */
    @Override
    public WaypointScopeSnapshot loadScope(WaypointScope scope) {
        // The request is fired and not awaited, so the snapshot returned below is the cache's
        // state at this moment, not the answer to this request; a scope with a null user id is
        // sent with an empty user string.
        journeymap.client.JourneymapClient.getInstance().getDispatcher()
            .sendWaypointScopeRequest(scope.type().name(),
                scope.userId() != null ? scope.userId().toString() : "");
        return WaypointScopeSnapshotCache.get(scope);
    }

    @Override
    public java.util.List<WaypointScopeDescriptor> getAvailableScopes() {
        return WaypointAvailableScopesCache.get();
    }

    @Override
    public WaypointImpl saveWaypoint(WaypointScope scope, WaypointImpl waypoint, boolean isNew) {
        journeymap.common.Journeymap.getLogger()
            .info("ServerWaypointBackend.save '{}' (guid={}, scope={})", waypoint.getName(), waypoint.getGuid(), scope.type().name());
        com.mojang.serialization.DataResult<net.minecraft.nbt.INBT> result =
            ClientWaypointImpl.CODEC.encodeStart(net.minecraft.nbt.NBTDynamicOps.field_210820_a, waypoint);
        // A DataResult holds either a result or an error, so exactly one of these two branches
        // runs. The encoded tag is cast to a compound because the SaveWaypoint packet takes one.
        result.result().ifPresent(tag ->
            journeymap.client.JourneymapClient.getInstance().getDispatcher()
                .sendWaypointCrudRequest(
                    new journeymap.common.network.packets.crud.WaypointCrudAction.SaveWaypoint(
                        (net.minecraft.nbt.CompoundNBT) tag),
                    scope.type().name(),
                    scope.userId() != null ? scope.userId().toString() : ""));
        result.error().ifPresent(err ->
            journeymap.common.Journeymap.getLogger()
                .warn("ServerWaypointBackend: could not encode waypoint {}: {}",
                    waypoint.getGuid(), err.message()));
        // The same object is returned whether or not encoding succeeded, so a caller cannot tell
        // from the return value that a save was dropped.
        return waypoint;
    }

    @Override
    public void saveWaypoints(WaypointScope scope, java.util.List<WaypointImpl> waypoints) {
        // Sized to the input, though failed encodes leave the list shorter.
        java.util.List<net.minecraft.nbt.CompoundNBT> tags = new java.util.ArrayList<>(waypoints.size());
        for (WaypointImpl waypoint : waypoints) {
            com.mojang.serialization.DataResult<net.minecraft.nbt.INBT> result =
                ClientWaypointImpl.CODEC.encodeStart(net.minecraft.nbt.NBTDynamicOps.field_210820_a, waypoint);
            // Failures are skipped one record at a time: a batch of three waypoints with one bad
            // record still sends the other two in a single SaveWaypoints packet.
            result.result().ifPresent(tag -> tags.add((net.minecraft.nbt.CompoundNBT) tag));
            result.error().ifPresent(err ->
                journeymap.common.Journeymap.getLogger()
                    .warn("ServerWaypointBackend: could not encode waypoint {}: {}",
                        waypoint.getGuid(), err.message()));
        }
        // No packet is sent for an empty input list or when every record failed to encode.
        if (tags.isEmpty()) return;
        journeymap.client.JourneymapClient.getInstance().getDispatcher()
            .sendWaypointCrudRequest(
                new journeymap.common.network.packets.crud.WaypointCrudAction.SaveWaypoints(tags),
                scope.type().name(),
                scope.userId() != null ? scope.userId().toString() : "");
    }

    @Override
    public void deleteWaypoint(WaypointScope scope, String waypointGuid) {
        journeymap.common.Journeymap.getLogger()
            .info("ServerWaypointBackend.delete (guid={}, scope={})", waypointGuid, scope.type().name());
        journeymap.client.JourneymapClient.getInstance().getDispatcher()
            .sendWaypointCrudRequest(
                new journeymap.common.network.packets.crud.WaypointCrudAction.DeleteWaypoint(waypointGuid),
                scope.type().name(),
                scope.userId() != null ? scope.userId().toString() : "");
    }

    @Override
    public WaypointGroupImpl saveGroup(WaypointScope scope, WaypointGroupImpl group, boolean isNew) {
        com.mojang.serialization.DataResult<net.minecraft.nbt.INBT> result =
            journeymap.common.codecs.WaypointGroupCodecs.V1_WAYPOINT_GROUP_CODEC
                .encodeStart(net.minecraft.nbt.NBTDynamicOps.field_210820_a, group);
        // Same encode-then-send pattern as saveWaypoint, using the group codec, and an encoding
        // error leaves the group unsent but still returned.
        result.result().ifPresent(tag ->
            journeymap.client.JourneymapClient.getInstance().getDispatcher()
                .sendWaypointCrudRequest(
                    new journeymap.common.network.packets.crud.WaypointCrudAction.SaveGroup(
                        (net.minecraft.nbt.CompoundNBT) tag),
                    scope.type().name(),
                    scope.userId() != null ? scope.userId().toString() : ""));
        result.error().ifPresent(err ->
            journeymap.common.Journeymap.getLogger()
                .warn("ServerWaypointBackend: could not encode group {}: {}",
                    group.getGuid(), err.message()));
        return group;
    }

    @Override
    public void deleteGroup(WaypointScope scope, String groupGuid, boolean deleteWaypoints) {
        // A guid unknown to the local group store gives null here and falls through to the server
        // request.
        WaypointGroupImpl group = journeymap.common.waypoint.WaypointGroupStore.getInstance().getNullable(groupGuid);
        // Groups the store reports as native are removed locally from WaypointStore for this scope
        // and never sent to the server, so deleteWaypoints has no effect for them; every other
        // group becomes a DeleteGroup request carrying that flag.
        if (group != null && journeymap.common.waypoint.WaypointGroupStore.isNative(group)) {
            journeymap.common.waypoint.WaypointStore.getInstance().remove(group, scope);
            return;
        }
        journeymap.client.JourneymapClient.getInstance().getDispatcher()
            .sendWaypointCrudRequest(
                new journeymap.common.network.packets.crud.WaypointCrudAction.DeleteGroup(groupGuid, deleteWaypoints),
                scope.type().name(),
                scope.userId() != null ? scope.userId().toString() : "");
    }

    @Override
    public void transferWaypoint(WaypointScope scope, String waypointGuid, String targetGroupGuid) {
        // Only the two guids travel in the request; no local waypoint or group is changed here.
        journeymap.client.JourneymapClient.getInstance().getDispatcher()
            .sendWaypointCrudRequest(
                new journeymap.common.network.packets.crud.WaypointCrudAction.TransferWaypoint(waypointGuid, targetGroupGuid),
                scope.type().name(),
                scope.userId() != null ? scope.userId().toString() : "");
    }

    @Override
    public void submitShareRequest(String waypointGuid, java.util.List<java.util.UUID> targetUserIds, boolean allKnownUsers) {
        // Register a callback on the share-targets cache, then request the player list
        // from the server. The popup opens once the cache is updated.
        WaypointShareTargetsCache.setOnUpdate(() ->
            new journeymap.client.ui.waypointmanager.ShareWaypointPopup(
                waypointGuid,
                WaypointShareTargetsCache.get()
            ).display()
        );
        // The callback is registered before the targets request goes out, so it is already in
        // place by the time any reply updates the cache; the popup is built from the cache
        // contents at update time, not at request time.
        journeymap.client.JourneymapClient.getInstance().getDispatcher()
            .sendWaypointShareTargetsRequest();
    }

    @Override
    public void submitMultiShareRequest(java.util.List<String> waypointGuids, int skippedGlobals) {
        // Mirrors submitShareRequest but opens the multi-share popup.
        WaypointShareTargetsCache.setOnUpdate(() ->
            new journeymap.client.ui.waypointmanager.ShareWaypointPopup(
                waypointGuids,
                skippedGlobals,
                WaypointShareTargetsCache.get()
            ).display()
        );
        // Same ordering as the single-waypoint share: callback first, then the targets request,
        // with skippedGlobals handed to the popup unchanged.
        journeymap.client.JourneymapClient.getInstance().getDispatcher()
            .sendWaypointShareTargetsRequest();
    }
}
