package journeymap.client.properties;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import journeymap.client.io.FileHandler;
import journeymap.common.Journeymap;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;

/**
 * The client's core settings, kept in {@code core.properties} in the client's config folder, one
 * {@code key=value} line per field.
 */
public class CoreProperties {

    private static final String FILE_NAME = "core.properties";

    /**
     * Name a multiplayer world's data after the world's seed.
     */
    public final BooleanField seedId = new BooleanField(Category.Hidden, "jm.common.seed_id", false);

    /**
     * Name a multiplayer world's data after the server's address.
     */
    public final BooleanField serverIp = new BooleanField(Category.Hidden, "jm.common.server_ip", false);

    /**
     * Chunk snapshots are cached on disk.
     */
    public final BooleanField dataCachingEnabled = new BooleanField(Category.Hidden, "jm.common.data_caching_enabled", false);

    private List<BooleanField> fields() {
        return Arrays.asList(seedId, serverIp, dataCachingEnabled);
    }

    private File getFile() {
        return new File(FileHandler.getConfigDir(), FILE_NAME);
    }

    /**
     * Reads the file; fields it lacks keep their defaults and are written back, so the file always
     * lists every field.
     */
    public void load() {
        File file = getFile();
        if (file.isFile()) {
            Properties properties = new Properties();
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                properties.load(in);
            } catch (IOException e) {
                Journeymap.getLogger().error("Could not read {}", file, e);
                return;
            }
            boolean complete = true;
            for (BooleanField field : fields()) {
                String value = properties.getProperty(field.getKey());
                if (value == null) {
                    complete = false;
                } else {
                    field.set(Boolean.parseBoolean(value.trim()));
                }
            }
            if (complete) {
                return;
            }
        }
        save();
    }

    /**
     * Writes every field to the file.
     */
    public void save() {
        File file = getFile();
        Properties properties = new Properties();
        for (BooleanField field : fields()) {
            properties.setProperty(field.getKey(), String.valueOf(field.get()));
        }
        try {
            file.getParentFile().mkdirs();
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                properties.store(out, "Core settings of the mod's client");
            }
        } catch (IOException e) {
            Journeymap.getLogger().error("Could not write {}", file, e);
        }
    }
}
