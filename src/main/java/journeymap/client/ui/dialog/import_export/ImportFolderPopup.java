package journeymap.client.ui.dialog.import_export;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Imports the mod's data from a folder (a world's data folder, or an export unpacked): its
 * sub-folders that hold files are offered, and the files of the chosen ones are written into the
 * world's data folder.
 */
public class ImportFolderPopup extends ImportPopup {

    public ImportFolderPopup(File folder) {
        super(folder);
    }

    @Override
    protected Set<String> scanForFolders() throws IOException {
        // Files at the folder's own top have an empty top folder and are never offered. The
        // TreeSet sorts the names and drops repeats.
        return files().stream().map(ImportPopup::topFolder).filter(folder -> !folder.isEmpty())
                .collect(Collectors.toCollection(TreeSet::new));
    }

    @Override
    protected int countTotalFiles(Set<String> folders) throws IOException {
        // Counting and importing each walk the folder afresh, so files changed in between are
        // counted differently from what is imported.
        return filesIn(folders).size();
    }

    @Override
    protected void importFolders(Set<String> folders) throws IOException {
        for (String path : filesIn(folders)) {
            try (InputStream in = Files.newInputStream(sourceFile.toPath().resolve(path))) {
                importFile(path, in);
            }
        }
    }

    /**
     * The paths of the files under the folder, relative to it, with "/" between names.
     */
    private List<String> files() throws IOException {
        Path root = sourceFile.toPath();
        // Files.walk holds directories open until its stream is closed; the try closes it.
        try (Stream<Path> paths = Files.walk(root)) {
            // Separators become "/", so topFolder and importFile see these paths in the same form
            // as ZIP entry names.
            return paths.filter(Files::isRegularFile).map(path -> root.relativize(path).toString().replace(File.separatorChar, '/'))
                    .collect(Collectors.toList());
        }
    }

    private List<String> filesIn(Set<String> folders) throws IOException {
        return files().stream().filter(path -> folders.contains(topFolder(path))).collect(Collectors.toList());
    }
}
