/*
 * Builds a popup offering ZIP and DAT export buttons plus a cancel button. Choosing a format opens
 * a native save dialog that starts in the waypoint directory, or in a journeymap folder under the
 * Minecraft directory, with a timestamped default file name. Once a path is chosen, every waypoint
 * and group is read from the stores and handed to WaypointExporter. The outcome is reported to
 * chat and the log, and the popup closes with true on success or false on failure; dismissing the
 * dialog leaves the popup open.
 */
package journeymap.client.ui.waypointmanager;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.stream.Collectors;

import journeymap.client.io.FileHandler;
import journeymap.client.log.ChatLog;
import journeymap.client.ui.component.buttons.Button;
import journeymap.client.ui.component.layouts.LinearLayout;
import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;
import journeymap.client.waypoint.WaypointExporter;
import journeymap.common.Journeymap;
import journeymap.common.waypoint.WaypointGroupImpl;
import journeymap.common.waypoint.WaypointGroupStore;
import journeymap.common.waypoint.WaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.gui.DialogTexts;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Popup dialog for exporting waypoints to a file.
 * Lets the user choose a format and handles the file chooser for export.
 */
public class ExportWaypointsPopup extends PopupButtonScreen<Boolean> {

	/**
	 * Uses hyphens and an underscore rather than colons, so the timestamp can sit inside a file
	 * name.
	 */
	private static final DateTimeFormatter EXPORT_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

	public ExportWaypointsPopup() {
		super(new TranslationTextComponent("jm.waypoint.export.title"));
		// Installs a no-op close callback, so the popup has a handler even when a caller never
		// sets one.
		this.setOnClosed(r -> {});
	}

	@Override
	protected void func_231160_c_() {
		this.layout.defaultChildLayoutSetting().alignHorizontallyCenter();

		// Title
		this.layout.addChild(new WrappedTextWidget(this.field_230704_d_.func_230532_e_().func_240699_a_(TextFormatting.BOLD),
				this.field_230712_o_).setMaxWidth(200).setCentered(true));

		// Description
		this.layout.addChild(new WrappedTextWidget(new TranslationTextComponent("jm.waypoint.export.choose_format"),
				this.field_230712_o_).setMaxWidth(200).setCentered(true));

		// Buttons row: ZIP Format, DAT Format, Cancel
		LinearLayout buttons = new LinearLayout(0, 0, LinearLayout.Orientation.HORIZONTAL);
		buttons.addChild(new Button(50, 20, new StringTextComponent("ZIP"), b -> {
			doExport(WaypointExporter.Format.ZIP);
		}));
		buttons.addChild(new Button(50, 20, new StringTextComponent("DAT"), b -> {
			doExport(WaypointExporter.Format.DAT);
		}));
		// The cancel width follows the translated text width plus 14 pixels, while the format
		// buttons have a fixed width of 50.
		buttons.addChild(new Button(this.field_230712_o_.func_238414_a_(DialogTexts.field_240633_d_) + 14, 20,
				DialogTexts.field_240633_d_, b -> super.func_231175_as__()));
		this.layout.addChild(buttons);

		// Each widget is handed to the screen before the layout is positioned.
		this.layout.visitWidgets(this::func_230480_a_);
		this.repositionElements();
	}

	private void doExport(WaypointExporter.Format format) {
		// Any format other than ZIP falls through to the DAT extension, pattern and description in
		// all three choices.
		String extension = format == WaypointExporter.Format.ZIP ? ".zip" : ".dat";
		String filterPattern = format == WaypointExporter.Format.ZIP ? "*.zip" : "*.dat";
		String filterDesc = format == WaypointExporter.Format.ZIP ? "ZIP Files" : "DAT Files";

		// Build default file name with timestamp
		File waypointDir = FileHandler.getWaypointDir();
		// The trailing separator lets the default name be appended directly; the fallback is used
		// when the waypoint directory is null or doesn't exist.
		String startingDir = (waypointDir != null && waypointDir.exists()) ? waypointDir.getAbsolutePath() + File.separator
				: new File(FileHandler.getMinecraftDirectory(), "journeymap").getAbsolutePath() + File.separator;
		String timestamp = LocalDateTime.now().format(EXPORT_DATE_FORMAT);
		String defaultName = "waypoints_export_" + timestamp + extension;
		String defaultPath = startingDir + defaultName;

		// Show native tinyfd save file dialog
		String result;
		// The stack frame owns the UTF-8 pattern buffer and frees it only after the dialog call
		// has returned.
		try (MemoryStack stack = MemoryStack.stackPush()) {
			PointerBuffer filterPatterns = stack.mallocPointer(1);
			filterPatterns.put(stack.UTF8(filterPattern));
			// Flipping sets the buffer's limit, so the dialog sees exactly one filter pattern.
			filterPatterns.flip();

			result = TinyFileDialogs.tinyfd_saveFileDialog(
					"Export Waypoints",
					defaultPath,
					filterPatterns,
					filterDesc
			);
		}

		// A null result means the dialog was dismissed; the method returns without setting a
		// response.
		if (result == null) {
			Journeymap.getLogger().info("Waypoint export cancelled by user");
			return;
		}

		// Ensure extension
		if (!result.toLowerCase().endsWith(extension)) {
			// The check ignores case, so "backup" becomes "backup.zip" while "Backup.ZIP" is left
			// unchanged.
			result += extension;
		}

		try {
			// Collect waypoints and groups
			Path targetPath = Paths.get(result);
			// Every stored waypoint is a ClientWaypointImpl and so already a WaypointImpl; groups, by
			// contrast, are filtered by type before the cast.
			Collection<WaypointImpl> waypoints = WaypointStore.getInstance().getAll().stream()
					.collect(Collectors.toList());
			// Only groups that are WaypointGroupImpl instances are exported; any other kind of
			// group is silently dropped.
			Collection<WaypointGroupImpl> groups = WaypointGroupStore.getInstance().getAll().stream()
					.filter(g -> g instanceof WaypointGroupImpl)
					.map(g -> (WaypointGroupImpl) g)
					.collect(Collectors.toList());

			// Export
			WaypointExporter.export(waypoints, groups, targetPath, format);

			// Announce success with clickable file link
			File exportedFile = targetPath.toFile();
			// Chat shows only the file name with a link to the file, while the log line below
			// records the full path.
			ChatLog.announceFile("Waypoints exported to " + exportedFile.getName(), exportedFile);
			Journeymap.getLogger().info("Waypoints exported to {}", targetPath);
			setResponseAndClose(true);
		} catch (Exception e) {
			// Any exception from path parsing or the exporter ends up here; its message is shown
			// in chat and the popup closes with false.
			Journeymap.getLogger().error("Waypoint export failed", e);
			ChatLog.announceError("Waypoint export failed: " + e.getMessage());
			setResponseAndClose(false);
		}
	}
}
