// Stand-in for Minecraft's Texture: a texture the game can bind, with its GL id (handed out here,
// as nothing is uploaded).
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.resources.IResourceManager;

public abstract class Texture implements AutoCloseable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** glTextureId */
    protected int field_110553_a = -1;

    /** getGlTextureId */
    public int func_110552_b() {
        if (field_110553_a == -1) {
            field_110553_a = NEXT_ID.getAndIncrement();
        }
        return field_110553_a;
    }

    /** deleteGlTexture */
    public void func_147631_c() {
        field_110553_a = -1;
    }

    /** loadTexture */
    public abstract void func_195413_a(IResourceManager manager) throws IOException;

    /** bindTexture */
    public void func_229148_d_() {
        func_110552_b();
    }

    @Override
    public void close() {
    }
}
