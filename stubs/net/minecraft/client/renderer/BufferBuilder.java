// Stand-in for Minecraft's BufferBuilder: a vertex buffer. Nothing is drawn here: between begin and
// the tessellator's draw it keeps each vertex's screen position and the first vertex's colour, so
// the tessellator can record the shape drawn; a buffer never begun keeps nothing.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.IVertexBuilder;
import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder implements IVertexBuilder {
    private boolean building;
    private int mode;
    private final List<double[]> points = new ArrayList<>();
    private Integer argb;

    /** begin: a shape of the GL mode (triangles, line loop...) */
    public void func_181668_a(int mode, VertexFormat format) {
        // Calling begin while already building restarts the buffer here. The game throws
        // IllegalStateException.
        this.building = true;
        this.mode = mode;
        this.points.clear();
        this.argb = null;
    }

    /** The shape built since begin; the buffer is empty again. */
    Tessellator.Drawn end() {
        building = false;
        return new Tessellator.Drawn(mode, List.copyOf(points), argb == null ? 0xFFFFFFFF : argb);
    }

    @Override
    public IVertexBuilder func_225582_a_(double x, double y, double z) {
        if (building) {
            points.add(new double[]{x, y});
        }
        return this;
    }

    @Override
    public IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha) {
        if (building && argb == null) {
            argb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        }
        return this;
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        return this;
    }

    @Override
    public void func_181675_d() {
    }
}
