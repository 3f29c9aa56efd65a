// Stand-in for Minecraft's InputMappings: keyboard and mouse inputs by code (GLFW key codes) and by
// name ("key.keyboard.j"), and which keys are held down.
package net.minecraft.client.util;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InputMappings {
    private static final Set<Integer> KEYS_DOWN = ConcurrentHashMap.newKeySet();
    /** INPUT_INVALID: no key. */
    public static final Input field_197958_a = Type.KEYSYM.func_197944_a(-1);

    /** getInputByCode: a key by its key code, or by its scan code when the key code is -1. */
    public static Input func_197954_a(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.func_197944_a(scanCode) : Type.KEYSYM.func_197944_a(keyCode);
    }

    /** isKeyDown: whether the key (a GLFW key code) is held down in the window. */
    public static boolean func_216506_a(long window, int key) {
        // The window is ignored here, unlike the game, which asks GLFW for the key's state in that
        // window.
        return KEYS_DOWN.contains(key);
    }

    /** The stand-in game presses or releases a key (a GLFW key code). */
    public static void setKeyDown(int key, boolean down) {
        if (down) {
            KEYS_DOWN.add(key);
        } else {
            KEYS_DOWN.remove(key);
        }
    }

    public enum Type {
        KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

        private final String name;
        private final Map<Integer, Input> inputs = new ConcurrentHashMap<>();

        // The named keys the key bindings use (GLFW key codes): letters, digits and the backslash.
        static {
            KEYSYM.register("key.keyboard.unknown", -1);
            for (char c = 'a'; c <= 'z'; c++) {
                KEYSYM.register("key.keyboard." + c, 65 + (c - 'a'));
            }
            for (int d = 0; d <= 9; d++) {
                KEYSYM.register("key.keyboard." + d, 48 + d);
            }
            KEYSYM.register("key.keyboard.backslash", 92);
        }

        Type(String name) {
            this.name = name;
        }

        private void register(String inputName, int code) {
            inputs.put(code, new Input(inputName, this, code));
        }

        /** getOrMakeInput: the one input with this code, named "<type>.<code>" if it has no name. */
        public Input func_197944_a(int code) {
            return inputs.computeIfAbsent(code, c -> new Input(name + "." + c, this, c));
        }
    }

    public static final class Input {
        private final String name;
        private final Type type;
        private final int keyCode;

        private Input(String name, Type type, int keyCode) {
            this.name = name;
            this.type = type;
            this.keyCode = keyCode;
        }

        /** getType */
        public Type func_197938_b() {
            return type;
        }

        /** getKeyCode */
        public int func_197937_c() {
            return keyCode;
        }

        /** getTranslationKey: the input's name, such as "key.keyboard.j". */
        public String func_197935_d() {
            return name;
        }
    }
}
