// Stand-in for Forge's ModList: the loaded mods and their scan data, filled by the stand-in game.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.forgespi.language.ModFileScanData;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModFileScanData> scanData = new ArrayList<>();
    private final Set<String> mods = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public List<ModFileScanData> getAllScanData() {
        return scanData;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    /** Called by the stand-in loader. */
    public void addScanData(ModFileScanData data) {
        scanData.add(data);
    }

    /** Called by the stand-in loader once the mod object is constructed. */
    public void addMod(String modId) {
        mods.add(modId);
    }
}
