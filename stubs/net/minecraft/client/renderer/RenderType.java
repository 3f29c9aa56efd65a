// Stand-in for Minecraft's RenderType: a render layer, its vertex format and the state its setup and
// clear tasks set around a draw (nothing is drawn here, so it keeps none of them).
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class RenderType {
    public RenderType(String name, VertexFormat format, int drawMode, int bufferSize, boolean useDelegate, boolean needsSorting, Runnable setupTask, Runnable clearTask) {
    }
}
