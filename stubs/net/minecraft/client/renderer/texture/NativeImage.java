// Stand-in for Minecraft's NativeImage: an RGBA image held in memory, each pixel an int in the
// game's ABGR order (alpha in the top byte, red in the lowest). It can be copied. Its handle (the
// game's native pointer) is 0 once closed, and a closed image can no longer be used.
package net.minecraft.client.renderer.texture;

import java.util.concurrent.atomic.AtomicLong;

public class NativeImage implements AutoCloseable {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private final int width;
    private final int height;
    private int[] pixels;
    /** imagePointer: 0 once closed */
    public long field_195722_d;

    public NativeImage(int width, int height, boolean clear) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Invalid image size: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
        this.field_195722_d = NEXT_HANDLE.getAndIncrement();
    }

    /** getWidth */
    public int func_195702_a() {
        return width;
    }

    /** getHeight */
    public int func_195714_b() {
        return height;
    }

    private void checkImage() {
        if (pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
    }

    private int index(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        }
        return x + y * width;
    }

    /** getPixelRGBA: the ABGR pixel */
    public int func_195709_a(int x, int y) {
        checkImage();
        return pixels[index(x, y)];
    }

    /** setPixelRGBA: the ABGR pixel */
    public void func_195700_a(int x, int y, int abgr) {
        checkImage();
        pixels[index(x, y)] = abgr;
    }

    /** copyImageData: the other image's pixels, as far as both reach */
    public void func_195703_a(NativeImage from) {
        checkImage();
        from.checkImage();
        int w = Math.min(width, from.width);
        int h = Math.min(height, from.height);
        for (int y = 0; y < h; y++) {
            System.arraycopy(from.pixels, y * from.width, pixels, y * width, w);
        }
    }

    @Override
    public void close() {
        pixels = null;
        field_195722_d = 0L;
    }
}
