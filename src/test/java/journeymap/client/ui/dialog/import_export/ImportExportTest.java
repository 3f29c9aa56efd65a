package journeymap.client.ui.dialog.import_export;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import journeymap.GameRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Export and import from the fullscreen map's menu: the export's ZIP holds the ticked folders,
 * WaypointData.dat and the save data, and the chat names it once; imported into a new world, a
 * backup is made first, the folders land in the world's data folder, the chat says so and the
 * manager lists the imported waypoint.
 */
class ImportExportTest
{
    @Test
    void exportThenImportIntoAnotherWorld(@TempDir Path dir) throws Exception
    {
        // The first run makes waypoint Alpha in World so the export has waypoint data.
        GameRun.start(dir, "tick 3", "key N", "type Alpha", "press ENTER", "quit").shows();
        String zip = dir.resolve("out.zip").toString();
        // The ZIP exported from World is imported into the new world Other in the same run.
        GameRun run = GameRun.start(dir, "key J", "click Import/export", "click Export to a ZIP", "file " + zip, "click Export",
                "play Other", "tick 1", "key J", "click Import/export", "file " + zip, "click Import a ZIP", "click Import selected",
                "tick 100", "press ESCAPE", "click Waypoint manager", "click All", "show", "quit");
        String show = run.shows().get(0);

        try (ZipFile file = new ZipFile(zip))
        {
            List<String> entries = file.stream().map(ZipEntry::getName).collect(Collectors.toList());
            assertTrue(entries.containsAll(List.of("waypoints/WaypointData.dat", "waypoints/save-data/journeymap/player_waypoints.dat",
                    "minecraft~overworld/day/0,0.png")), entries.toString());
        }
        // The export message names the full path; the import message below names only the file.
        assertTrue(run.output.contains("[CHAT] JourneyMap data exported to " + zip + "\n"), run.output);
        assertTrue(run.output.contains("[CHAT] Map data imported from out.zip"), run.output);
        // Exactly one backup is made before the import.
        assertTrue(dir.resolve("journeymap/backup").toFile().list().length == 1, run.output);
        // The overworld tile lands under Other's data folder.
        assertTrue(new File(dir.toFile(), "journeymap/data/sp/Other/minecraft~overworld/day/0,0.png").isFile(), run.output);
        assertTrue(show.contains("screen: WaypointManager") && show.contains("Alpha"), show);
    }
}
