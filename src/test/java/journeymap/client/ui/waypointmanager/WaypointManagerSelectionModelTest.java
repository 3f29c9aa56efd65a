/*
 * Drives the selection model directly with plain string guids and no stores. setAllSelected adds
 * or removes only the guids it is given. Changing the group, search or dimension filter to a new
 * value clears the checks, while setting the same value again keeps them.
 */
package journeymap.client.ui.waypointmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The manager's selection: checks cover the rows shown only.
 */
class WaypointManagerSelectionModelTest
{
    @Test
    void checksFollowRowsAndSelectAllCoversTheVisibleOnes()
    {
        WaypointManagerSelectionModel model = new WaypointManagerSelectionModel("g1");
        model.setWaypointSelected("a", true);
        model.setAllSelected(true, List.of("b", "c"));
        model.setWaypointSelected("c", false);
        // Trace: "a" is checked, select-all adds "b" and "c", then "c" is unchecked, which leaves
        // {a, b}.
        assertEquals(Set.of("a", "b"), model.getSelectedWaypointGuids());

        // Unselecting the visible guids removes exactly those two, which here are all the checks.
        model.setAllSelected(false, List.of("a", "b"));
        assertTrue(model.getSelectedWaypointGuids().isEmpty());

        model.setAllSelected(true, List.of("a"));
        model.clearSelectedWaypoints();
        assertTrue(model.getSelectedWaypointGuids().isEmpty());
    }

    @Test
    void changingWhatIsShownDropsTheChecksButRepeatingItDoesNot()
    {
        WaypointManagerSelectionModel model = new WaypointManagerSelectionModel("g1");
        model.setAllSelected(true, List.of("a", "b"));
        // "g1", the empty search and "all" equal the model's starting values, so none of these
        // three calls counts as a change.
        model.setSelectedGroupGuid("g1");
        model.setSearch("");
        model.setDimensionFilter("all");
        assertEquals(Set.of("a", "b"), model.getSelectedWaypointGuids());

        // Each new value below drops the checks that were re-added just before it.
        model.setSearch("ba");
        assertTrue(model.getSelectedWaypointGuids().isEmpty());
        model.setAllSelected(true, List.of("a"));
        model.setDimensionFilter("minecraft:the_nether");
        assertTrue(model.getSelectedWaypointGuids().isEmpty());
        model.setAllSelected(true, List.of("a"));
        model.setSelectedGroupGuid("g2");
        assertTrue(model.getSelectedWaypointGuids().isEmpty());
    }
}
