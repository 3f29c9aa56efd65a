/*
 * Shows a popup that lists the folders found in an import source as checkboxes, then copies the
 * ticked folders into this world's JourneyMap data on a background thread while the screen shows a
 * live file counter. Subclasses read the source: scanForFolders supplies the folder names,
 * countTotalFiles sizes the progress counter, and importFolders does the copying, with importFile
 * available to write each file. importSelectedFolders suspends mapping, sets the status to
 * Importing and starts the worker thread. The worker backs up the world directory, imports,
 * reloads any imported save data and then sets Complete or Error. The screen's periodic method
 * sees that status and restores mapping and waypoints before closing the screen.
 */
package journeymap.client.ui.dialog.import_export;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import journeymap.client.JourneymapClient;
import journeymap.client.data.DataCache;
import journeymap.client.io.FileHandler;
import journeymap.client.log.ChatLog;
import journeymap.client.model.region.RegionImageCache;
import journeymap.client.task.multi.MapPlayerTask;
import journeymap.client.ui.component.buttons.CheckBox;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.layouts.SpacerElement;
import journeymap.client.ui.component.screens.AbstractPopupScreen;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.client.waypoint.WaypointHandler;
import journeymap.common.Journeymap;
import journeymap.common.nbt.GlobalWaypointData;
import journeymap.common.nbt.PlayerData;
import journeymap.common.nbt.PlayerWaypointData;
import journeymap.common.nbt.WorldIdData;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SharedConstants;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.FolderName;
import net.minecraft.world.storage.WorldSavedData;

public abstract class ImportPopup extends AbstractPopupScreen {
    /**
     * Ready and Importing are set on the screen's thread; Complete and Error are set only by the
     * import thread.
     */
    private enum ImportStatus { Ready, Importing, Complete, Error }

    protected final File jmWorldDir;
    protected final List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Maps each folder name to whether it is ticked; every checkbox puts true when created, and
     * its toggle overwrites the value.
     */
    protected final Map<String, Boolean> importFolderSelections = new HashMap<>();
    protected final File sourceFile;
    protected final MinecraftServer server;
    /**
     * Null without an integrated server; then importFile writes save-data files nowhere and
     * reloadImportedSaveData returns early.
     */
    protected final File targetSaveDataDir;
    /**
     * Holds the bare file names of save-data files written in the current run; reloadSavedData
     * reloads only names found here.
     */
    private final Set<String> importedSaveDataFiles = new HashSet<>();

    /**
     * Volatile because the import thread writes it and the screen thread polls it.
     */
    private volatile ImportStatus importStatus = ImportStatus.Ready;
    private final AtomicInteger filesProcessed = new AtomicInteger(0);
    /**
     * Fixed before the import thread starts; 0 when counting failed, in which case the percentage
     * shows 0.
     */
    private int totalFiles = 0;
    private volatile String importError = null;
    private boolean wasMapping = false;
    private StringWidget progressWidget;

    protected ImportPopup(File sourceFile) {
        super(new TranslationTextComponent("jm.common.importexport_import_dialog"));
        Minecraft mc = Minecraft.func_71410_x();
        this.jmWorldDir = FileHandler.getJMWorldDir(mc);
        this.sourceFile = sourceFile;
        // The server exists only when func_71356_B is true, and the target becomes the "data"
        // folder under that server's world folder.
        this.server = mc.func_71356_B() ? mc.func_71401_C() : null;
        this.targetSaveDataDir = server != null
                ? server.func_240776_a_(FolderName.field_237253_i_).resolve("data").toFile()
                : null;
    }

    @Override
    public void func_231160_c_() {
        // While importing, the screen shows only the wait message and counter, with no checkboxes
        // or buttons, so nothing can start a second import.
        if (importStatus == ImportStatus.Importing) {
            super.repositionElements();
            int cx = layout.getX() + layout.func_230998_h_() / 2;
            int cy = layout.getY() + layout.func_238483_d_() / 2;
            ITextComponent waitMsg = new TranslationTextComponent("jm.common.importexport_import_progress");
            StringWidget waitWidget = new StringWidget(waitMsg, field_230712_o_);
            waitWidget.setPosition(cx - field_230712_o_.func_238414_a_(waitMsg) / 2, cy - 10);
            func_230480_a_(waitWidget);
            int processed = filesProcessed.get();
            // Integer percentage, for example 37 of 150 files gives 3700 / 150 = 24.
            int pct = totalFiles > 0 ? (processed * 100) / totalFiles : 0;
            // The width is taken from a wide sample string, so the centred label keeps its place
            // as the numbers grow.
            int progressWidth = field_230712_o_.func_78256_a("99999 / 99999 (100%)");
            progressWidget = new StringWidget(
                    new StringTextComponent(processed + " / " + totalFiles + " (" + pct + "%)"), field_230712_o_);
            progressWidget.func_230991_b_(progressWidth);
            progressWidget.setPosition(cx - progressWidth / 2, cy + 5);
            func_230480_a_(progressWidget);
            return;
        }

        layout.addChild(new StringWidget(
                func_231171_q_().func_230532_e_().func_240699_a_(TextFormatting.AQUA).func_240699_a_(TextFormatting.UNDERLINE), field_230712_o_),
                LayoutSettings.defaults().alignHorizontallyCenter());

        layout.addChild(new StringWidget(
                new TranslationTextComponent("jm.common.importexport_dialog_import_summary"), field_230712_o_),
                LayoutSettings.defaults().alignHorizontallyCenter());

        // A missing source shows only the no-zip message, but the Import and Cancel buttons are
        // still added below.
        if (sourceFile != null && sourceFile.exists()) {
            try {
                Set<String> folders = scanForFolders();

                // Cleared so that rebuilding the screen does not keep checkboxes from an earlier
                // build.
                checkBoxes.clear();
                if (!folders.isEmpty()) {
                    layout.defaultChildLayoutSetting().alignHorizontallyCenter();

                    LinearLayout horizontalLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
                    LinearLayout currentColumn = new LinearLayout(0, 0, LinearLayout.Orientation.VERTICAL);
                    horizontalLayout.addChild(currentColumn);

                    int checkboxesInCurrentColumn = 0;

                    // The waypoints folder gets its own checkbox above the dimension columns
                    for (String folder : folders) {
                        if (!folder.equals("waypoints")) continue;
                        CheckBox waypointCheckBox = new CheckBox(folder, true, (button) -> {
                            boolean toggled = ((CheckBox) button).getToggled();
                            importFolderSelections.put(folder, toggled);
                        });
                        layout.addChild(waypointCheckBox);
                        layout.addChild(new SpacerElement(0, 0));
                        checkBoxes.add(waypointCheckBox);
                        // Every folder starts selected until its box is unticked.
                        importFolderSelections.put(folder, true);
                        // A set holds "waypoints" at most once, so the search stops at the first
                        // match.
                        break;
                    }

                    layout.addChild(new StringWidget(
                            new TranslationTextComponent("jm.waypoint.dimensions").func_230532_e_().func_240699_a_(TextFormatting.UNDERLINE), field_230712_o_),
                            LayoutSettings.defaults().alignHorizontallyCenter());

                    for (String folder : folders) {
                        if (folder.equals("waypoints")) continue;

                        // Dimension checkboxes wrap into new columns of at most seven; 16 folders
                        // give columns of 7, 7 and 2.
                        if (checkboxesInCurrentColumn >= 7) {
                            checkboxesInCurrentColumn = 0;
                            currentColumn = new LinearLayout(0, 0, LinearLayout.Orientation.VERTICAL);
                            horizontalLayout.addChild(currentColumn);
                        }

                        CheckBox checkBox = new CheckBox(folder, true, (button) -> {
                            boolean toggled = ((CheckBox) button).getToggled();
                            importFolderSelections.put(folder, toggled);
                        });
                        currentColumn.addChild(checkBox);
                        checkBoxes.add(checkBox);
                        importFolderSelections.put(folder, true);
                        checkboxesInCurrentColumn++;
                    }

                    layout.addChild(horizontalLayout);
                } else {
                    layout.addChild(new StringWidget(
                            new TranslationTextComponent("jm.common.importexport_dialog_no_folders").func_230532_e_().func_240699_a_(TextFormatting.RED),
                            field_230712_o_));
                }
            } catch (Exception e) {
                // Scan failures are shown in red and logged, and the buttons are still added.
                layout.addChild(new StringWidget(
                        new StringTextComponent("Error scanning source: " + e.getMessage()).func_230532_e_().func_240699_a_(TextFormatting.RED),
                        field_230712_o_));
                Journeymap.getLogger().error("Error scanning source: " + e.getMessage(), e);
            }
        } else {
            layout.addChild(new StringWidget(
                    new TranslationTextComponent("jm.common.importexport_dialog_no_zip").func_230532_e_().func_240699_a_(TextFormatting.RED),
                    field_230712_o_));
        }

        LinearLayout buttonLayout = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
        buttonLayout.addChild(new journeymap.client.ui.component.buttons.Button(0, 0,
                new TranslationTextComponent("jm.common.importexport_dialog_import_selected"), (b) -> importSelectedFolders()));
        buttonLayout.addChild(new journeymap.client.ui.component.buttons.Button(0, 0,
                new TranslationTextComponent("jm.common.cancel"), (b) -> super.func_231175_as__()));
        layout.addChild(buttonLayout);

        // Registers every widget in the layout with the screen before the layout is positioned.
        layout.visitWidgets(this::func_230480_a_);
        super.repositionElements();
    }

    @Override
    public void func_231023_e_() {
        // Runs on the screen thread, so results that the import thread publishes through
        // importStatus are applied here.
        super.func_231023_e_();
        if (importStatus == ImportStatus.Importing) {
            if (progressWidget != null) {
                int processed = filesProcessed.get();
                int pct = totalFiles > 0 ? (processed * 100) / totalFiles : 0;
                // Updates the label text in place each call, without rebuilding the widgets.
                progressWidget.func_238482_a_(new StringTextComponent(
                        processed + " / " + totalFiles + " (" + pct + "%)"));
            }
        } else if (importStatus == ImportStatus.Complete) {
            // Resets the waypoint handler before requesting waypoint settings again, so the
            // imported waypoints are loaded fresh.
            WaypointHandler.getInstance().reset();
            JourneymapClient.getInstance().getDispatcher().sendWaypointSettingsRequest();
            JourneymapClient.getInstance().setMappingSuspended(false);
            if (wasMapping) {
                JourneymapClient.getInstance().startMapping();
                // A forced remap of nearby chunks follows only when mapping was running before the
                // import.
                MapPlayerTask.forceNearbyRemap();
            }
            ChatLog.announceI18N("jm.common.importexport_dialog_import_success", sourceFile.getName());
            Journeymap.getLogger().info("JourneyMap data imported from " + sourceFile.getAbsolutePath());
            func_231175_as__();
        } else if (importStatus == ImportStatus.Error) {
            // The Error path resumes mapping but does not reset waypoints, and importError may be
            // null, in which case it is printed as "null".
            JourneymapClient.getInstance().setMappingSuspended(false);
            if (wasMapping) {
                JourneymapClient.getInstance().startMapping();
            }
            Journeymap.getLogger().error("Error importing JourneyMap data: " + importError);
            ChatLog.announceError("Error importing JourneyMap data: " + importError);
            func_231175_as__();
        }
    }

    @Override
    public boolean func_231178_ax__() {
        // Don't allow canceling during import
        return importStatus != ImportStatus.Importing;
    }

    @Override
    public void func_231164_f_() {
        // Clean up mapping suspension if screen is removed while not importing
        if (importStatus != ImportStatus.Importing) {
            if (JourneymapClient.getInstance().isMappingSuspended()) {
                Journeymap.getLogger().info("Import popup removed (status={}), clearing mapping suspension.", importStatus);
            }
            JourneymapClient.getInstance().setMappingSuspended(false);
        }
        super.func_231164_f_();
    }

    protected void importSelectedFolders() {
        if (sourceFile == null || !sourceFile.exists()) {
            ChatLog.announceError(new TranslationTextComponent("jm.common.importexport_dialog_no_zip").getString());
            return;
        }

        // A TreeSet hands the selected folders to the subclass in sorted order.
        Set<String> selectedFolders = new TreeSet<>();
        for (Map.Entry<String, Boolean> entry : importFolderSelections.entrySet()) {
            if (entry.getValue()) {
                selectedFolders.add(entry.getKey());
            }
        }

        if (selectedFolders.isEmpty()) {
            ChatLog.announceError(new TranslationTextComponent("jm.common.importexport_dialog_no_folders").getString());
            return;
        }

        try {
            // Counted before the thread starts, so totalFiles does not change while the counter is
            // shown; a counting failure still lets the import go ahead.
            totalFiles = countTotalFiles(selectedFolders);
        } catch (IOException e) {
            Journeymap.getLogger().warn("Could not count import files: " + e.getMessage());
            totalFiles = 0;
        }
        // Counters are reset before the status changes, so the progress view never shows figures
        // from a previous run.
        filesProcessed.set(0);
        importedSaveDataFiles.clear();
        // Must be set before rebuildWidgets, which builds the progress view only when the status
        // is already Importing.
        importStatus = ImportStatus.Importing;

        // Pause all mapping and clear cached map data
        wasMapping = JourneymapClient.getInstance().isMapping();
        JourneymapClient.getInstance().setMappingSuspended(true);
        if (wasMapping) {
            JourneymapClient.getInstance().stopMapping(false);
        }
        DataCache.INSTANCE.invalidateChunkMDCache();
        RegionImageCache.INSTANCE.clear();

        rebuildWidgets();

        // The worker runs backup, import, then save-data reload in order, and sets Complete only
        // if all three finish; any Throwable becomes Error with its message.
        Thread importThread = new Thread(() -> {
            try {
                File backupFile = ImportBackupService.createBackup(jmWorldDir);
                if (backupFile != null) {
                    Journeymap.getLogger().info("Pre-import backup created: {}", backupFile.getAbsolutePath());
                }

                importFolders(selectedFolders);
                reloadImportedSaveData();
                importStatus = ImportStatus.Complete;
            } catch (Throwable t) {
                importError = t.getMessage();
                importStatus = ImportStatus.Error;
            }
        }, "JM-Import");
        // A daemon thread, so it does not keep the JVM alive.
        importThread.setDaemon(true);
        importThread.start();
    }

    /**
     * Clears the widget lists named below and the focus, then reruns the widget-building method,
     * which picks its layout from importStatus.
     */
    private void rebuildWidgets() {
        field_230710_m_.clear();
        field_230705_e_.clear();
        func_231035_a_(null);
        func_231160_c_();
    }

    /**
     * Atomic because it is called from the import thread while the screen thread reads the count.
     */
    protected final void onFileProcessed() {
        filesProcessed.incrementAndGet();
    }

    protected final void onSaveDataFileImported(String fileName) {
        importedSaveDataFiles.add(fileName);
    }

    /**
     * The folder a file of the source is in, by the file's path inside the source ("a/b/c.png"
     * is in "a"); "" for a file at the top.
     */
    protected static String topFolder(String path) {
        // Requiring slash > 0 means a path with no slash, or one starting with "/", yields "".
        int slash = path.indexOf('/');
        return slash > 0 ? path.substring(0, slash) : "";
    }

    /**
     * Writes one file of the source, by its path inside it, and counts it as processed: a
     * save-data file (under waypoints/save-data/) goes to the world's save data in single player
     * (and nowhere in multiplayer), any other file to the same path in the world's data folder.
     */
    protected final void importFile(String path, InputStream in) throws IOException {
        // With a path of SAVE_DATA_ZIP_DIR + "WorldUUID.dat", the prefix is stripped and the file
        // goes to targetSaveDataDir/WorldUUID.dat.
        boolean saveData = path.startsWith(ImportExportPopup.SAVE_DATA_ZIP_DIR);
        File target = !saveData ? new File(jmWorldDir, path)
                : targetSaveDataDir == null ? null : new File(targetSaveDataDir, path.substring(ImportExportPopup.SAVE_DATA_ZIP_DIR.length()));
        if (target != null) {
            // Parent folders are created as needed; the mkdirs result is ignored, so a failure
            // shows up as an exception from Files.copy.
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (saveData) {
                // Only the bare file name is recorded, which is what reloadSavedData compares
                // against.
                onSaveDataFileImported(target.getName());
            }
        }
        // Counted even when a save-data file is skipped, so the counter can still reach the total
        // in multiplayer.
        onFileProcessed();
    }

    protected final void reloadImportedSaveData() {
        // Nothing to reload without a server, a target folder or at least one imported save-data
        // file.
        if (server == null || targetSaveDataDir == null || importedSaveDataFiles.isEmpty()) {
            return;
        }

        // The four reloads are handed to server.func_222817_e, and join blocks the import thread
        // until they finish, so Complete is set only afterwards.
        server.func_222817_e(() -> {
            reloadSavedData(PlayerWaypointData::new, "journeymap/player_waypoints");
            reloadSavedData(GlobalWaypointData::new, "journeymap/global_waypoints");
            reloadSavedData(PlayerData::new, "JMPlayerSettings");
            reloadSavedData(WorldIdData::new, "WorldUUID");
        }).join();
    }

    private <T extends WorldSavedData> void reloadSavedData(Supplier<T> constructor, String name) {
        // For example, "journeymap/player_waypoints" maps to the file player_waypoints.dat in the
        // journeymap folder, and that name must be in importedSaveDataFiles.
        File file = new File(targetSaveDataDir, name + ".dat");
        if (!importedSaveDataFiles.contains(file.getName()) || !file.isFile()) {
            return;
        }

        try {
            DimensionSavedDataManager storage = server.func_241755_D_().func_217481_x();
            // Reads the tag for the name from storage, loads its "data" compound into a new
            // instance, and passes that instance to func_215757_a.
            CompoundNBT tag = storage.func_215755_a(name, SharedConstants.func_215069_a().getWorldVersion());
            T data = constructor.get();
            data.func_76184_a(tag.func_74775_l("data"));
            storage.func_215757_a(data);
        } catch (Exception e) {
            // A failed reload is only logged; the import still ends as Complete.
            Journeymap.getLogger().warn("Could not reload imported {}: {}", file.getName(), e.getMessage());
        }
    }

    /**
     * Returns the folder names to offer; "waypoints" is shown apart from the others, and every
     * other name is listed under the dimensions heading.
     */
    protected abstract Set<String> scanForFolders() throws IOException;
    protected abstract int countTotalFiles(Set<String> folders) throws IOException;
    /**
     * Runs on the import thread, where importFile counts each file it writes and records save-data
     * files for the later reload.
     */
    protected abstract void importFolders(Set<String> folders) throws IOException;
}
