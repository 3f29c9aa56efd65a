// Stand-in for Minecraft's IRenderTypeBuffer: vertex buffers by render type; finishing draws what
// they hold (nothing is drawn here, so one builder serves every type).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);

    class Impl implements IRenderTypeBuffer {
        private final BufferBuilder buffer = new BufferBuilder();

        @Override
        public IVertexBuilder getBuffer(RenderType type) {
            // This builder is never begun here, so vertices written through it are dropped.
            return buffer;
        }

        /** finish: draws what all the buffers hold */
        public void func_228461_a_() {
        }

        /** finish: draws what the buffer of that type holds */
        public void func_228462_a_(RenderType type) {
        }
    }
}
