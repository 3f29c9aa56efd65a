/*
 * Drives the waypoint manager's action handler against a stub back end that records calls, and
 * checks both the recorded calls and the shared waypoint store. Each test resets the client state
 * and the waypoint handler first, and resets the state handler again afterwards because both tests
 * switch the connection to non-managed. The first test mixes personal and global waypoints through
 * toggle, enable, transfer and delete. The second imports waypoints whose groups are known and
 * unknown.
 */
package journeymap.client.ui.waypointmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.JM;
import journeymap.common.waypoint.WaypointBackend;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointScopeDescriptor;
import journeymap.common.waypoint.WaypointScopeSnapshot;
import journeymap.common.waypoint.WaypointSettings;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The manager's changes reach the server's back end in one request each, bulk for bulk changes,
 * and are shown at once in the store; the server's global waypoints are never saved or deleted.
 */
class WaypointManagerActionHandlerTest
{
    /**
     * The store is a singleton also used by the handler, so the reset before each test keeps one
     * test's waypoints out of the next.
     */
    private final WaypointStore store = WaypointStore.getInstance();

    @BeforeEach
    void stores(@TempDir Path dir)
    {
        new Minecraft(dir.toFile());
        JourneymapClient.getInstance().getStateHandler().reset();
        WaypointHandler.getInstance().reset(false);
    }

    @AfterEach
    void localAgain()
    {
        JourneymapClient.getInstance().getStateHandler().reset();
    }

    /**
     * Builds an enabled overworld waypoint at 1, 64, 2 named "wp " plus its guid, in the given
     * group.
     */
    private static ClientWaypointImpl waypoint(String guid, String groupId)
    {
        return new ClientWaypointImpl(new WaypointImpl(guid, JM.MOD_ID, "wp " + guid, null, 1, 64, 2, "minecraft:overworld",
                Collections.emptyList(), groupId, true, new WaypointIcon(null, null), null, null, new WaypointSettings()));
    }

    /**
     * The server's back end as the handler sees it: each call recorded, nothing sent.
     */
    private static final class RecordingBackend implements WaypointBackend
    {
        /**
         * Holds the calls in the order the handler made them, each as one line that the assertions
         * compare whole.
         */
        final List<String> calls = new ArrayList<>();

        @Override public boolean isRemote() { return true; }
        @Override public WaypointScope getDefaultScope() { return WaypointScope.self(); }
        @Override public WaypointScopeSnapshot loadScope(WaypointScope scope) { return null; }
        @Override public List<WaypointScopeDescriptor> getAvailableScopes() { return Collections.emptyList(); }

        @Override
        public WaypointImpl saveWaypoint(WaypointScope scope, WaypointImpl waypoint, boolean isNew)
        {
            calls.add("save " + scope.type() + " " + waypoint.getGuid() + " " + waypoint.isEnabled());
            return waypoint;
        }

        @Override
        public void saveWaypoints(WaypointScope scope, List<WaypointImpl> waypoints)
        {
            // Guids are sorted so the recorded bulk save does not depend on the order in which the
            // handler passes them.
            calls.add("saveAll " + scope.type() + " " + waypoints.stream().map(WaypointImpl::getGuid).sorted().collect(Collectors.toList()));
        }

        @Override public void deleteWaypoint(WaypointScope scope, String guid) { calls.add("delete " + scope.type() + " " + guid); }
        /**
         * Group calls and share requests are not recorded, so the tests assert nothing about them.
         */
        @Override public WaypointGroupImpl saveGroup(WaypointScope scope, WaypointGroupImpl group, boolean isNew) { return group; }
        @Override public void deleteGroup(WaypointScope scope, String guid, boolean deleteWaypoints) { }

        @Override
        public void transferWaypoint(WaypointScope scope, String guid, String target)
        {
            calls.add("transfer " + guid + " " + target);
        }

        @Override public void submitShareRequest(String guid, List<UUID> targets, boolean all) { }
        @Override public void submitMultiShareRequest(List<String> guids, int skipped) { }
    }

    @Test
    void withTheServerSinglesAndBulksAreOneRequestEach()
    {
        JourneymapClient.getInstance().getStateHandler().setManagedWaypointConnection(false);
        store.applyServerUpsert(List.of(waypoint("a", WaypointGroupStore.DEFAULT.getGuid()), waypoint("b", WaypointGroupStore.DEFAULT.getGuid())), false);
        // True marks g as a global waypoint, which the assertions expect the handler never to send
        // to the back end.
        store.applyServerUpsert(List.of(waypoint("g", "global_group")), true);
        WaypointGroupStore.getInstance().applyServerSave(new WaypointGroupImpl(JM.MOD_ID, "Mine", "mine"));
        RecordingBackend backend = new RecordingBackend();
        WaypointManagerActionHandler handler = new WaypointManagerActionHandler(backend);
        handler.setScope(WaypointScope.self());

        // Expected to make one saveAll for a and b only; g is disabled in the store but left out
        // of the request.
        handler.toggleVisibleWaypoints(List.of("a", "b", "g"), false);
        // The toggle has already disabled a, so this single save records false.
        handler.updateWaypointEnabled(store.get("a"));
        handler.transferWaypoint("b", "mine");
        // Moving b into the death group must make no back end call, and b stays in mine.
        handler.transferWaypoint("b", WaypointGroupStore.DEATH.getGuid());
        // Deleting a and g sends a single delete for a, and g stays in the store.
        handler.deleteWaypoints(List.of("a", "g"));

        assertEquals(List.of("saveAll SELF [a, b]", "save SELF a false", "transfer b mine", "delete SELF a"), backend.calls);
        assertNull(store.get("a"));
        assertEquals("mine", store.get("b").getGroupId());
        assertTrue(store.get("g") != null, "a global waypoint is hidden for the player, never deleted");
        assertFalse(store.get("g").isEnabled());
    }

    @Test
    void importedWaypointsJoinAKnownGroupAndKeepTheirGuid()
    {
        JourneymapClient.getInstance().getStateHandler().setManagedWaypointConnection(false);
        RecordingBackend backend = new RecordingBackend();
        WaypointManagerActionHandler handler = new WaypointManagerActionHandler(backend);
        handler.setScope(WaypointScope.self());

        // x1 names an unknown group and x2 the Temp group. Both go out in one bulk save under
        // their own guids; x1 lands in Default and x2 keeps Temp.
        handler.importWaypoints(List.of(waypoint("x1", "unknown_group"), waypoint("x2", WaypointGroupStore.TEMP.getGuid())), JM.MOD_ID);

        assertEquals(List.of("saveAll SELF [x1, x2]"), backend.calls);
        assertEquals(WaypointGroupStore.DEFAULT.getGuid(), store.get("x1").getGroupId());
        assertEquals(WaypointGroupStore.TEMP.getGuid(), store.get("x2").getGroupId());
    }
}
