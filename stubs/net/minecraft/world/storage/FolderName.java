// Stand-in for Minecraft's FolderName: the name of a file or folder inside a world's folder.
package net.minecraft.world.storage;

public class FolderName {
    /** DOT: the world's folder itself */
    public static final FolderName field_237253_i_ = new FolderName(".");
    private final String fileName;

    public FolderName(String fileName) {
        this.fileName = fileName;
    }

    /** getFileName */
    public String func_237255_a_() {
        return fileName;
    }
}
