// Stand-in for Minecraft's IRenderTypeBuffer: vertex buffers by render type; finishing draws what
// they hold (nothing is drawn here).
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);

    /** getImpl: buffers sharing the one given */
    static Impl func_228455_a_(BufferBuilder buffer) {
        return new Impl(buffer);
    }

    class Impl implements IRenderTypeBuffer {
        private final BufferBuilder buffer;
        private final Map<RenderType, BufferBuilder> building = new HashMap<>();

        public Impl() {
            this(new BufferBuilder(256));
        }

        protected Impl(BufferBuilder buffer) {
            this.buffer = buffer;
        }

        @Override
        public IVertexBuilder getBuffer(RenderType type) {
            return building.computeIfAbsent(type, t -> {
                BufferBuilder b = new BufferBuilder(256);
                b.func_181668_a(7, null);
                return b;
            });
        }

        /** finish: draws what all the buffers hold */
        public void func_228461_a_() {
            for (RenderType type : Map.copyOf(building).keySet()) {
                func_228462_a_(type);
            }
        }

        /** finish: draws what the buffer of that type holds */
        public void func_228462_a_(RenderType type) {
            BufferBuilder b = building.remove(type);
            if (b != null) {
                b.func_178977_d();
            }
        }
    }
}
