// Stand-in for Minecraft's IResourceManager: the game's assets (nothing in the build reads them).
package net.minecraft.resources;

public class IResourceManager {
}
