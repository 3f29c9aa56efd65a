package journeymap.common.nbt;

import java.util.UUID;

import journeymap.api.services.Services;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.storage.WorldSavedData;

/**
 * The world's own id, made once when the mod first runs in the world and saved with the
 * overworld's data as {@code WorldUUID.dat}, so the world is known by the same id whatever its
 * folder is called.
 */
public class WorldIdData extends WorldSavedData {

    private static final String DAT_FILE = "WorldUUID";
    private static final String WORLD_ID = "world_uuid";

    private String worldId;

    public WorldIdData() {
        super(DAT_FILE);
    }

    /**
     * The id of the running server's world, made and saved if it has none yet.
     */
    public static String getWorldId() {
        WorldIdData data = Services.COMMON_SERVICE.getServer().func_241755_D_().func_217481_x()
                .func_215752_a(WorldIdData::new, DAT_FILE);
        if (data.worldId == null) {
            data.worldId = UUID.randomUUID().toString();
            data.func_76185_a();
        }
        return data.worldId;
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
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
