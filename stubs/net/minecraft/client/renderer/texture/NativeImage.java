// Stand-in for Minecraft's NativeImage: an RGBA image held in memory, each pixel an int in the
// game's ABGR order (alpha in the top byte, red in the lowest). It can be copied, read from and
// written to PNG files. Its handle (the game's native pointer) is 0 once closed.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private final int width;
    private final int height;
    private int[] pixels;
    /** imagePointer: 0 once closed */
    public long field_195722_d;

    /**
     * The clear argument is ignored here, so pixels always start at 0. The game leaves them
     * undefined unless clear is true.
     */
    public NativeImage(int width, int height, boolean clear) {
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

    private int index(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        }
        return x + y * width;
    }

    /** getPixelRGBA: the ABGR pixel */
    public int func_195709_a(int x, int y) {
        return pixels[index(x, y)];
    }

    /** setPixelRGBA: the ABGR pixel */
    public void func_195700_a(int x, int y, int abgr) {
        pixels[index(x, y)] = abgr;
    }

    /** copyImageData: the other image's pixels, as far as both reach */
    public void func_195703_a(NativeImage from) {
        int w = Math.min(width, from.width);
        int h = Math.min(height, from.height);
        for (int y = 0; y < h; y++) {
            System.arraycopy(from.pixels, y * from.width, pixels, y * width, w);
        }
    }

    @Override
    public void close() {
        // After close, pixel access fails here with a NullPointerException. The game throws
        // IllegalStateException for an image that is not allocated.
        pixels = null;
        field_195722_d = 0L;
    }

    /** resizeSubRectTo: this image's rectangle scaled (bilinear, each channel) to fill the other image */
    public void func_195708_a(int x, int y, int width, int height, NativeImage to) {
        // The scaling here is bilinear on each channel. The game hands resizing to STB's image
        // resize, so the scaled pixels can differ.
        for (int ty = 0; ty < to.height; ty++) {
            double sy = Math.max(0, (ty + 0.5) * height / to.height - 0.5);
            int y0 = Math.min((int) sy, height - 1);
            int y1 = Math.min(y0 + 1, height - 1);
            double fy = sy - y0;
            for (int tx = 0; tx < to.width; tx++) {
                double sx = Math.max(0, (tx + 0.5) * width / to.width - 0.5);
                int x0 = Math.min((int) sx, width - 1);
                int x1 = Math.min(x0 + 1, width - 1);
                double fx = sx - x0;
                int p00 = func_195709_a(x + x0, y + y0);
                int p10 = func_195709_a(x + x1, y + y0);
                int p01 = func_195709_a(x + x0, y + y1);
                int p11 = func_195709_a(x + x1, y + y1);
                int result = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    double top = (p00 >>> shift & 0xFF) * (1 - fx) + (p10 >>> shift & 0xFF) * fx;
                    double bottom = (p01 >>> shift & 0xFF) * (1 - fx) + (p11 >>> shift & 0xFF) * fx;
                    result |= ((int) Math.round(top * (1 - fy) + bottom * fy) & 0xFF) << shift;
                }
                to.func_195700_a(tx, ty, result);
            }
        }
    }

    /** ARGB to ABGR and back: red and blue change places. */
    private static int swapRedBlue(int pixel) {
        return (pixel & 0xFF00FF00) | (pixel & 0xFF) << 16 | (pixel >> 16 & 0xFF);
    }

    /** read: a PNG (or any image ImageIO reads) from the stream, its ARGB pixels kept as ABGR */
    public static NativeImage func_195713_a(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Could not load image: not an image");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                result.func_195700_a(x, y, swapRedBlue(image.getRGB(x, y)));
            }
        }
        return result;
    }

    /** write: the image as a PNG file */
    public void func_209270_a(File file) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < pixels.length; i++) {
            image.setRGB(i % width, i / width, swapRedBlue(pixels[i]));
        }
        if (!ImageIO.write(image, "png", file)) {
            throw new IOException("No PNG writer");
        }
    }
}
