// Stand-in for Minecraft's MainWindow: an 854x480 window at GUI scale 2.
package net.minecraft.client;

public class MainWindow {
    private final int width = 854;
    private final int height = 480;
    private final int guiScale = 2;

    /** getHandle: the window's native handle (no window opens here). */
    public long func_198092_i() {
        return 1L;
    }

    /** getFramebufferWidth */
    public int func_198109_k() {
        return width;
    }

    /** getFramebufferHeight */
    public int func_198091_l() {
        return height;
    }

    /** getScaledWidth */
    public int func_198107_o() {
        // Truncates; the game rounds up.
        return width / guiScale;
    }

    /** getScaledHeight */
    public int func_198087_p() {
        return height / guiScale;
    }

    /** getGuiScaleFactor */
    public double func_198100_s() {
        return guiScale;
    }
}
