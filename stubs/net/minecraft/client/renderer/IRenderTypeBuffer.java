// Stand-in for Minecraft's IRenderTypeBuffer: vertex buffers by render type (nothing is drawn here).
package net.minecraft.client.renderer;

public interface IRenderTypeBuffer {
    class Impl implements IRenderTypeBuffer {
        /** finish: draws what the buffers hold */
        public void func_228461_a_() {
        }
    }
}
