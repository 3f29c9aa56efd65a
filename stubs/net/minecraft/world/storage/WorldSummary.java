// Stand-in for Minecraft's WorldSummary: a single-player save as the world list shows it.
package net.minecraft.world.storage;

public class WorldSummary {
    private final String fileName;
    private final String displayName;

    /**
     * Vanilla builds a summary from the level's settings and more; this stub keeps only the two
     * names.
     */
    public WorldSummary(String fileName, String displayName) {
        this.fileName = fileName;
        this.displayName = displayName;
    }

    /** getFileName: the save's folder name (its level id) */
    public String func_75786_a() {
        return fileName;
    }

    /** getDisplayName: the world's name */
    public String func_75788_b() {
        return displayName;
    }
}
