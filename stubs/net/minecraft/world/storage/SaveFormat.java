// Stand-in for Minecraft's SaveFormat: the saves folder, one folder a single-player world (its level
// id), with the world's name in its level.dat.
package net.minecraft.world.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.nbt.CompressedStreamTools;

public class SaveFormat {
    private final File savesDir;

    public SaveFormat(File savesDir) {
        this.savesDir = savesDir;
    }

    /** The saves folder. */
    public File getSavesDir() {
        return savesDir;
    }

    /** getSaveList: the worlds with a level.dat, by folder name. */
    public List<WorldSummary> func_75799_b() throws IOException {
        List<WorldSummary> worlds = new ArrayList<>();
        File[] folders = savesDir.listFiles(File::isDirectory);
        if (folders != null) {
            for (File folder : folders) {
                File levelDat = new File(folder, "level.dat");
                if (levelDat.isFile()) {
                    String name = CompressedStreamTools.func_244263_a(levelDat).func_74775_l("Data").func_74779_i("LevelName");
                    worlds.add(new WorldSummary(folder.getName(), name.isEmpty() ? folder.getName() : name));
                }
            }
        }
        worlds.sort(Comparator.comparing(WorldSummary::func_75786_a));
        return worlds;
    }

    /** createSaveFormat: the save of that level id, opened for changes. */
    public LevelSave func_237274_c_(String levelId) {
        return new LevelSave(new File(savesDir, levelId).toPath());
    }

    public static class LevelSave implements AutoCloseable {
        private final Path folder;

        LevelSave(Path folder) {
            this.folder = folder;
        }

        /** deleteSave: the world's folder and all in it. */
        public void func_237299_g_() throws IOException {
            try (Stream<Path> paths = Files.walk(folder)) {
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }

        /**
         * Does nothing here; Minecraft's releases the world folder's session lock.
         */
        @Override
        public void close() {
        }
    }
}
