/*
 * Shows the top-level import/export menu and routes each choice. Export opens an ExportPopup on
 * top. Each import button first checks that a world folder exists, then asks for a zip file or a
 * folder through a native tinyfd dialog, validates the pick and passes it to ImportZipPopup or
 * ImportFolderPopup. The class also holds the save-data constants and the DimensionFolder holder
 * that the export code uses.
 */
package journeymap.client.ui.dialog.import_export;

import java.io.File;

import journeymap.client.io.FileHandler;
import journeymap.client.log.ChatLog;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LayoutSettings;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.screens.AbstractPopupScreen;
import journeymap.client.ui.component.widgets.StringWidget;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class ImportExportPopup extends AbstractPopupScreen {

    /**
     * JourneyMap files in the world's save {@code data} folder that are bundled with waypoints on export.
     * Paths are relative to that {@code data} folder.
     */
    public static final String[] SAVE_DATA_FILES = {
            "journeymap/player_waypoints.dat",
            "journeymap/global_waypoints.dat",
            "JMPlayerSettings.dat",
            "WorldUUID.dat"
    };
    /** Zip-entry prefix used for the save-data files. */
    public static final String SAVE_DATA_ZIP_DIR = "waypoints/save-data/";

    public ImportExportPopup() {
        super(new TranslationTextComponent("jm.common.importexport_dialog"));
    }

    @Override
    public void func_231160_c_() {
        // Builds a title and one vertical column of four buttons. Only Close shuts this popup;
        // Export and the two imports open further screens on top of it.
        this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();

        this.layout.addChild(new StringWidget(
                this.func_231171_q_()
                        .func_230532_e_()
                        .func_240699_a_(TextFormatting.AQUA)
                        .func_240699_a_(TextFormatting.UNDERLINE),
                this.field_230712_o_), LayoutSettings.defaults().alignHorizontallyCenter());

        LinearLayout buttonLayout = new LinearLayout(0, 0, LinearLayout.Orientation.VERTICAL);

        buttonLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.importexport_dialog_export"), button -> {
            // The new popup is displayed without closing this menu.
            new ExportPopup().display();
        }));

        buttonLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.importexport_dialog_import_zip"), button -> importZipFile()));

        buttonLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.importexport_dialog_import_folder"), button -> importFolder()));

        buttonLayout.addChild(new Button(0, 0, new TranslationTextComponent("jm.common.close"), button -> this.func_231175_as__()));

        layout.addChild(buttonLayout);

        this.layout.visitWidgets(this::func_230480_a_);

        super.repositionElements();
    }

    // import zip file dialog
    private void importZipFile() {
        File jmWorldDir = FileHandler.getJMWorldDir(Minecraft.func_71410_x());
        // Checked before any dialog opens, so no file picker appears without a world folder.
        if (jmWorldDir == null || !jmWorldDir.exists()) {
            ChatLog.announceError("No world is currently loaded. Please load a world first.");
            return;
        }
        File screenshotsDir = new File(FileHandler.getMinecraftDirectory(), "screenshots");
        if (!screenshotsDir.exists()) {
            screenshotsDir.mkdir();
        }

        // The trailing separator makes the suggested path the screenshots folder itself, not a
        // file name inside it.
        String startingPath = screenshotsDir.getAbsolutePath() + File.separator;

        String result;
        // The filter pattern array must be in native memory, so it is taken from LWJGL's stack. It
        // stays valid only inside this block, which also covers the dialog call.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filterPatterns = stack.mallocPointer(1);
            filterPatterns.put(stack.UTF8("*.zip"));
            filterPatterns.flip();

            // Single selection (false), so the result is one path, or null when the dialog is
            // cancelled.
            result = TinyFileDialogs.tinyfd_openFileDialog(
                    "Select ZIP File to Import",
                    startingPath,
                    filterPatterns,
                    "ZIP Files",
                    false
            );
        }

        if (result != null) {
            File selectedFile = new File(result);
            if (!selectedFile.exists()) {
                ChatLog.announceError("Selected file does not exist.");
                return;
            }

            // The extension check ignores case, so "Data.ZIP" is accepted. A directory, or a file
            // with another ending, only gets a chat error.
            if (selectedFile.isFile() && selectedFile.getName().toLowerCase().endsWith(".zip")) {
                // display zip import ui
                new ImportZipPopup(selectedFile).display();
            } else {
                ChatLog.announceError(new TranslationTextComponent("jm.common.importexport_dialog_no_zip").getString());
            }
        } else {
            Journeymap.getLogger().info("Import cancelled by user");
        }
    }

    // import folder dialog
    private void importFolder() {
        File jmWorldDir = FileHandler.getJMWorldDir(Minecraft.func_71410_x());
        if (jmWorldDir == null || !jmWorldDir.exists()) {
            ChatLog.announceError("No world is currently loaded. Please load a world first.");
            return;
        }
        // jmWorldDir is known to be non-null here, so the folder picker starts inside the current
        // world's JourneyMap folder.
        String startingPath = (jmWorldDir != null) ? jmWorldDir.getAbsolutePath() : null;

        String result = TinyFileDialogs.tinyfd_selectFolderDialog(
                "Select Folder to Import",
                startingPath
        );

        if (result != null) {
            File selectedFolder = new File(result);
            // Guards against a path that vanished or points at a file before the import screen is
            // built.
            if (!selectedFolder.exists() || !selectedFolder.isDirectory()) {
                ChatLog.announceError("Selected folder does not exist or is not a directory.");
                return;
            }

            // display folder import ui
            new ImportFolderPopup(selectedFolder).display();
        } else {
            Journeymap.getLogger().info("Import cancelled by user");
        }
    }

    /**
     * Pairs a folder's name with its File. ExportPopup keys its cache by the name and compares the
     * File against the selected entries to tell dimension folders apart.
     */
    public static class DimensionFolder {
        final String name;
        final File folder;

        DimensionFolder(String name, File folder) {
            this.name = name;
            this.folder = folder;
        }
    }
}
