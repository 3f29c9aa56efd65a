/*
 * Each test starts a bare Minecraft on a temp folder with a client world in the overworld and the
 * world id Server, so the mod's data path becomes journeymap/data/mp/Server; the id is cleared
 * after each test. The import tests build one source, as a folder or as a ZIP, from SOURCE_FILES
 * and call the popups' scan, count and import methods directly. The export test lays out the world
 * folder, sets ExportPopup up to read its check boxes, then runs synthesizeWaypointDataIfMissing
 * into an in-memory ZIP and lists what it wrote.
 */
package journeymap.client.ui.dialog.import_export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import journeymap.client.JourneymapClient;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.common.mixin.client.ScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.world.World;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the data import and export, for a multiplayer world (no integrated server): an
 * import offers the folders at the top of its source (ZIP or folder) that hold files and counts
 * the files of the chosen ones; it writes them into the world's data folder, leaving out the
 * save-data files a server would reload. The export offers the waypoints folder and each folder of
 * the world's data that is not empty, and makes WaypointData.dat from the stores only when the
 * folder has none.
 */
class ImportExportRulesTest
{
    /**
     * Three top folders plus a loose readme.txt; overworld holds two files at different depths and
     * waypoints one ordinary file and one under save-data.
     */
    private static final List<String> SOURCE_FILES = List.of("overworld/day/0,0.png", "overworld/day/sub/1,0.png", "the_nether/0,0.png",
            "waypoints/WaypointData.dat", "waypoints/save-data/WorldUUID.dat", "readme.txt");

    /**
     * Passed to the export popup when its screen is set up.
     */
    private Minecraft minecraft;
    private Path dir;
    /**
     * Where the import writes and the export reads, for world id Server.
     */
    private Path worldDir;

    @BeforeEach
    void world(@TempDir Path dir)
    {
        this.dir = dir;
        minecraft = new Minecraft(dir.toFile());
        minecraft.field_71441_e = new ClientWorld(World.field_234918_g_);
        JourneymapClient.getInstance().setCurrentWorldId("Server");
        worldDir = dir.resolve("journeymap/data/mp/Server");
    }

    @AfterEach
    void leave()
    {
        // The client is a shared instance, so the id would otherwise carry into the next test.
        JourneymapClient.getInstance().setCurrentWorldId(null);
    }

    @Test
    void importOffersTheFoldersWithFilesAndCountsTheChosenOnes() throws Exception
    {
        Path folder = dir.resolve("source");
        for (String file : SOURCE_FILES)
        {
            Files.createDirectories(folder.resolve(file).getParent());
            Files.writeString(folder.resolve(file), file);
        }
        // A folder with no files, which the scan must not offer.
        Files.createDirectories(folder.resolve("empty"));
        for (ImportPopup popup : List.of(new ImportFolderPopup(folder.toFile()), new ImportZipPopup(zip(dir.resolve("source.zip")))))
        {
            // empty has no files and readme.txt is not a folder, so three names remain, in this
            // order.
            assertEquals(List.of("overworld", "the_nether", "waypoints"), List.copyOf(popup.scanForFolders()), popup.getClass().getSimpleName());
            // Both overworld files count, the one in day/sub too, so counting goes to any depth.
            assertEquals(2, popup.countTotalFiles(Set.of("overworld")), popup.getClass().getSimpleName());
            // 2 + 1 + 2 = 5: both waypoints files count here, save-data included, and readme.txt
            // is in no folder.
            assertEquals(5, popup.countTotalFiles(Set.of("overworld", "the_nether", "waypoints")), popup.getClass().getSimpleName());
        }
    }

    @Test
    void importWritesTheChosenFoldersButNoSaveDataWithoutAServer() throws Exception
    {
        new ImportZipPopup(zip(dir.resolve("source.zip"))).importFolders(Set.of("overworld", "waypoints"));

        for (String file : List.of("overworld/day/0,0.png", "overworld/day/sub/1,0.png", "waypoints/WaypointData.dat"))
        {
            assertEquals(file, Files.readString(worldDir.resolve(file)));
        }
        // the_nether was not chosen.
        assertFalse(Files.exists(worldDir.resolve("the_nether")));
        // Chosen with waypoints, yet the save-data files are not written.
        assertFalse(Files.exists(worldDir.resolve("waypoints/save-data")));
    }

    @Test
    void exportOffersTheWaypointsAndEachFolderThatIsNotEmpty() throws Exception
    {
        Files.createDirectories(worldDir.resolve("overworld/day"));
        Files.writeString(worldDir.resolve("overworld/day/0,0.png"), "map");
        // the_end exists but is empty, so it must not be offered.
        Files.createDirectories(worldDir.resolve("the_end"));
        ExportPopup popup = new ExportPopup();
        // Set up at 427 by 240 with the client before its check boxes are read.
        popup.func_231158_b_(minecraft, 427, 240);
        // Compared as a set, so the order of the boxes does not matter.
        Set<String> offered = ((ScreenAccessor) popup).getScreenRenderables().stream().filter(widget -> widget instanceof CheckBox)
                .map(widget -> widget.func_230458_i_().getString()).collect(Collectors.toSet());
        // waypoints is offered though the folder does not exist yet.
        assertEquals(Set.of("waypoints", "overworld"), offered);

        Path waypoints = worldDir.resolve("waypoints");
        // With no WaypointData.dat on disk, exactly one entry is made from the stores.
        assertEquals(List.of("waypoints/WaypointData.dat"), synthesized(waypoints));
        Files.createDirectories(waypoints);
        Files.writeString(waypoints.resolve("WaypointData.dat"), "on disk");
        // Once the file exists nothing is written, leaving the real file to be copied.
        assertEquals(List.of(), synthesized(waypoints));
    }

    /** The entries synthesizeWaypointDataIfMissing writes for this waypoints folder. */
    private static List<String> synthesized(Path waypoints) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing finishes the ZIP in the buffer before it is read back.
        try (ZipOutputStream zip = new ZipOutputStream(bytes))
        {
            ExportPopup.synthesizeWaypointDataIfMissing(zip, waypoints.toFile());
        }
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray())))
        {
            // getNextEntry gives null after the last entry.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
            {
                entries.add(entry.getName());
            }
        }
        return entries;
    }

    /** A ZIP of the source files, with an entry for each folder as the export writes them. */
    private static File zip(Path file) throws IOException
    {
        // Resources close in reverse order, so the ZIP is finished before the file stream closes.
        try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out))
        {
            // Bare folder entries, with nothing under empty/, so the scan has to judge folders by
            // the files they hold.
            zip.putNextEntry(new ZipEntry("empty/"));
            zip.putNextEntry(new ZipEntry("overworld/"));
            for (String name : SOURCE_FILES)
            {
                zip.putNextEntry(new ZipEntry(name));
                // Each file's content is its own name, so the import test can match content to
                // path.
                zip.write(name.getBytes());
            }
        }
        return file.toFile();
    }
}
