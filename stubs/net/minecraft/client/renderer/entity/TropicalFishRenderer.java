// Stand-in for Minecraft's TropicalFishRenderer (no member is used here).
package net.minecraft.client.renderer.entity;

public class TropicalFishRenderer {
}
