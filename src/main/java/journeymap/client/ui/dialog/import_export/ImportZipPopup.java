package journeymap.client.ui.dialog.import_export;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Imports the mod's data from a ZIP (as the export writes it): the folders at its top are offered,
 * and the files of the chosen ones are written into the world's data folder.
 */
public class ImportZipPopup extends ImportPopup {

    public ImportZipPopup(File zipFile) {
        super(zipFile);
    }

    @Override
    protected Set<String> scanForFolders() throws IOException {
        try (ZipFile zip = new ZipFile(sourceFile)) {
            // Directory entries are skipped, so only folders holding files are offered. Entries at
            // the archive's top have an empty top folder and are dropped.
            return zip.stream().filter(entry -> !entry.isDirectory()).map(entry -> topFolder(entry.getName()))
                    .filter(folder -> !folder.isEmpty()).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    @Override
    protected int countTotalFiles(Set<String> folders) throws IOException {
        // Each call opens the archive anew and closes it before returning.
        try (ZipFile zip = new ZipFile(sourceFile)) {
            return filesIn(zip, folders).size();
        }
    }

    @Override
    protected void importFolders(Set<String> folders) throws IOException {
        // One ZipFile stays open for both listing and reading, since its entries are read through
        // it.
        try (ZipFile zip = new ZipFile(sourceFile)) {
            for (ZipEntry entry : filesIn(zip, folders)) {
                try (InputStream in = zip.getInputStream(entry)) {
                    importFile(entry.getName(), in);
                }
            }
        }
    }

    /**
     * The file entries inside these top folders.
     */
    private static List<ZipEntry> filesIn(ZipFile zip, Set<String> folders) {
        // The same filter serves counting and importing, so the count matches the number of files
        // written.
        return zip.stream().filter(entry -> !entry.isDirectory() && folders.contains(topFolder(entry.getName())))
                .collect(Collectors.toList());
    }
}
