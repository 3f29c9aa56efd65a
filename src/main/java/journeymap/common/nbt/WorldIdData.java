package journeymap.common.nbt;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.storage.WorldSavedData;

/**
 * The world's own id, kept with the overworld's data as {@code WorldUUID.dat} (the data import
 * reloads it), so the world is known by the same id whatever its folder is called.
 */
public class WorldIdData extends WorldSavedData {

    private static final String DAT_FILE = "WorldUUID";
    private static final String WORLD_ID = "world_uuid";

    /**
     * Null until a save holding the id is loaded. A null id is not written.
     */
    private String worldId;

    public WorldIdData() {
        super(DAT_FILE);
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // The key check keeps a save without the id at null. Reading the missing key would give ""
        // instead.
        worldId = nbt.func_74764_b(WORLD_ID) ? nbt.func_74779_i(WORLD_ID) : null;
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT nbt) {
        if (worldId != null) {
            nbt.func_74778_a(WORLD_ID, worldId);
        }
        return nbt;
    }
}
