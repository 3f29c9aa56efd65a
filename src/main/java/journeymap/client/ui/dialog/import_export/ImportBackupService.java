/*
 * Copies every file and subfolder of a world's JourneyMap folder into a new zip under the
 * journeymap backup folder. Entry names are relative to that world folder.
 */
package journeymap.client.ui.dialog.import_export;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import journeymap.client.io.FileHandler;

import net.minecraft.client.Minecraft;

/**
 * Creates a timestamped backup zip of the current world's JourneyMap data.
 */
final class ImportBackupService {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private ImportBackupService() {
    }

    /**
     * Backs up {@code jmWorldDir} to {@code journeymap/backup/journeymap_backup_<world>_<timestamp>.zip}.
     *
     * @return the backup {@link File}, or {@code null} if there was nothing to back up (missing or empty
     *         directory).
     * @throws IOException if the zip cannot be written.
     */
    static File createBackup(File jmWorldDir) throws IOException {
        // A missing, non-directory or empty world folder makes no zip and gives null.
        if (jmWorldDir == null || !jmWorldDir.isDirectory()) {
            return null;
        }
        File[] contents = jmWorldDir.listFiles();
        if (contents == null || contents.length == 0) {
            return null;
        }

        File backupDir = new File(FileHandler.getJourneyMapDir(), "backup");
        // If the folder cannot be made, opening the output stream below throws an IOException.
        backupDir.mkdirs();

        String worldName = FileHandler.getWorldDirectoryName(Minecraft.func_71410_x());
        if (worldName == null) {
            worldName = "unknown";
        }
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
        File backupFile = new File(backupDir, "journeymap_backup_" + worldName + "_" + timestamp + ".zip");

        try (FileOutputStream fos = new FileOutputStream(backupFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            // Each top-level child is added with jmWorldDir as the base, so entry names start at
            // the child's name and the world folder itself gets no entry.
            for (File child : contents) {
                addToZip(zos, child, jmWorldDir);
            }
        }
        return backupFile;
    }

    private static void addToZip(ZipOutputStream zos, File file, File baseDir) throws IOException {
        // relativize gives platform separators, and backslashes are swapped for the forward
        // slashes that zip entry names use. Directories get a trailing slash and then recurse into
        // their children.
        String relativePath = baseDir.toPath().relativize(file.toPath()).toString().replace('\\', '/');
        if (file.isDirectory()) {
            zos.putNextEntry(new ZipEntry(relativePath + "/"));
            zos.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zos, child, baseDir);
                }
            }
        } else {
            zos.putNextEntry(new ZipEntry(relativePath));
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
            }
            zos.closeEntry();
        }
    }
}
