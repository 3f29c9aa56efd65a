// Stand-in for Minecraft's DimensionSavedDataManager: a world's saved data, cached by name and kept as <name>.dat files.
package net.minecraft.world.storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.util.SharedConstants;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DimensionSavedDataManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Map<String, WorldSavedData> savedData = new HashMap<>();
    private final File folder;

    public DimensionSavedDataManager(File folder) {
        this.folder = folder;
    }

    private File getDataFile(String name) {
        return new File(folder, name + ".dat");
    }

    /** getOrCreate: the cached or stored data, else a new one from the supplier, cached. */
    public <T extends WorldSavedData> T func_215752_a(Supplier<T> supplier, String name) {
        T data = func_215753_b(supplier, name);
        if (data != null) {
            return data;
        }
        T created = supplier.get();
        func_215757_a(created);
        return created;
    }

    /** get: the cached data, else the stored one (then cached; an absent file is remembered too), else null. */
    @SuppressWarnings("unchecked")
    public <T extends WorldSavedData> T func_215753_b(Supplier<T> supplier, String name) {
        WorldSavedData data = savedData.get(name);
        if (data == null && !savedData.containsKey(name)) {
            data = load(supplier, name);
            savedData.put(name, data);
        }
        return (T) data;
    }

    private <T extends WorldSavedData> T load(Supplier<T> supplier, String name) {
        try {
            if (getDataFile(name).exists()) {
                T data = supplier.get();
                data.func_76184_a(func_215755_a(name, SharedConstants.func_215069_a().getWorldVersion()).func_74775_l("data"));
                return data;
            }
        } catch (Exception e) {
            LOGGER.error("Error loading saved data: {}", name, e);
        }
        return null;
    }

    /** set: caches the data under its name. */
    public void func_215757_a(WorldSavedData data) {
        savedData.put(data.func_195925_e(), data);
    }

    /** readTagFromDisk: the whole stored compound, gzip-compressed or plain. */
    public CompoundNBT func_215755_a(String name, int dataVersion) throws IOException {
        try (PushbackInputStream in = new PushbackInputStream(new FileInputStream(getDataFile(name)), 2)) {
            byte[] magic = new byte[2];
            int n = in.read(magic);
            if (n > 0) {
                in.unread(magic, 0, n);
            }
            if (n == 2 && (magic[0] & 0xFF) == 0x1F && (magic[1] & 0xFF) == 0x8B) {
                return CompressedStreamTools.func_74796_a(in);
            }
            return CompressedStreamTools.func_74794_a(new DataInputStream(in));
        }
    }

    /** save: writes every dirty data to its file. */
    public void func_212775_b() {
        for (WorldSavedData data : savedData.values()) {
            if (data != null) {
                data.func_215158_a(getDataFile(data.func_195925_e()));
            }
        }
    }
}
