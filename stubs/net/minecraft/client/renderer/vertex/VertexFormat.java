// Stand-in for Minecraft's VertexFormat: what each vertex of a buffer holds (nothing is drawn here).
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
