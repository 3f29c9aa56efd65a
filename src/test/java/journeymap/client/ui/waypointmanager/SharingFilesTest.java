/*
 * Checks waypoint import from another minimap's text files and export to ZIP and DAT files. The
 * import test writes one file per dimension, lists and imports both, then filters the manager by
 * dimension and checks for a data file in the world's save folder. The export test answers the
 * file dialog with a path through the "file" step. It writes both formats from a session whose
 * only waypoint is a death point, then reads both files back.
 */
package journeymap.client.ui.waypointmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import journeymap.GameRun;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Waypoints from and to files: the manager imports the chosen waypoints of the other minimap
 * mod's files and exports its waypoints to a ZIP of JSON files or a DAT file where the file dialog
 * says.
 */
class SharingFilesTest
{
    @Test
    void theOtherMinimapsWaypointsAreListedAndImported(@TempDir Path dir) throws Exception
    {
        // The dim%0 and dim%-1 folders keep the two files apart; only Portal remains once the list
        // is filtered to The Nether.
        Path overworld = dir.resolve("xaero/minimap/World/dim%0/mw$default_1.txt");
        Path nether = dir.resolve("xaero/minimap/World/dim%-1/mw$default_1.txt");
        Files.createDirectories(overworld.getParent());
        Files.createDirectories(nether.getParent());
        // This file carries the format's comment header and a sets line. Its waypoint is disabled
        // through the true field, and its name holds "§§", which the list shows as "Home:North".
        Files.writeString(overworld, "#\n#waypoint:name:initials:x:y:z:color:disabled:type:set:rotate_on_tp:tp_yaw:visibility_type:destination\n"
                + "#\nsets:gui.xaero_default\nwaypoint:Home§§North:H:100:70:-20:12:true:0:gui.xaero_default:false:0:0:false\n");
        // This line has no header and one field fewer than the header names, and it must still
        // import.
        Files.writeString(nether, "waypoint:Portal:P:-5:40:7:5:false:0:gui.xaero_default:false:0:0\n");
        GameRun run = GameRun.start(dir, "tick 5", "key jm.key.waypoint_manager", "click Import", "show", "click Select all",
                "click 160 195", "tick 2", "click All", "show", "click All dimensions", "click The Nether", "show", "quit");
        List<String> shows = run.shows();

        // Both rows are listed before importing, at y 66 and 86, twenty pixels apart.
        assertTrue(shows.get(0).matches("(?s).*screen: ImportExternalWaypointsScreen.*rows 2.*StringWidget \"Home:North\" at 113,66 .*"
                + "StringWidget \"Portal\" at 113,86 .*"), shows.get(0));
        // The imported state carries over: the disabled Home:North row offers Enable and Portal
        // offers Disable.
        assertTrue(shows.get(1).matches("(?s).*screen: WaypointManager.*WaypointPanel [^\n]* rows 2 .*StringWidget \"Home:North\".*"
                + "BasicImageButton \"Enable\".*StringWidget \"Portal\".*BasicImageButton \"Disable\".*"), shows.get(1));
        assertTrue(shows.get(2).matches("(?s).*WaypointPanel [^\n]* rows 1 .*StringWidget \"Portal\".*"), shows.get(2));
        assertTrue(Files.isRegularFile(dir.resolve("saves/World/data/journeymap/player_waypoints.dat")), "kept by the server: " + run.output);
    }

    @Test
    void exportWritesAZipOfJsonAndADatWhereTheDialogSays(@TempDir Path dir) throws Exception
    {
        File zip = dir.resolve("out/points.zip").toFile();
        File dat = dir.resolve("out/points.dat").toFile();
        Files.createDirectories(dir.resolve("out"));
        // "die" gives the world its one waypoint, a death point.
        GameRun run = GameRun.start(dir, "tick 5", "die", "key jm.key.waypoint_manager", "click Actions", "click Export", "show",
                "file " + zip, "click ZIP", "click Actions", "click Export", "file " + dat, "click DAT", "quit");

        assertTrue(run.shows().get(0).matches("(?s).*screen: ExportWaypointsPopup.*Button \"ZIP\".*Button \"DAT\".*"), run.output);
        try (ZipFile entries = new ZipFile(zip))
        {
            List<String> names = Collections.list(entries.entries()).stream().map(ZipEntry::getName).sorted().collect(Collectors.toList());
            // Four entries are expected: three group files and one waypoint file. The test relies
            // on the sorted names putting the groups first, so the last entry is the waypoint.
            assertEquals(4, names.size(), names.toString());
            assertEquals(List.of("groups/journeymap_death.json", "groups/journeymap_default.json", "groups/journeymap_temp.json"), names.subList(0, 3));
            String waypoint = new String(entries.getInputStream(entries.getEntry(names.get(3))).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(waypoint.matches("(?s)\\{.*\"name\": \"Death [^\"]*\",.*\"groupId\": \"journeymap_death\".*"), waypoint);
        }
        CompoundNBT root = CompressedStreamTools.func_244263_a(dat);
        // The DAT file holds the same three groups under "groups" and the death point under
        // "waypoints".
        assertEquals(3, root.func_74775_l("groups").func_150296_c().size(), root.toString());
        String guid = root.func_74775_l("waypoints").func_150296_c().iterator().next();
        assertTrue(root.func_74775_l("waypoints").func_74775_l(guid).func_74779_i("name").startsWith("Death "), root.toString());
    }
}
