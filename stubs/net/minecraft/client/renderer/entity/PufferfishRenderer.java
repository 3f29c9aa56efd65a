// Stand-in for Minecraft's PufferfishRenderer (no member is used here).
package net.minecraft.client.renderer.entity;

public class PufferfishRenderer {
}
