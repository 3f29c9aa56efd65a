package journeymap.client.properties;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import journeymap.client.io.FileHandler;
import journeymap.common.Journeymap;
import journeymap.common.properties.config.ConfigField;

/**
 * A settings file of the client: a properties file in the client's config folder, one
 * {@code key=value} line per config field of the subclass (its public final ConfigField fields).
 * Each field belongs to the file, so saving a field writes the file.
 */
public abstract class ClientPropertiesBase implements ConfigField.Owner {

    /**
     * Found on the first getFields call and fixed from then on.
     */
    private List<ConfigField<?>> fields;

    /**
     * The file's name in the config folder.
     */
    public abstract String getFileName();

    /**
     * A comment written at the top of the file.
     */
    protected abstract String getHeader();

    public File getFile() {
        return new File(FileHandler.getConfigDir(), getFileName());
    }

    /**
     * The config fields of this file.
     */
    public List<ConfigField<?>> getFields() {
        // Found lazily rather than in a constructor, because the subclass's field initialisers
        // have not run while this class is constructed.
        if (fields == null) {
            List<ConfigField<?>> found = new ArrayList<>();
            // getFields lists public fields, inherited ones too. Every ConfigField-typed one must
            // be set before the first call.
            for (Field field : getClass().getFields()) {
                if (ConfigField.class.isAssignableFrom(field.getType())) {
                    try {
                        ConfigField<?> configField = (ConfigField<?>) field.get(this);
                        // The owner is set so that saving a field writes this file.
                        configField.setOwner(this);
                        found.add(configField);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Config field " + field.getName() + " is not readable", e);
                    }
                }
            }
            fields = Collections.unmodifiableList(found);
        }
        return fields;
    }

    /**
     * Reads the file; fields it lacks (or holds a bad value for) keep their defaults and the file
     * is written back, so it always lists every field.
     */
    public void load() {
        File file = getFile();
        if (file.isFile()) {
            Properties properties = new Properties();
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                properties.load(in);
            } catch (IOException e) {
                Journeymap.getLogger().error("Could not read {}", file, e);
                // An unreadable file leaves every field at its default and is not overwritten.
                return;
            }
            boolean complete = true;
            for (ConfigField<?> field : getFields()) {
                String value = properties.getProperty(field.getKey());
                // A missing key or a value the field rejects marks the file incomplete.
                if (value == null || !field.setStringValue(value)) {
                    complete = false;
                }
            }
            // Only a file with a missing or rejected field is written back, so a complete file is
            // left as it was.
            if (complete) {
                return;
            }
        }
        // Also reached when there is no file yet, which creates it.
        save();
    }

    /**
     * Writes every field to the file.
     */
    @Override
    public void save() {
        File file = getFile();
        Properties properties = new Properties();
        for (ConfigField<?> field : getFields()) {
            properties.setProperty(field.getKey(), field.getStringValue());
        }
        try {
            // The result of mkdirs is not checked. A folder that could not be made shows up as the
            // IOException from opening the file.
            file.getParentFile().mkdirs();
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                // Properties writes the header as a '#' comment and escapes keys and values. Line
                // order is the hashtable's, not the field order.
                properties.store(out, getHeader());
            }
        } catch (IOException e) {
            Journeymap.getLogger().error("Could not write {}", file, e);
        }
    }
}
