package journeymap.common.network.handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import journeymap.api.client.impl.ClientAPI;
import journeymap.api.client.impl.ServerOverlayClientHandler;
import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.client.display.PolygonOverlay;
import journeymap.client.InternalStateHandler;
import journeymap.client.JourneymapClient;
import journeymap.client.log.ChatLog;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.PendingBadgeState;
import journeymap.client.waypoint.WaypointAvailableScopesCache;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.client.waypoint.WaypointScopeSnapshotCache;
import journeymap.client.waypoint.WaypointShareTargetsCache;
import journeymap.common.Journeymap;
import journeymap.common.codecs.WaypointGroupCodecs;
import journeymap.common.network.packets.OverlayClearPacket;
import journeymap.common.network.packets.OverlayRemovePacket;
import journeymap.common.network.packets.OverlayShowPacket;
import journeymap.common.network.packets.WaypointAvailableScopesPacket;
import journeymap.common.network.packets.WaypointCrudResponsePacket;
import journeymap.common.network.packets.WaypointNotificationPacket;
import journeymap.common.network.packets.WaypointPushPacket;
import journeymap.common.network.packets.WaypointScopeResponsePacket;
import journeymap.common.network.packets.WaypointSettingsResponsePacket;
import journeymap.common.network.packets.WaypointShareTargetsResponsePacket;
import journeymap.common.network.packets.crud.WaypointCrudActionType;
import journeymap.common.network.packets.crud.WaypointCrudResult;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;
import journeymap.common.waypoint.WaypointScopeSnapshot;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundNBT;

/**
 * What the client does with each server-to-client packet. Packets may create a fresh instance
 * ({@link WaypointSettingsResponsePacket}), so any state kept here must be static.
 *
 * <p>The content of the scope shown (the store's active scope, else the player's own) goes into
 * the waypoint stores; the server's global waypoints, sent along with another scope, are shown with
 * it as its global overlay.
 */
public class ClientPacketHandler
{
    /**
     * Volatile, so whichever thread reads the response sees the latest one set by the packet
     * handling.
     */
    private static volatile WaypointSettingsResponsePacket lastSettingsResponse;

    /**
     * The player's share settings as the server last sent them, or null.
     */
    public static WaypointSettingsResponsePacket getLastSettingsResponse()
    {
        return lastSettingsResponse;
    }

    public static void setLastSettingsResponse(WaypointSettingsResponsePacket response)
    {
        lastSettingsResponse = response;
    }

    /**
     * The overlays the server shows on the maps, through the client API.
     */
    private static final ServerOverlayClientHandler serverOverlays = new ServerOverlayClientHandler(new ServerOverlayClientHandler.OverlaySink()
    {
        @Override
        public void show(PolygonOverlay overlay)
        {
            ClientAPI.INSTANCE.show(overlay);
        }

        @Override
        public void remove(Displayable overlay)
        {
            ClientAPI.INSTANCE.remove(overlay);
        }
    });

    public void onOverlayShow(OverlayShowPacket packet)
    {
        serverOverlays.onShow(packet);
    }

    public void onOverlayRemove(OverlayRemovePacket packet)
    {
        serverOverlays.onRemove(packet);
    }

    public void onOverlayClear(OverlayClearPacket packet)
    {
        serverOverlays.onClear(packet);
    }

    /**
     * Removes every overlay the server showed, when the player leaves it.
     */
    public static void clearServerOverlays()
    {
        serverOverlays.clearAllState();
    }

    /**
     * A failure is logged and the scope shown is asked for again, so the stores show what the
     * server keeps. A saved group is shown (the server pushes waypoints, not groups); after a group
     * deletion the scope is asked for again, for the waypoints it took along or left.
     */
    public void onWaypointCrudResponse(WaypointCrudResponsePacket packet)
    {
        WaypointCrudResult result = packet.getResult();
        // A failure carries no waypoints, so the stores are brought back in line by asking for the
        // scope again.
        if (result instanceof WaypointCrudResult.Failure)
        {
            Journeymap.getLogger().warn("The server refused {} in scope {}: {}", result.actionType(), packet.getScopeType(),
                    ((WaypointCrudResult.Failure) result).errorMessage());
            // Only asked for again when the shown scope has the packet's scope type; otherwise
            // nothing is requested.
            requestShownScope(packet.getScopeType());
        }
        else if (result.actionType() == WaypointCrudActionType.SAVE_GROUP && result instanceof WaypointCrudResult.SaveSuccess
                && shownScope().type().name().equals(packet.getScopeType()))
        {
            // A group that does not decode is dropped. A save for a scope type that is not shown
            // is also dropped.
            WaypointGroupImpl group = WaypointGroupCodecs.decode(((WaypointCrudResult.SaveSuccess) result).nbt());
            if (group != null)
            {
                WaypointGroupStore.getInstance().applyServerSave(group);
            }
        }
        else if (result.actionType() == WaypointCrudActionType.DELETE_GROUP)
        {
            // A group deletion for a scope type not shown changes nothing here. Other successful
            // actions change nothing here either.
            requestShownScope(packet.getScopeType());
        }
    }

    /**
     * Waypoints were shared with the player: the pending badge is set and, unless the sender's
     * name is empty (the player turned chat notifications off), a chat line names the sender.
     */
    public void onWaypointNotification(WaypointNotificationPacket packet)
    {
        PendingBadgeState.markPending();
        // An empty name still sets the badge; only the chat line is left out.
        if (!packet.getSenderName().isEmpty())
        {
            ChatLog.announceI18N("jm.waypoint.share.notification", packet.getSenderName());
        }
    }

    public void onWaypointScopeResponse(WaypointScopeResponsePacket packet)
    {
        WaypointScope scope = toScope(packet.getScopeType(), packet.getScopeUserId());
        // Unknown type names and bad user ids come back as null from toScope, so the whole packet
        // is dropped.
        if (scope == null)
        {
            Journeymap.getLogger().warn("Dropped the content of unknown waypoint scope {} '{}'", packet.getScopeType(), packet.getScopeUserId());
            return;
        }
        // Kept in packet order, keyed by GUID. A later duplicate GUID replaces the earlier value
        // but keeps its position.
        LinkedHashMap<String, WaypointGroupImpl> groups = new LinkedHashMap<>();
        for (CompoundNBT tag : packet.getGroups())
        {
            WaypointGroupImpl group = WaypointGroupCodecs.decode(tag);
            if (group != null)
            {
                groups.put(group.getGuid(), group);
            }
        }
        // The stores get this list, duplicates included, while the snapshot gets the map. For
        // example, two waypoints with one GUID give a list of 2 and a map of 1, and the log says
        // 1.
        List<ClientWaypointImpl> decoded = decodeWaypoints(packet.getWaypoints());
        LinkedHashMap<String, WaypointImpl> waypoints = new LinkedHashMap<>();
        decoded.forEach(waypoint -> waypoints.put(waypoint.getGuid(), waypoint));
        Journeymap.getLogger().info("Waypoint scope {}: {} group(s), {} waypoint(s)", scope, groups.size(), waypoints.size());

        WaypointScope shown = shownScope();
        // When GLOBAL is itself the shown scope, this branch takes it, so it is not also loaded as
        // an overlay.
        if (scope.equals(shown))
        {
            WaypointGroupStore.getInstance().loadFromServerScope(new ArrayList<>(groups.values()));
            WaypointStore.getInstance().loadFromServerScope(decoded);
        }
        else if (scope.type() == WaypointScope.Type.GLOBAL)
        {
            WaypointGroupStore.getInstance().loadGlobalOverlay(new ArrayList<>(groups.values()));
            WaypointStore.getInstance().loadGlobalOverlay(decoded);
        }
        // Cached for every known scope, also for scopes that are neither shown nor global.
        WaypointScopeSnapshotCache.put(new WaypointScopeSnapshot(scope, groups, waypoints));
    }

    /**
     * The server runs the mod and keeps the waypoints: the connection becomes a managed-waypoint
     * one (global waypoints only when no scope of the player's own is offered), and the player is
     * a server admin when any scope offered says so. On the first list,
     * the waypoint handler is reset for the server, which sends the local waypoints to it and asks
     * for the player's own scope.
     */
    public void onWaypointAvailableScopes(WaypointAvailableScopesPacket packet)
    {
        List<WaypointScopeDescriptor> scopes = new ArrayList<>();
        boolean hasSelf = false;
        boolean admin = false;
        for (WaypointAvailableScopesPacket.ScopeEntry entry : packet.getEntries())
        {
            // Entries whose scope does not parse are skipped and count toward neither flag.
            WaypointScope scope = toScope(entry.scopeType(), entry.scopeUserId());
            if (scope == null)
            {
                continue;
            }
            hasSelf |= scope.type() == WaypointScope.Type.SELF;
            // One admin entry is enough to make the player a server admin.
            admin |= entry.isAdmin();
            scopes.add(new WaypointScopeDescriptor(scope, entry.displayName(),
                    entry.scopeUserId().isEmpty() ? null : entry.scopeUserId(), entry.isAdmin()));
        }
        InternalStateHandler state = JourneymapClient.getInstance().getStateHandler();
        // Read before the setters change the state, so the reset below runs only when the
        // connection was not yet a managed one.
        boolean wasManaged = state.isServerManagedWaypointConnection();
        state.setManagedWaypointConnection(!hasSelf);
        state.setServerAdmin(admin);
        if (!wasManaged)
        {
            WaypointHandler.getInstance().reset(true);
        }
        // Replaced on every list, not only the first, so a later list changes the scopes offered.
        WaypointAvailableScopesCache.set(scopes);
        WaypointHandler.getInstance().getBackend();
    }

    public void onWaypointShareTargets(WaypointShareTargetsResponsePacket packet)
    {
        WaypointShareTargetsCache.set(packet.getEntries());
    }

    /**
     * Pushed waypoints of the scope shown, or global ones shown along with it, go into the store;
     * pushes about other scopes are left for when that scope is asked for.
     */
    public void onWaypointPush(WaypointPushPacket packet)
    {
        WaypointScope scope = toScope(packet.getScopeType(), packet.getScopeUserId());
        WaypointScope shown = shownScope();
        // A push naming no known scope is ignored.
        if (scope == null)
        {
            return;
        }
        // A global push while another scope is shown goes into the global overlay, not the main
        // content.
        boolean overlay = !scope.equals(shown) && scope.type() == WaypointScope.Type.GLOBAL;
        if (!scope.equals(shown) && !overlay)
        {
            return;
        }
        if (packet.getAction() == WaypointPushPacket.Action.UPSERT)
        {
            List<ClientWaypointImpl> waypoints = decodeWaypoints(packet.getWaypoints());
            Journeymap.getLogger().info("Waypoint push to {}: {}", scope, waypoints);
            WaypointStore.getInstance().applyServerUpsert(waypoints, overlay);
        }
        else
        {
            WaypointStore.getInstance().applyServerDelete(packet.getGuids());
        }
    }

    public void onWaypointSettingsResponse(WaypointSettingsResponsePacket packet)
    {
        setLastSettingsResponse(packet);
    }

    private static List<ClientWaypointImpl> decodeWaypoints(List<CompoundNBT> tags)
    {
        // Tags that do not decode are left out; an empty list in gives an empty list out.
        List<ClientWaypointImpl> waypoints = new ArrayList<>();
        for (CompoundNBT tag : tags)
        {
            ClientWaypointImpl waypoint = ClientWaypointImpl.decode(tag);
            if (waypoint != null)
            {
                waypoints.add(waypoint);
            }
        }
        return waypoints;
    }

    /**
     * The store's active scope, else the player's own.
     */
    private static WaypointScope shownScope()
    {
        return WaypointStore.getInstance().scopeOrActive(null);
    }

    /**
     * Asks the server again for the scope shown, when it is of the scope type named.
     */
    private static void requestShownScope(String scopeType)
    {
        WaypointScope shown = shownScope();
        // Compared by type name only, so any USER scope matches "USER", whichever user it belongs
        // to.
        if (shown.type().name().equals(scopeType))
        {
            JourneymapClient.getInstance().getDispatcher().sendWaypointScopeRequest(shown.type().name(),
                    shown.userId() != null ? shown.userId().toString() : "");
        }
    }

    /**
     * The scope of a type name and user id as they come on the wire (a PENDING scope without a
     * user is the local player's), or null when they name none.
     */
    private static WaypointScope toScope(String scopeType, String scopeUserId)
    {
        try
        {
            // An unknown name makes valueOf throw IllegalArgumentException, and a null name makes
            // it throw NullPointerException; both give null below.
            switch (WaypointScope.Type.valueOf(scopeType))
            {
                case SELF:
                    return WaypointScope.self();
                case GLOBAL:
                    return WaypointScope.global();
                case USER:
                    // A null id throws NullPointerException and a malformed id throws
                    // IllegalArgumentException; both end as null.
                    return WaypointScope.user(UUID.fromString(scopeUserId));
                case PENDING:
                    Minecraft mc = Minecraft.func_71410_x();
                    // An empty id with no player present goes to UUID.fromString(""), which
                    // throws, so the scope is null.
                    return WaypointScope.pending(scopeUserId.isEmpty() && mc.field_71439_g != null
                            ? mc.field_71439_g.func_110124_au() : UUID.fromString(scopeUserId));
                default:
                    return null;
            }
        }
        catch (IllegalArgumentException | NullPointerException e)
        {
            return null;
        }
    }
}
