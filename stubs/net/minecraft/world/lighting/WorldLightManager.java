// Stand-in for Minecraft's WorldLightManager: a world's light engine (nothing is lit here; a world
// answers light levels itself).
package net.minecraft.world.lighting;

public class WorldLightManager {
}
