// Stand-in for Minecraft's BufferBuilder: a vertex buffer, begun with a draw mode and a format and
// finished for drawing; it counts the vertices it is given (nothing is drawn here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;
import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder implements IVertexBuilder {
    private boolean isDrawing;
    private int vertexCount;

    public BufferBuilder(int bufferSize) {
    }

    /** begin */
    public void func_181668_a(int glMode, VertexFormat format) {
        if (isDrawing) {
            throw new IllegalStateException("Already building!");
        }
        isDrawing = true;
        vertexCount = 0;
    }

    /** finishDrawing */
    public void func_178977_d() {
        if (!isDrawing) {
            throw new IllegalStateException("Not building!");
        }
        isDrawing = false;
    }

    /** isDrawing */
    public boolean func_227834_j_() {
        return isDrawing;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    @Override
    public IVertexBuilder func_225582_a_(double x, double y, double z) {
        return this;
    }

    @Override
    public IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        return this;
    }

    @Override
    public IVertexBuilder func_225585_a_(int u, int v) {
        return this;
    }

    @Override
    public IVertexBuilder func_225587_b_(int u, int v) {
        return this;
    }

    @Override
    public IVertexBuilder func_225584_a_(float x, float y, float z) {
        return this;
    }

    @Override
    public void func_181675_d() {
        vertexCount++;
    }
}
