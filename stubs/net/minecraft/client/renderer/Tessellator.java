// Stand-in for Minecraft's Tessellator: the buffer shapes are built in and drawn from. Nothing is
// drawn here: each draw records the shape (its GL mode, points on the screen and colour) in the
// current frame, so the console can print what a screen shows, as the font does for strings.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    /** A shape drawn in the current frame: its points (x, y) and the ARGB colour of its first vertex. */
    public record Drawn(int mode, List<double[]> points, int argb) {
    }

    private final BufferBuilder buffer = new BufferBuilder();
    private final List<Drawn> frame = new ArrayList<>();

    /** getInstance */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getBuffer */
    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /** draw: what the buffer holds */
    public void func_78381_a() {
        // A draw of a buffer that was not begun still records a shape here. The game throws
        // IllegalStateException.
        frame.add(buffer.end());
    }

    /** Starts a new frame: forgets the shapes of the last one. */
    public void beginFrame() {
        frame.clear();
    }

    public List<Drawn> getDrawn() {
        return frame;
    }
}
