// Stand-in for Minecraft's BufferBuilder: a vertex buffer; nothing is drawn here, so each vertex
// call only returns the builder.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public class BufferBuilder implements IVertexBuilder {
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
    public void func_181675_d() {
    }
}
