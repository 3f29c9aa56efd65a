// Stand-in for Minecraft's MouseHelper: the mouse in the window. The window system (here the
// console) reports moves, buttons and the wheel in window pixels; as in the game, they reach the open
// screen at GUI scale (mouseDragged while a button is held; mouseClicked and mouseReleased;
// mouseScrolled).
package net.minecraft.client;

import net.minecraft.client.gui.screen.Screen;

public class MouseHelper {
    private final Minecraft mc;
    private double mouseX;
    private double mouseY;
    private int activeButton = -1;

    public MouseHelper(Minecraft mc) {
        this.mc = mc;
    }

    private double scaleX(double x) {
        MainWindow window = mc.func_228018_at_();
        return x * window.func_198107_o() / window.func_198109_k();
    }

    private double scaleY(double y) {
        MainWindow window = mc.func_228018_at_();
        return y * window.func_198087_p() / window.func_198091_l();
    }

    /** mouseButtonCallback: action 1 is a press, 0 a release. */
    public void func_198023_a(long handle, int button, int action, int mods) {
        boolean press = action == 1;
        activeButton = press ? button : -1;
        Screen screen = mc.field_71462_r;
        // With no screen open the game presses the key bound to the button; here the click is
        // dropped.
        if (screen != null) {
            double x = scaleX(mouseX);
            double y = scaleY(mouseY);
            if (press) {
                screen.func_231044_a_(x, y, button);
            } else {
                screen.func_231048_c_(x, y, button);
            }
        }
    }

    /** scrollCallback: the vertical offset goes to the screen under the mouse. */
    public void func_198020_a(long handle, double xOffset, double yOffset) {
        Screen screen = mc.field_71462_r;
        if (screen != null) {
            screen.func_231043_a_(scaleX(mouseX), scaleY(mouseY), yOffset);
        }
    }

    /** cursorPosCallback: the screen is told of the drag while a button is held. */
    public void func_198022_b(long handle, double x, double y) {
        Screen screen = mc.field_71462_r;
        if (screen != null && activeButton != -1) {
            screen.func_231045_a_(scaleX(x), scaleY(y), activeButton, scaleX(x - mouseX), scaleY(y - mouseY));
        }
        mouseX = x;
        mouseY = y;
    }

    /** The mouse at GUI scale, as screens are drawn with it. */
    public int guiX() {
        return (int) scaleX(mouseX);
    }

    public int guiY() {
        return (int) scaleY(mouseY);
    }
}
