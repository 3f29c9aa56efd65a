/*
 * Runs the singleton waypoint and group stores on a reset client. Before each test the client and
 * waypoint handler are reset. After each test the state handler is reset again, undoing the
 * managed connection one test switches on, and the event listener registered under this test and
 * "test" is removed. Waypoints are made with the helper below and saved to the self scope unless a
 * test says otherwise.
 */
package journeymap.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import journeymap.api.v2.common.event.CommonEventRegistry;
import journeymap.api.v2.common.waypoint.WaypointGroup;
import journeymap.client.JourneymapClient;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointSettings;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the client's waypoint and group stores, on the local back end (a client with no
 * world: nothing is written) and, for the scope rule, with a server that manages waypoints (not
 * connected: nothing is sent). Also the local store's encoding round trip.
 */
class WaypointStoresTest
{
    /**
     * Fetched when JUnit makes the test instance, which happens before emptyStores runs.
     */
    private final WaypointStore store = WaypointStore.getInstance();
    private final WaypointGroupStore groups = WaypointGroupStore.getInstance();

    @BeforeEach
    void emptyStores(@TempDir Path dir)
    {
        new Minecraft(dir.toFile());
        JourneymapClient.getInstance().getStateHandler().reset();
        WaypointHandler.getInstance().reset(false);
    }

    @AfterEach
    void localAgain()
    {
        JourneymapClient.getInstance().getStateHandler().reset();
        CommonEventRegistry.WAYPOINT_EVENT.unsubscribe(this, "test");
    }

    private static ClientWaypointImpl waypoint(String guid, String groupId)
    {
        // Fixed position and green icon. Only the guid and the group differ between waypoints.
        return new ClientWaypointImpl(new WaypointImpl(guid, "journeymap", "wp " + guid, null, 1, 64, -2,
                "minecraft:overworld", Collections.emptyList(), groupId, true, new WaypointIcon(null, 0x00FF00), null, null,
                new WaypointSettings()));
    }

    private static WaypointGroupImpl group(String guid)
    {
        return new WaypointGroupImpl("journeymap", "Group " + guid, guid);
    }

    @Test
    void nativeGroupsAreAlwaysThereAndAllListsEveryWaypoint()
    {
        Set<String> guids = groups.getAll().stream().map(WaypointGroup::getGuid).collect(Collectors.toSet());
        // On empty stores, getAll holds just the three native groups, and All is not among them.
        assertEquals(Set.of("journeymap_default", "journeymap_death", "journeymap_temp"), guids);
        // get falls back to the default group for an unknown guid, while getNullable returns null.
        assertSame(groups.get("journeymap_default"), groups.get("unknown"));
        assertNull(groups.getNullable("unknown"));
        assertTrue(WaypointGroupStore.isNative(WaypointGroupStore.DEATH));
        assertEquals("Deaths", WaypointGroupStore.displayName(WaypointGroupStore.DEATH));

        groups.put(group("mine"), WaypointScope.self());
        store.save(waypoint("a", "mine"), true, WaypointScope.self());
        store.save(waypoint("b", "journeymap_default"), true, WaypointScope.self());

        // All gathers waypoint ids from every group, while a custom group lists only its own.
        assertEquals(Set.of("a", "b"), groups.get(WaypointGroupStore.ALL.getGuid()).getWaypointIds());
        assertEquals(Set.of("a"), groups.get("mine").getWaypointIds());
        // A waypoint's group is the very instance the group store holds.
        assertSame(groups.get("mine"), store.get("a").getGroup());

        // Removing a native group is asked for here, and the next line shows it still exists.
        groups.remove(groups.get("journeymap_default"), true, WaypointScope.self());
        assertTrue(groups.getNullable("journeymap_default") != null, "a native group is never removed");
    }

    @Test
    void nativeGroupPurgeRemovesItsWaypointsOnly()
    {
        store.save(waypoint("dead", "journeymap_death"), true, WaypointScope.self());
        store.save(waypoint("home", "journeymap_default"), true, WaypointScope.self());

        // Deleting a native group through the backend clears its waypoints but keeps the group and
        // leaves other groups' waypoints in place.
        new ClientWaypointBackend().deleteGroup(WaypointScope.self(), "journeymap_death", false);

        assertNull(store.get("dead"));
        assertTrue(store.get("home") != null);
        assertTrue(groups.getNullable("journeymap_death") != null);
    }

    @Test
    void transfersAvoidLockedGroupsAndAll()
    {
        groups.put(group("mine"), WaypointScope.self());
        store.save(waypoint("a", "journeymap_default"), true, WaypointScope.self());
        store.save(waypoint("dead", "journeymap_death"), true, WaypointScope.self());

        // Neither the death group nor All can receive a transfer, and a waypoint in the death
        // group cannot leave it. An ordinary native group such as temp can receive one.
        assertFalse(groups.canTransferWaypoint(groups.get("journeymap_death"), store.get("a")));
        assertFalse(groups.canTransferWaypoint(groups.get(WaypointGroupStore.ALL.getGuid()), store.get("a")));
        assertFalse(groups.canTransferWaypoint(groups.get("mine"), store.get("dead")));
        assertTrue(groups.canTransferWaypoint(groups.get("journeymap_temp"), store.get("a")));

        // The backend applies the same rule: "a" moves and the group's id set follows, while
        // "dead" stays where it was.
        new ClientWaypointBackend().transferWaypoint(WaypointScope.self(), "a", "mine");
        new ClientWaypointBackend().transferWaypoint(WaypointScope.self(), "dead", "mine");

        assertEquals("mine", store.get("a").getGroupId());
        assertEquals("journeymap_death", store.get("dead").getGroupId());
        assertEquals(Set.of("a"), groups.get("mine").getWaypointIds());
    }

    @Test
    void aCancelledSaveIsNotMadeAndRemovalsRaiseEvents()
    {
        List<String> seen = new java.util.ArrayList<>();
        // Records context and guid for every event and cancels only the "vetoed" one.
        CommonEventRegistry.WAYPOINT_EVENT.subscribe(this, "test", event -> {
            seen.add(event.getContext() + " " + event.getWaypoint().getGuid());
            if ("vetoed".equals(event.getWaypoint().getGuid()))
            {
                event.cancel();
            }
        });

        // save returns false when its CREATE event is cancelled, and the waypoint is not stored.
        // The event is still recorded.
        assertFalse(store.save(waypoint("vetoed", "journeymap_default"), true, WaypointScope.self()));
        assertTrue(store.save(waypoint("a", "journeymap_default"), true, WaypointScope.self()));
        store.remove(store.get("a"), true, WaypointScope.self());

        assertNull(store.get("vetoed"));
        assertNull(store.get("a"));
        // Each save raises CREATE before its outcome is known, and remove raises DELETED.
        assertEquals(List.of("CREATE vetoed", "CREATE a", "DELETED a"), seen);
    }

    @Test
    void withAServerOnlyTheScopeShownChanges()
    {
        JourneymapClient.getInstance().getStateHandler().setManagedWaypointConnection(false);
        // With a managed connection, the store shows only the active scope, here the player's own.
        store.setActiveScope(WaypointScope.self());

        store.save(waypoint("mine", "journeymap_default"), true, WaypointScope.self());
        store.save(waypoint("global", "journeymap_global_default"), true, WaypointScope.global());

        assertTrue(store.get("mine") != null);
        // The global-scope save is not shown because the active scope is self.
        assertNull(store.get("global"));
        assertTrue(WaypointHandler.getInstance().getBackend().isRemote());

        store.loadGlobalOverlay(List.of(waypoint("g1", "journeymap_global_default")));
        assertTrue(store.isGlobalOverlayWaypoint("g1"));
        // Loading the server scope, even with an empty list, replaces the shown waypoints and also
        // clears the global overlay.
        store.loadFromServerScope(Collections.emptyList());
        assertTrue(store.getAll().isEmpty());
        assertFalse(store.isGlobalOverlayWaypoint("g1"));
    }
}
