// Stand-in for Minecraft's IResourceManager: the assets, found on the class path as
// assets/<namespace>/<path> (the mod's and the stand-ins' own files; the game's art is not here).
package net.minecraft.resources;

import net.minecraft.util.ResourceLocation;

public class IResourceManager {
    private static String path(ResourceLocation location) {
        return "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
    }

    /** hasResource */
    public boolean func_219533_b(ResourceLocation location) {
        return IResourceManager.class.getClassLoader().getResource(path(location)) != null;
    }
}
