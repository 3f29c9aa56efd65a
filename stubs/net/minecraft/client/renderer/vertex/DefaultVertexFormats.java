// Stand-in for Minecraft's DefaultVertexFormats: the vertex formats of the game's buffers.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** POSITION */
    public static final VertexFormat field_181705_e = new VertexFormat("position");
    /** POSITION_COLOR */
    public static final VertexFormat field_181706_f = new VertexFormat("position_color");
    /** POSITION_TEX */
    public static final VertexFormat field_181707_g = new VertexFormat("position_tex");
    /** POSITION_TEX_COLOR */
    public static final VertexFormat field_181709_i = new VertexFormat("position_tex_color");
    /** POSITION_COLOR_TEX */
    public static final VertexFormat field_227851_o_ = new VertexFormat("position_color_tex");
}
