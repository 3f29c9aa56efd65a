/*
 * Checks the rows the waypoint manager shows, by building view states from selection-model
 * snapshots over a freshly reset client. The stores hold one custom group, "trips", with five
 * overworld waypoints and one nether waypoint. Each test changes either the selection (search,
 * checks) or a display setting, then builds again. The results show that sort order and dimension
 * filter are read when buildViewState is called, not when the selection model is made.
 */
package journeymap.client.ui.waypointmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import journeymap.client.JourneymapClient;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.JM;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointIcon;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointSettings;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Search, dimension filter and sort order of the manager's lists, through the query service, with
 * the selection model's snapshots (a client with no world: nothing is written).
 */
class WaypointManagerQueryServiceTest
{
    private final WaypointManagerQueryService queries = new WaypointManagerQueryService();
    /**
     * Kept so a test can change this group's display settings after its waypoints are saved.
     */
    private WaypointGroupImpl group;

    @BeforeEach
    void stores(@TempDir Path dir)
    {
        // The stores are reached through getInstance singletons, so these resets keep one test's
        // waypoints and groups out of the next.
        new Minecraft(dir.toFile());
        JourneymapClient.getInstance().getStateHandler().reset();
        WaypointHandler.getInstance().reset(false);
        group = new WaypointGroupImpl(JM.MOD_ID, "Trips", "trips");
        // Registered before any save, so the waypoints' group id "trips" resolves to this group.
        WaypointGroupStore.getInstance().put(group, WaypointScope.self());
        // The names mix case, add number suffixes of different widths and include an accented
        // letter, so the sort has to be natural and case-insensitive.
        for (String name : List.of("Base 10", "base 2", "Mine", "Base", "Château"))
        {
            save(name, "minecraft:overworld");
        }
        save("Fortress", "minecraft:the_nether");
    }

    private static void save(String name, String dimension)
    {
        // Guid and name are both the given name, which lets the search test compare selected guids
        // with the row names.
        WaypointStore.getInstance().save(new ClientWaypointImpl(new WaypointImpl(name, JM.MOD_ID, name, null, 0, 64, 0, dimension,
                Collections.emptyList(), "trips", true, new WaypointIcon(null, null), null, null, new WaypointSettings())), true, WaypointScope.self());
    }

    private List<String> names(WaypointManagerSelectionModel selection)
    {
        // Each call takes a fresh snapshot and a fresh view state, so it reflects the stores and
        // settings as they are at that moment.
        return queries.buildViewState(selection.snapshot()).waypoints().stream().map(WaypointRowState::name).collect(Collectors.toList());
    }

    @Test
    void namesSortNaturallyIgnoringCaseEitherWay()
    {
        WaypointManagerSelectionModel selection = new WaypointManagerSelectionModel("trips");
        // Ascending order: "Base" comes before its longer forms, and "base 2" comes before "Base
        // 10" because 2 < 10 as numbers. Case does not decide any of these places.
        assertEquals(List.of("Base", "base 2", "Base 10", "Château", "Fortress", "Mine"), names(selection));

        // Changing the group setting, with the same selection object, reverses the entire list on
        // the next build.
        group.getSettings().setDisplaySetting("wp_sort_type", "desc");
        assertEquals(List.of("Mine", "Fortress", "Château", "Base 10", "base 2", "Base"), names(selection));
    }

    @Test
    void searchAndDimensionFilterNarrowTheRowsAndTheirChecks()
    {
        WaypointManagerSelectionModel selection = new WaypointManagerSelectionModel("trips");
        // "BASE" matches the three names that contain "base" in any case. "Château", "Mine" and
        // "Fortress" drop out.
        selection.setSearch("BASE");
        assertEquals(List.of("Base", "base 2", "Base 10"), names(selection));
        // Select-all is given only the visible guids, so the checks cover the three filtered rows
        // and nothing else.
        selection.setAllSelected(true, queries.buildViewState(selection.snapshot()).visibleWaypointGuids());
        assertEquals(Set.of("Base", "base 2", "Base 10"), queries.buildViewState(selection.snapshot()).selectedWaypointGuids());

        selection.setSearch("");
        // With the search cleared, the nether filter alone leaves the single nether waypoint.
        group.getSettings().setDisplaySetting("dimDisplay", "minecraft:the_nether");
        assertEquals(List.of("Fortress"), names(selection));
    }

    @Test
    void nativeGroupsLeadAndTheSelectionFallsBackToTheFirstRow()
    {
        WaypointGroupStore.getInstance().put(new WaypointGroupImpl(JM.MOD_ID, "Alpha", "alpha"), WaypointScope.self());
        WaypointGroupStore.setDisplaySetting("sort", "name");
        WaypointGroupStore.setDisplaySetting("sort_type", "desc");
        // "gone" is no group guid, so the selection falls back to the first group row.
        WaypointManagerViewState state = queries.buildViewState(new WaypointManagerSelectionModel("gone").snapshot());

        // The native rows keep their fixed order ahead of custom groups. Only the custom groups
        // follow the descending name sort: "Trips" before "Alpha".
        assertEquals(List.of("All", "Default", "Deaths", "Temporary", "Trips", "Alpha"),
                state.groups().stream().map(GroupRowState::displayName).collect(Collectors.toList()));
        assertEquals(WaypointGroupStore.ALL.getGuid(), state.selectedGroupGuid());
        // All lists every waypoint: five overworld plus one nether.
        assertEquals(6, state.waypoints().size());
        // The setting goes through a static method, so it is put back to ascending for the tests
        // that follow.
        WaypointGroupStore.setDisplaySetting("sort_type", "asc");
    }
}
