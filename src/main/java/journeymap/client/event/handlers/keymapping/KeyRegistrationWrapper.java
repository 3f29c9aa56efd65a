/*
 * Holds one hotkey registration: a key code with an optional separate Fabric key code, a
 * description, a context, a modifier, an in-game action and per-screen actions. Builder gathers
 * these values and checks them against the context in register(). It then passes the new wrapper
 * to KeybindingHandler and returns that handler's result. The KeyBinding and the modifier supplier
 * arrive later through setters. matches() tests raw key events against that binding, and
 * ScreenAction runs a screen's action only when its condition holds.
 */
package journeymap.client.event.handlers.keymapping;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import journeymap.api.services.Services;
import journeymap.client.Constants;
import journeymap.client.event.handlers.KeybindingHandler;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.settings.KeyBinding;

import org.jetbrains.annotations.Nullable;

public final class KeyRegistrationWrapper {
    private final int keyCode;
    /**
     * If withFabricKeyCode was never called, the constructor copies keyCode into this field.
     */
    private final int fabricKeyCode;
    private final String description;
    private final Context context;
    private final Modifier modifier;

    private final Runnable action;

    /**
     * The builder never sets this field, so it stays null until setModifierPressed is called.
     */
    private Supplier<Boolean> modifierPressed;
    /**
     * The wrapper keeps the builder's own map instance. Calls to addScreenAction on the same
     * builder after register() still change this wrapper.
     */
    private final Map<Class<? extends Screen>, ScreenAction> screenBindings;
    private KeyBinding keyBinding;

    private KeyRegistrationWrapper(Builder builder) {
        keyCode = builder.keyCode;
        description = builder.description;
        context = builder.context;
        modifier = builder.modifier;
        action = builder.action;
        screenBindings = builder.screenBindings;
        // For example, builder(d, c, 71) alone gives 71 for both codes. Adding
        // withFabricKeyCode(72) keeps keyCode at 71 and sets fabricKeyCode to 72.
        fabricKeyCode = builder.fabricKeyCode == null ? builder.keyCode : builder.fabricKeyCode;
    }

    public static Builder builder(String description, Context context, int keyCode) {
        return new Builder(description, context, keyCode);
    }

    public static Builder builder(String description, Context context) {
        // This overload stores -1 as the key code.
        return new Builder(description, context, -1);
    }

    public Supplier<Boolean> getModifierPressed() {
        return modifierPressed;
    }

    public void setModifierPressed(Supplier<Boolean> modifierPressed) {
        this.modifierPressed = modifierPressed;
    }

    /**
     * Requires setKeyBinding to have been called first. With any modifier other than NONE, the
     * check goes to the client service. Otherwise a scanCode of -1 selects the binding check that
     * takes only keyCode, and any other scanCode uses the check that takes both values.
     */
    public boolean matches(int keyCode, int scanCode, int modifiers) {
        if (modifier != Modifier.NONE) {
            return Services.CLIENT_SERVICE.screenKeyPressedModifier(getKeyBinding(), keyCode, scanCode, modifiers);
        } else if (scanCode == -1) {
            return getKeyBinding().func_197984_a(keyCode);
        } else {
            return getKeyBinding().func_197976_a(keyCode, scanCode);
        }
    }

    /**
     * register() uses the context to decide what it requires: GUI needs screen actions, IN_GAME
     * needs an action, and UNIVERSAL needs both.
     */
    public static enum Context {
        IN_GAME,
        GUI,
        UNIVERSAL;

        private Context() {
        }
    }

    public static enum Modifier {
        NONE,
        SHIFT,
        CTRL,
        ALT;

        private Modifier() {
        }
    }

    public static class Builder {
        private final int keyCode;
        private final String description;
        private final Context context;
        private Modifier modifier = Modifier.NONE;
        private Runnable action;
        /**
         * This is a boxed Integer so that null can mean no Fabric key code was given.
         */
        private Integer fabricKeyCode;
        private final Map<Class<? extends Screen>, ScreenAction> screenBindings = new HashMap<>();

        private Builder(String description, Context context, int keyCode) {
            this.description = description;
            this.keyCode = keyCode;
            this.context = context;
        }

        /**
         * The parameter name is keyCode, but only fabricKeyCode is set. The primary key code is
         * fixed by builder().
         */
        public Builder withFabricKeyCode(int keyCode) {
            this.fabricKeyCode = keyCode;
            return this;
        }

        public Builder withModifier(Modifier modifier) {
            this.modifier = modifier;
            return this;
        }

        public Builder withAction(Runnable action) {
            this.action = action;
            return this;
        }

        /**
         * A second call for the same screen class replaces the earlier entry, because the map is
         * keyed by class. The condition for this entry always returns true.
         */
        public Builder addScreenAction(Class<? extends Screen> screen, Runnable action) {
            this.screenBindings.put(screen, new ScreenAction(screen, action));
            return this;
        }

        public Builder addScreenAction(Class<? extends Screen> screen, Supplier<Boolean> conditional, Runnable action) {
            this.screenBindings.put(screen, new ScreenAction(screen, conditional, action));
            return this;
        }

        public KeyRegistrationWrapper register() {
            // For example, a GUI or UNIVERSAL builder with no addScreenAction call throws here
            // before anything is registered.
            if ((Context.UNIVERSAL == context || Context.GUI == context) && screenBindings.isEmpty()) {
                throw new IllegalStateException("No screen bindings registered for keybinding " + description);
            }
            if ((Context.UNIVERSAL == context || Context.IN_GAME == context) && action == null) {
                throw new IllegalStateException("No action registered for keybinding " + description);
            } else {
                // The caller receives whatever KeybindingHandler.register returns, which need not
                // be the instance created here.
                return KeybindingHandler.getInstance().register(new KeyRegistrationWrapper(this));
            }
        }
    }

    @Nullable
    public KeyBinding getKeyBinding() {
        return keyBinding;
    }

    public void setKeyBinding(KeyBinding keyBinding) {
        this.keyBinding = keyBinding;
    }

    public Map<Class<? extends Screen>, ScreenAction> getScreenBindings() {
        return screenBindings;
    }

    public int keyCode() {
        return keyCode;
    }

    public String description() {
        return description;
    }

    /**
     * Only GUI uses the fullscreen category. IN_GAME and UNIVERSAL share the general hotkey
     * category.
     */
    public String category() {
        return context == Context.GUI ? Constants.getString("jm.common.hotkeys_keybinding_fullscreen_category") : Constants.getString("jm.common.hotkeys_keybinding_category");
    }

    public Context context() {
        return context;
    }

    public int fabricKeyCode() {
        return fabricKeyCode;
    }

    public Modifier modifier() {
        return modifier;
    }

    public Runnable action() {
        return action;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only keyCode, description, context and modifier. Wrappers that differ only
        // in fabricKeyCode, action, screen bindings or KeyBinding are equal, and hashCode uses the
        // same four fields.
        if (obj == this) return true;
        if (obj == null || obj.getClass() != this.getClass()) return false;
        KeyRegistrationWrapper that = (KeyRegistrationWrapper) obj;
        return this.keyCode == that.keyCode &&
                Objects.equals(this.description, that.description) &&
                Objects.equals(this.context, that.context) &&
                Objects.equals(this.modifier, that.modifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyCode, description, context, modifier);
    }

    @Override
    public String toString() {
        return "KeyRegistrationWrapper[" +
                "keyCode=" + keyCode + ", " +
                "description=" + description + ", " +
                "category=" + category() + ", " +
                "context=" + context + ", " +
                "modifier=" + modifier + ", " +
                "action=" + action + ']';
    }

    /**
     * Pairs a screen class with a condition and an action, which is run only when the condition
     * returns true.
     */
    public static final class ScreenAction {
        private final Class<? extends Screen> screen;
        private final Supplier<Boolean> conditional;
        private final Runnable action;

        public ScreenAction(Class<? extends Screen> screen, Supplier<Boolean> conditional, Runnable action) {
            this.screen = screen;
            this.conditional = conditional;
            this.action = action;
        }

        public ScreenAction(Class<? extends Screen> screen, Runnable action) {
            this(screen, () -> true, action);
        }

        public Class<? extends Screen> screen() {
            return screen;
        }

        public Supplier<Boolean> conditional() {
            return conditional;
        }

        public Runnable action() {
            return action;
        }

        /**
         * Returns true only when the condition held and the action ran. If the condition is false,
         * the action is not called.
         */
        public boolean run() {
            if (conditional.get()) {
                action.run();
                return true;
            }
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ScreenAction other = (ScreenAction) o;
            // Conditions and actions are compared with their own equals. Lambdas do not override
            // it, so two ScreenActions built from separate lambdas are unequal even when the code
            // is the same.
            return Objects.equals(screen, other.screen) &&
                    Objects.equals(conditional, other.conditional) &&
                    Objects.equals(action, other.action);
        }

        @Override
        public int hashCode() {
            return Objects.hash(screen, conditional, action);
        }

        @Override
        public String toString() {
            return "ScreenAction[" +
                    "screen=" + screen + ", " +
                    "conditional=" + conditional + ", " +
                    "action=" + action + "]";
        }

    }
}
