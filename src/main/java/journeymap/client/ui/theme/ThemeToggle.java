package journeymap.client.ui.theme;

import net.minecraft.util.ResourceLocation;

/**
 * A theme button that switches between on and off each time it is pressed, before its action runs.
 */
public class ThemeToggle extends ThemeButton {

    public ThemeToggle(Theme theme, String labelOn, String labelOff, ResourceLocation icon, IPressable onPress) {
        super(theme, labelOn, labelOff, icon, null, onPress);
    }

    public ThemeToggle(Theme theme, String label, ResourceLocation icon, IPressable onPress) {
        super(theme, label, icon, onPress);
    }

    @Override
    public void func_230930_b_() {
        // The state flips before the action runs, so the action sees the new state.
        toggle();
        super.func_230930_b_();
    }
}
