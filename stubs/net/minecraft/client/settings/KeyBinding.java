// Stand-in for Minecraft's KeyBinding with Forge's additions: an action bound to a key, with Forge's
// modifier and conflict context. The game counts each press (consumed by isPressed).
package net.minecraft.client.settings;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyBinding {
    /** Every binding made, by description. */
    private static final Map<String, KeyBinding> KEYBIND_ARRAY = new LinkedHashMap<>();
    private final String keyDescription;
    private final IKeyConflictContext keyConflictContext;
    /**
     * The modifier and key are fixed here, unlike the game's, which can be rebound from the
     * controls screen.
     */
    private final KeyModifier keyModifier;
    private final InputMappings.Input keyCode;
    private int pressTime;

    /** A key binding on a key code, with no modifier, usable everywhere. */
    public KeyBinding(String description, int keyCode, String category) {
        this(description, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, InputMappings.Type.KEYSYM.func_197944_a(keyCode), category);
    }

    /**
     * The category is ignored here, unlike the game, which keeps it for the binding and adds it to
     * its set of categories.
     */
    public KeyBinding(String description, IKeyConflictContext keyConflictContext, KeyModifier keyModifier, InputMappings.Input keyCode, String category) {
        this.keyDescription = description;
        this.keyConflictContext = keyConflictContext;
        this.keyModifier = keyModifier;
        this.keyCode = keyCode;
        synchronized (KEYBIND_ARRAY) {
            KEYBIND_ARRAY.put(description, this);
        }
    }

    /** The first binding on the key that can be used now: one needing the held modifier, else one needing none. */
    private static KeyBinding lookupActive(InputMappings.Input key) {
        KeyModifier active = KeyModifier.getActiveModifier();
        if (!active.matches(key)) {
            KeyBinding binding = lookup(key, active);
            if (binding != null) {
                return binding;
            }
        }
        return lookup(key, KeyModifier.NONE);
    }

    private static KeyBinding lookup(InputMappings.Input key, KeyModifier modifier) {
        synchronized (KEYBIND_ARRAY) {
            for (KeyBinding binding : KEYBIND_ARRAY.values()) {
                if (binding.keyModifier == modifier && binding.isActiveAndMatches(key)) {
                    return binding;
                }
            }
        }
        return null;
    }

    /** onTick: a press of the key counts for the binding that is active on it. */
    public static void func_197980_a(InputMappings.Input key) {
        KeyBinding binding = lookupActive(key);
        if (binding != null) {
            binding.pressTime++;
        }
    }

    /** unPressAllKeys: every binding's counted presses are dropped. */
    public static void func_74506_a() {
        synchronized (KEYBIND_ARRAY) {
            for (KeyBinding binding : KEYBIND_ARRAY.values()) {
                binding.pressTime = 0;
            }
        }
    }

    /** The binding is on the key, with its context and modifier active. */
    private boolean isActiveAndMatches(InputMappings.Input key) {
        return !keyCode.equals(InputMappings.field_197958_a) && keyCode.equals(key)
                && keyConflictContext.isActive() && keyModifier.isActive(keyConflictContext);
    }

    /** matchesKey: the key code matches a keyboard binding, or the scan code when the key code is -1. */
    public boolean func_197976_a(int keyCode, int scanCode) {
        if (keyCode == InputMappings.field_197958_a.func_197937_c()) {
            return this.keyCode.func_197938_b() == InputMappings.Type.SCANCODE && this.keyCode.func_197937_c() == scanCode;
        }
        return this.keyCode.func_197938_b() == InputMappings.Type.KEYSYM && this.keyCode.func_197937_c() == keyCode;
    }

    /** matchesMouseKey */
    public boolean func_197984_a(int key) {
        return keyCode.func_197938_b() == InputMappings.Type.MOUSE && keyCode.func_197937_c() == key;
    }

    /** isPressed: true once for each counted press. */
    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    /** getKeyDescription: the translation key of the action. */
    public String func_151464_g() {
        return keyDescription;
    }

    public KeyModifier getKeyModifier() {
        return keyModifier;
    }

    public InputMappings.Input getKey() {
        return keyCode;
    }
}
