// Stand-in for Minecraft's Texture: a texture the game can bind (nothing is uploaded or drawn here).
package net.minecraft.client.renderer.texture;

public abstract class Texture implements AutoCloseable {
    /** bindTexture */
    public void func_229148_d_() {
    }

    @Override
    public void close() {
    }
}
