// Stand-in for Minecraft's NativeImage: an RGBA image held in memory.
package net.minecraft.client.renderer.texture;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** getWidth */
    public int func_195702_a() {
        return width;
    }

    /** getHeight */
    public int func_195714_b() {
        return height;
    }

    /** getPixelRGBA */
    public int func_195709_a(int x, int y) {
        return pixels[x + y * width];
    }

    /** setPixelRGBA */
    public void func_195700_a(int x, int y, int rgba) {
        pixels[x + y * width] = rgba;
    }

    @Override
    public void close() {
    }
}
