// Stand-in for Minecraft's IResourceManager: the game's resources, which here are the files under
// assets/<namespace>/ on the class path (the mod's and the stand-ins').
package net.minecraft.resources;

import net.minecraft.util.ResourceLocation;

public class IResourceManager {
    /** hasResource */
    public boolean func_219533_b(ResourceLocation location) {
        // Searches the class path only, not resource packs as the game does.
        return getClass().getClassLoader().getResource("assets/" + location.func_110624_b() + "/" + location.func_110623_a()) != null;
    }
}
