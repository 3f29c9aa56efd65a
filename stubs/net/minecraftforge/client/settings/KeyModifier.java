// Stand-in for Forge's KeyModifier: the modifier key (CONTROL, SHIFT, ALT or NONE) a key binding needs
// held down.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.InputMappings;

public enum KeyModifier {
    /**
     * Control is keys 341 and 345 on every system here; Forge uses the Command keys on macOS
     * instead.
     */
    CONTROL(341, 345), SHIFT(340, 344), ALT(342, 346), NONE {
        @Override
        public boolean matches(InputMappings.Input key) {
            return false;
        }

        /** No modifier is needed: in a context that can overlap the game's keys always; else only while no modifier is held. */
        @Override
        public boolean isActive(IKeyConflictContext conflictContext) {
            if (conflictContext != null && !conflictContext.conflicts(KeyConflictContext.IN_GAME)) {
                for (KeyModifier modifier : MODIFIER_VALUES) {
                    if (modifier.isActive(conflictContext)) {
                        return false;
                    }
                }
            }
            return true;
        }
    };

    /** The modifiers proper, in the order they are looked for. */
    public static final KeyModifier[] MODIFIER_VALUES = {SHIFT, CONTROL, ALT};
    private final int leftKey;
    private final int rightKey;

    KeyModifier() {
        this(-1, -1);
    }

    KeyModifier(int leftKey, int rightKey) {
        this.leftKey = leftKey;
        this.rightKey = rightKey;
    }

    /** The first modifier whose key is held, or NONE. */
    public static KeyModifier getActiveModifier() {
        for (KeyModifier modifier : MODIFIER_VALUES) {
            if (modifier.isActive(null)) {
                return modifier;
            }
        }
        return NONE;
    }

    /** Whether the input is this modifier's (left or right) key. */
    public boolean matches(InputMappings.Input key) {
        int code = key.func_197937_c();
        return key.func_197938_b() == InputMappings.Type.KEYSYM && (code == leftKey || code == rightKey);
    }

    /** Whether this modifier's key is held down. */
    public boolean isActive(IKeyConflictContext conflictContext) {
        long window = Minecraft.func_71410_x().func_228018_at_().func_198092_i();
        return InputMappings.func_216506_a(window, leftKey) || InputMappings.func_216506_a(window, rightKey);
    }
}
