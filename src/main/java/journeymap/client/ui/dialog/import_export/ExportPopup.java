/*
 * Builds an export screen that lets the player choose which of the current world's JourneyMap
 * folders go into one zip file. Each layout pass calls scanFolders, which fills folderSelections
 * with the waypoints folder and every non-empty other subfolder, all marked selected. The layout
 * code then adds one checkbox per folder, and each checkbox writes its state back into that map.
 * The export button asks for a target path through a native save dialog. createZipFile then walks
 * the selected entries, and for the waypoints folder it also adds a synthesized WaypointData.dat
 * and the world's save-data files.
 */
package journeymap.client.ui.dialog.import_export;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import journeymap.client.data.WorldData;
import journeymap.client.io.FileHandler;
import journeymap.client.log.ChatLog;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.screens.AbstractPopupScreen;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.waypoint.WaypointExporter;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.storage.FolderName;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class ExportPopup extends AbstractPopupScreen {

    /**
     * Resolved once at construction and read by scanFolders on every layout pass; createZipFile
     * fetches the world folder again for its entry names.
     */
    private final File jmWorldDir;

    // track folder selections
    private final Map<File, Boolean> folderSelections = new HashMap<>();

    // checkboxes
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    // cache dimension folders
    private final Map<String, ImportExportPopup.DimensionFolder> dimensionFolders = new LinkedHashMap<>();

    /**
     * The world folder is looked up here a single time, so every later rebuild of this popup scans
     * the same directory.
     */
    public ExportPopup() {
        super(new TranslationTextComponent("jm.common.importexport_export_dialog"));
        this.jmWorldDir = FileHandler.getJMWorldDir(Minecraft.func_71410_x());
    }

    /**
     * Rebuilds the whole widget tree: title, summary, a waypoints checkbox, dimension checkboxes
     * split into columns, then the export and close buttons. scanFolders clears both maps, so each
     * pass resets every folder to selected.
     */
    @Override
    protected void func_231160_c_() {
        this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();

        this.layout.addChild(new StringWidget(this.func_231171_q_().func_230532_e_().func_240699_a_(TextFormatting.AQUA).func_240699_a_(TextFormatting.UNDERLINE), field_230712_o_), LayoutSettings.defaults().alignHorizontallyCenter());

        this.layout.addChild(new StringWidget(new TranslationTextComponent("jm.common.importexport_dialog_export_summary"), field_230712_o_), LayoutSettings.defaults().alignHorizontallyCenter());

        // scan folders
        scanFolders(this.jmWorldDir);

        // Emptied so that checkboxes from an earlier layout pass do not pile up; addCheckBox
        // refills it.
        this.checkBoxes.clear();

        LinearLayout horizontalLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        LinearLayout firstColumn = new LinearLayout(0, 0, LinearLayout.Orientation.VERTICAL);

        // add waypoint checkbox
        for (File folder : this.folderSelections.keySet()) {
            // Only a folder named exactly "waypoints" gets this checkbox, and the loop stops at
            // the first match. If the waypoints folder has another name, it stays selected in
            // folderSelections with no checkbox to untick it.
            if (folder.getName().equals("waypoints")) {
                CheckBox waypointCheckBox =  addCheckBox(folder);
                this.layout.addChild(waypointCheckBox);
                this.layout.addChild(new SpacerElement(0, 0));
                break;
            }
        }

        this.layout.addChild(new StringWidget(new TranslationTextComponent("jm.waypoint.dimensions").func_230532_e_().func_240699_a_(TextFormatting.UNDERLINE), field_230712_o_), LayoutSettings.defaults().alignHorizontallyCenter());

        List<ImportExportPopup.DimensionFolder> dimFoldersList = new ArrayList<>(this.dimensionFolders.values());
        int totalDimensions = dimFoldersList.size();
        int dimensionsInCurrentColumn = 0;

        horizontalLayout.addChild(firstColumn);
        LinearLayout currentVerticalLayout = firstColumn;

        // With ten dimension folders, indices 0 to 6 fill the first column. At index 7 the count
        // has reached 7, so a new column is started and takes the last three.
        for (int i = 0; i < totalDimensions; i++) {
            ImportExportPopup.DimensionFolder dimFolder = dimFoldersList.get(i);

            if (dimensionsInCurrentColumn >= 7) { // max entries per column
                dimensionsInCurrentColumn = 0;
                currentVerticalLayout = new LinearLayout(0, 0, LinearLayout.Orientation.VERTICAL);
                horizontalLayout.addChild(currentVerticalLayout);
            }

            // add checkbox
            CheckBox dimCheckBox = addCheckBox(dimFolder.folder);
            currentVerticalLayout.addChild(dimCheckBox);

            dimensionsInCurrentColumn++;
        }

        this.layout.addChild(horizontalLayout);

        LinearLayout buttonLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);

        buttonLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.importexport_export_button"), button -> exportSelectedFolders()));

        // Calls the parent's close method directly, so the popLayer in this class's override is
        // not run on this path.
        buttonLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.close"), button -> super.func_231175_as__()));

        this.layout.addChild(buttonLayout);

        this.layout.visitWidgets(this::func_230480_a_);

        super.repositionElements();
    }

    /**
     * The checkbox starts ticked, matching the true value scanFolders stored. On each toggle it
     * writes the new state under the same File key, which keeps folderSelections in step with what
     * is shown.
     */
    private CheckBox addCheckBox(File folder) {
        String folderName = folder.getName();
        CheckBox checkBox = new CheckBox(folderName, true, button -> {
            boolean toggled = ((CheckBox) button).getToggled();
            this.folderSelections.put(folder, toggled);
        });
        this.checkBoxes.add(checkBox);
        return checkBox;
    }

    private void exportSelectedFolders() {
        // get selected folders
        boolean anySelected = false;
        // An empty map also counts as nothing selected. The early return below skips the close
        // call at the end, so the popup stays open.
        for (Boolean selected : this.folderSelections.values()) {
            if (selected) {
                anySelected = true;
                break;
            }
        }

        if (!anySelected) {
            Journeymap.getLogger().warn("No folders selected for export");
            return;
        }

        // create default filename with timestamp + world name
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
        // Gives second resolution, with dots rather than colons between the time fields.
        String timestamp = dateFormat.format(new Date());

        // get current world name
        String worldName = "unknown";
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e != null) {
            // Each run of non-word characters becomes one "~", so "My World!" turns into
            // "My~World~". Without a world the name stays "unknown".
            worldName = WorldData.getWorldName(mc).replaceAll("\\W+", "~");
        }

        String defaultFileName = "journeymap_export_" + worldName + "_" + timestamp + ".zip";

        // use screenshots folder as default
        File screenshotsDir = new File(FileHandler.getMinecraftDirectory(), "screenshots");
        // mkdir creates only this last level; its result is ignored, and the path is still handed
        // to the dialog as the suggestion.
        if (!screenshotsDir.exists()) {
            screenshotsDir.mkdir();
        }

        File defaultFile = new File(screenshotsDir, defaultFileName);
        String defaultPath = defaultFile.getAbsolutePath();

        // save file dialog
        String result;
        // The filter pattern array has to live in native memory, so it is taken from LWJGL's
        // stack. It stays valid only inside this block, which is why the dialog call is inside it
        // too.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filterPatterns = stack.mallocPointer(1);
            filterPatterns.put(stack.UTF8("*.zip"));
            filterPatterns.flip();

            result = TinyFileDialogs.tinyfd_saveFileDialog(
                    "Export JourneyMap Data",
                    defaultPath,
                    filterPatterns,
                    "ZIP Files"
            );
        }

        // A null result is taken as a cancelled dialog.
        if (result != null) {
            File fileToSave;

            // ensure .zip extension
            if (!result.toLowerCase().endsWith(".zip")) {
                fileToSave = new File(result + ".zip");
            } else {
                fileToSave = new File(result);
            }

            // create zip file
            try {
                // An IOException from writing is reported in both chat and the log instead of
                // escaping the button handler.
                createZipFile(fileToSave);
                ChatLog.announceFile("JourneyMap data exported to " + fileToSave, fileToSave);
                Journeymap.getLogger().info("JourneyMap data exported to " + fileToSave.getAbsolutePath());

            } catch (IOException e) {
                Journeymap.getLogger().error("Error exporting JourneyMap data: " + e.getMessage(), e);
                ChatLog.announceError("Error exporting JourneyMap data: " + e.getMessage());
            }
        } else {
            Journeymap.getLogger().info("Export cancelled by user");
        }

        // Reached after a save, a failed save or a cancelled dialog, so the popup closes in all
        // three cases.
        func_231175_as__();
    }

    /** Writes a WaypointData.dat built from the waypoint stores when none exists on disk. */
    static void synthesizeWaypointDataIfMissing(ZipOutputStream zos, File waypointsFolder) throws IOException {
        // Skipped when the file exists, because createZipFile has already copied this folder
        // through addFolderToZip before calling here.
        File datOnDisk = new File(waypointsFolder, "WaypointData.dat");
        if (datOnDisk.exists()) {//Do nothing if already exist.
            return;
        }

        // With no file to copy, the data is rebuilt from the in-memory singletons.
        WaypointStore          store      = WaypointStore.getInstance();
        WaypointGroupStore     groupStore = WaypointGroupStore.getInstance();

        // Leave out the global overlay entries so only this world's waypoints and groups are exported.
        List<WaypointImpl> selfWaypoints = store.getAll().stream()
                .filter(wp -> !store.isGlobalOverlayWaypoint(wp.getGuid()))
                .map(wp -> (WaypointImpl) wp)
                .collect(Collectors.toList());

        // Groups are also filtered by type, so the cast below cannot fail; waypoints are cast
        // without that check.
        List<WaypointGroupImpl> selfGroups = groupStore.getAll().stream()
                .filter(g -> !groupStore.isGlobalOverlayGroup(g.getGuid()))
                .filter(g -> g instanceof WaypointGroupImpl)
                .map(g -> (WaypointGroupImpl) g)
                .collect(Collectors.toList());

        // The entry name is fixed to "waypoints/WaypointData.dat" whatever the folder's own name.
        // It must be opened while no other entry is open on the stream.
        zos.putNextEntry(new ZipEntry("waypoints/WaypointData.dat"));
        WaypointExporter.writeDat(selfWaypoints, selfGroups, zos);
        zos.closeEntry();
    }

    // create zip file from selected folders
    private void createZipFile(File zipFile) throws IOException {
        // Closing the ZipOutputStream at the end of this block writes the zip's central directory,
        // and the file stream is closed after it.
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            // Entry names are taken relative to this folder, so a dimension folder called
            // overworld gives entries starting with "overworld/".
            File baseDir = FileHandler.getJMWorldDir(Minecraft.func_71410_x());

            // add selected folders
            for (Map.Entry<File, Boolean> entry : this.folderSelections.entrySet()) {
                if (entry.getValue()) {
                    File folder = entry.getKey();
                    boolean isDimensionFolder = false;

                    // check if it's a dimension folder
                    for (ImportExportPopup.DimensionFolder dimFolder : this.dimensionFolders.values()) {
                        if (dimFolder.folder.equals(folder)) {
                            isDimensionFolder = true;
                            break;
                        }
                    }

                    addFolderToZip(zos, folder, baseDir, isDimensionFolder);

                    // for waypoints, add waypoint data and save-data files
                    if (folder.getName().equals("waypoints")) {
                        synthesizeWaypointDataIfMissing(zos, folder);
                        addSaveDataToZip(zos);
                    }
                }
            }
        }
    }

    /**
     * Adds the JourneyMap files from the world's save {@code data} folder to the zip. Only done while the
     * integrated server is running; otherwise nothing is added.
     */
    private void addSaveDataToZip(ZipOutputStream zos) throws IOException {
        Minecraft mc = Minecraft.func_71410_x();
        if (!mc.func_71356_B()) {
            return;
        }
        MinecraftServer server = mc.func_71401_C();
        // save the overworld's data storage on the server thread so the files on disk are current
        server.func_222817_e(() -> server.func_241755_D_().func_217481_x().func_212775_b()).join();
        // The files are looked up in the data subfolder of the world save root; each listed name
        // that is not a regular file there is skipped.
        Path dataDir = server.func_240776_a_(FolderName.field_237253_i_).resolve("data");
        for (String name : ImportExportPopup.SAVE_DATA_FILES) {
            Path file = dataDir.resolve(name);
            if (Files.isRegularFile(file)) {
                // "journeymap/player_waypoints.dat" becomes the entry
                // "waypoints/save-data/journeymap/player_waypoints.dat".
                zos.putNextEntry(new ZipEntry(ImportExportPopup.SAVE_DATA_ZIP_DIR + name));
                Files.copy(file, zos);
                zos.closeEntry();
            }
        }
    }

    // add a folder and its contents to zip recursively
    private void addFolderToZip(ZipOutputStream zos, File folder, File baseDir,
                                boolean isDimensionFolder) throws IOException {
        // Writes the folder's directory entry and then each file in it, recursing into subfolders
        // that pass the include test. The dimension flag is passed as false on recursion, so only
        // the first level below a dimension folder is taken in wholesale.
        String folderRelativePath = getRelativePath(folder, baseDir);

        // add folder entry
        if (!folder.equals(baseDir)) {
            ZipEntry zipEntry = new ZipEntry(folderRelativePath + "/");
            zos.putNextEntry(zipEntry);
            zos.closeEntry();
        }

        // listFiles returns null when the folder cannot be listed; the folder entry is then
        // written with no contents.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String relativePath = getRelativePath(file, baseDir);

                if (file.isDirectory()) {
                    // for directories:
                    // include if it's inside a selected dimension folder
                    // include if it's itself selected
                    // include if it's a cache folder
                    boolean includeFolder = isDimensionFolder || this.folderSelections.getOrDefault(file, false) || file.isDirectory() && file.getName().startsWith("cache");

                    // For a dimension folder overworld, overworld/day is copied because its parent
                    // is a dimension folder. overworld/day/x is copied only if it is ticked or its
                    // name starts with "cache".
                    if (includeFolder) {
                        addFolderToZip(zos, file, baseDir, false);
                    }

                } else {
                    // add file
                    ZipEntry zipEntry = new ZipEntry(relativePath);
                    zos.putNextEntry(zipEntry);

                    // Copies in 1 KB chunks; read returns -1 at end of file, which ends the loop.
                    try (FileInputStream fis = new FileInputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = fis.read(buffer)) > 0) {
                            zos.write(buffer, 0, length);
                        }
                    }

                    zos.closeEntry();
                }
            }
        }
    }

    // get relative path
    private String getRelativePath(File file, File baseDir) {
        // When the absolute path starts with the base path, the prefix and one separator are cut
        // off. For example, base /saves/jm and file /saves/jm/overworld/a.png give
        // "overworld/a.png", with backslashes turned into slashes.
        String basePath = baseDir.getAbsolutePath();
        String filePath = file.getAbsolutePath();

        if (filePath.startsWith(basePath)) {
            return filePath.substring(basePath.length() + 1).replace('\\', '/');
        }

        // fallback
        File currentFile = file;
        StringBuilder relativePath = new StringBuilder(currentFile.getName());

        // The fallback climbs parent folders until it reaches baseDir or the root, prepending each
        // name and a slash. For example, .../jm/a/b.png gives "a/b.png".
        while ((currentFile = currentFile.getParentFile()) != null && !currentFile.equals(baseDir)) {
            relativePath.insert(0, currentFile.getName() + "/");
        }

        return relativePath.toString();
    }

    // scan folders
    private void scanFolders(File jmWorldDir) {
        // Both maps are emptied first, so a rebuilt layout starts with every folder selected again
        // and with no stale entries.
        this.dimensionFolders.clear();
        this.folderSelections.clear();

        // get waypoints dir
        File waypointDir = FileHandler.getWaypointDir(jmWorldDir);
        if (waypointDir != null) {
            this.folderSelections.put(waypointDir, true);
        }

        // dimension folders
        File[] files = jmWorldDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only non-empty directories other than the waypoints folder count as dimension
                // folders. Plain files and empty directories get no checkbox.
                if (file.isDirectory() && !file.equals(waypointDir) && file.listFiles().length > 0) {
                    String folderName = file.getName();
                    ImportExportPopup.DimensionFolder dimFolder = new ImportExportPopup.DimensionFolder(folderName, file);
                    // Keyed by folder name in a LinkedHashMap, so the checkbox order follows the
                    // order listFiles returned.
                    this.dimensionFolders.put(folderName, dimFolder);

                    folderSelections.put(file, true);
                }
            }
        }
    }

    @Override
    public void func_231175_as__() {
        // popLayer runs before the parent's close logic.
        popLayer();
        super.func_231175_as__();
    }

}
