// Stand-in for Minecraft's KeyboardListener: the keyboard. The window system (here the console)
// reports keys and typed characters; as in the game, a press goes to the open screen first
// (keyPressed), or with none open counts for the key binding on it; unless the screen used it,
// Forge's KeyInputEvent is then posted. F3 in the game opens or closes the F3 screen. Typed
// characters go to the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class KeyboardListener {
    private final Minecraft mc;

    public KeyboardListener(Minecraft mc) {
        this.mc = mc;
    }

    /** onKeyEvent: action 1 is a press, 0 a release, 2 a repeat. */
    public void func_197961_a(long windowPointer, int key, int scanCode, int action, int modifiers) {
        InputMappings.setKeyDown(key, action != 0);
        Screen screen = mc.field_71462_r;
        if (screen != null && action != 0 && screen.func_231046_a_(key, scanCode, modifiers)) {
            return;
        }
        if (action != 0 && mc.field_71462_r == null) {
            KeyBinding.func_197980_a(InputMappings.func_197954_a(key, scanCode));
            // F3 toggles here on a press or repeat; the game toggles it on release.
            if (key == 292) {
                mc.field_71474_y.field_74330_P = !mc.field_71474_y.field_74330_P;
            }
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(key, scanCode, action, modifiers));
    }

    /** onCharEvent: a typed character for the open screen. */
    public void func_197963_a(long windowPointer, int codePoint, int modifiers) {
        Screen screen = mc.field_71462_r;
        if (screen != null) {
            for (char c : Character.toChars(codePoint)) {
                screen.func_231042_a_(c, modifiers);
            }
        }
    }
}
