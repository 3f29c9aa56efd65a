// Stand-in for Minecraft's BakedQuad: one face of a baked model (nothing is drawn here).
package net.minecraft.client.renderer.model;

public class BakedQuad {
}
