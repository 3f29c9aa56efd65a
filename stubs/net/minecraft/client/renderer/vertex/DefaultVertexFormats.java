// Stand-in for Minecraft's DefaultVertexFormats: the vertex formats the mod draws with.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** POSITION_COLOR */
    public static final VertexFormat field_181706_f = new VertexFormat();

    /** POSITION_TEX_COLOR */
    public static final VertexFormat field_181709_i = new VertexFormat();
}
