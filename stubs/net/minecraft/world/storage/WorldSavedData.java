// Stand-in for Minecraft's WorldSavedData: named data of a world, saved as a gzip NBT file when dirty.
package net.minecraft.world.storage;

import java.io.File;
import java.io.IOException;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.util.SharedConstants;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class WorldSavedData {
    private static final Logger LOGGER = LogManager.getLogger();
    private final String name;
    private boolean dirty;

    public WorldSavedData(String name) {
        this.name = name;
    }

    /** read: loads from the "data" compound of the file. */
    public abstract void func_76184_a(CompoundNBT nbt);

    /** write: stores into the given compound and returns it. */
    public abstract CompoundNBT func_189551_b(CompoundNBT compound);

    /** markDirty */
    public void func_76185_a() {
        func_76186_a(true);
    }

    /** setDirty */
    public void func_76186_a(boolean dirty) {
        this.dirty = dirty;
    }

    /** isDirty */
    public boolean func_76188_b() {
        return dirty;
    }

    /** getName */
    public String func_195925_e() {
        return name;
    }

    /** save: when dirty, writes {data: ..., DataVersion: ...} gzip-compressed (creating folders), then is clean. */
    public void func_215158_a(File file) {
        if (!func_76188_b()) {
            return;
        }
        CompoundNBT root = new CompoundNBT();
        root.func_218657_a("data", func_189551_b(new CompoundNBT()));
        root.func_74768_a("DataVersion", SharedConstants.func_215069_a().getWorldVersion());
        try {
            File parent = file.getParentFile();
            // This creates missing parent folders, which vanilla's save does not; there a missing
            // folder makes the write fail and be logged.
            if (parent != null) {
                parent.mkdirs();
            }
            CompressedStreamTools.func_244264_a(root, file);
        } catch (IOException e) {
            LOGGER.error("Could not save data {}", this, e);
        }
        func_76186_a(false);
    }
}
