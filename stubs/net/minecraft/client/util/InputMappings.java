// Stand-in for Minecraft's InputMappings: keyboard and mouse inputs by code (GLFW key codes) and by
// name ("key.keyboard.j"), and which keys are held down.
package net.minecraft.client.util;

import java.util.Map;
import java.util.Objects;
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

        // The named keys (GLFW key codes) and mouse buttons.
        static {
            KEYSYM.register("key.keyboard.unknown", -1);
            for (char c = 'a'; c <= 'z'; c++) {
                KEYSYM.register("key.keyboard." + c, 65 + (c - 'a'));
            }
            for (int d = 0; d <= 9; d++) {
                KEYSYM.register("key.keyboard." + d, 48 + d);
            }
            for (int f = 1; f <= 12; f++) {
                KEYSYM.register("key.keyboard.f" + f, 289 + f);
            }
            KEYSYM.register("key.keyboard.space", 32);
            KEYSYM.register("key.keyboard.escape", 256);
            KEYSYM.register("key.keyboard.enter", 257);
            KEYSYM.register("key.keyboard.tab", 258);
            KEYSYM.register("key.keyboard.backspace", 259);
            KEYSYM.register("key.keyboard.delete", 261);
            KEYSYM.register("key.keyboard.right", 262);
            KEYSYM.register("key.keyboard.left", 263);
            KEYSYM.register("key.keyboard.down", 264);
            KEYSYM.register("key.keyboard.up", 265);
            KEYSYM.register("key.keyboard.home", 268);
            KEYSYM.register("key.keyboard.insert", 260);
            KEYSYM.register("key.keyboard.page.up", 266);
            KEYSYM.register("key.keyboard.page.down", 267);
            KEYSYM.register("key.keyboard.apostrophe", 39);
            KEYSYM.register("key.keyboard.comma", 44);
            KEYSYM.register("key.keyboard.minus", 45);
            KEYSYM.register("key.keyboard.period", 46);
            KEYSYM.register("key.keyboard.slash", 47);
            KEYSYM.register("key.keyboard.semicolon", 59);
            KEYSYM.register("key.keyboard.equal", 61);
            KEYSYM.register("key.keyboard.left.bracket", 91);
            KEYSYM.register("key.keyboard.backslash", 92);
            KEYSYM.register("key.keyboard.right.bracket", 93);
            KEYSYM.register("key.keyboard.grave.accent", 96);
            KEYSYM.register("key.keyboard.keypad.enter", 335);
            KEYSYM.register("key.keyboard.end", 269);
            KEYSYM.register("key.keyboard.left.shift", 340);
            KEYSYM.register("key.keyboard.left.control", 341);
            KEYSYM.register("key.keyboard.left.alt", 342);
            KEYSYM.register("key.keyboard.right.shift", 344);
            KEYSYM.register("key.keyboard.right.control", 345);
            KEYSYM.register("key.keyboard.right.alt", 346);
            MOUSE.register("key.mouse.left", 0);
            MOUSE.register("key.mouse.right", 1);
            MOUSE.register("key.mouse.middle", 2);
        }

        Type(String name) {
            this.name = name;
        }

        private void register(String inputName, int code) {
            inputs.put(code, new Input(inputName, this, code));
        }

        /** getOrMakeInput: the input with this code, named "<type>.<code>" (mouse buttons from 1) if it has no name. */
        public Input func_197944_a(int code) {
            return inputs.computeIfAbsent(code, c -> new Input(name + "." + (this == MOUSE ? c + 1 : c), this, c));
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

        @Override
        public boolean equals(Object o) {
            return o instanceof Input i && i.type == type && i.keyCode == keyCode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, keyCode);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
