package journeymap.api.client.impl;

import java.util.ArrayList;
import java.util.List;

import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.client.ui.theme.Theme;
import journeymap.client.ui.theme.ThemeButton;

import net.minecraft.util.ResourceLocation;

/**
 * The fullscreen map's panel of addon buttons as the plugins fill it: the buttons they add, in
 * order, for the fullscreen map to put in its addon toolbar.
 */
public class ThemeButtonDisplayFactory extends ThemeFactory implements ThemeButtonDisplay {
    /**
     * Kept in the order added; adding a label twice gives two buttons.
     */
    private final List<ThemeButton> buttons = new ArrayList<>();

    public ThemeButtonDisplayFactory(Theme theme) {
        super(theme);
    }

    @Override
    public void addThemeButton(String label, ResourceLocation icon, IThemeButton.Action action) {
        buttons.add(getThemeButton(label, icon, action));
    }

    @Override
    public void addThemeToggleButton(String label, ResourceLocation icon, boolean toggled, IThemeButton.Action action) {
        ThemeButton button = getThemeToggleButton(label, icon, action);
        // The state is set before the button is listed, so the toolbar has it from the start.
        button.setToggled(toggled);
        buttons.add(button);
    }

    /**
     * The list itself, not a copy: adding to it or clearing it changes the panel's buttons.
     */
    public List<ThemeButton> getButtons() {
        return buttons;
    }
}
