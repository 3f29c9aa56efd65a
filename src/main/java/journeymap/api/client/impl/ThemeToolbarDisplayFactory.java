/*
 * Builds toolbars for the fullscreen map from buttons made by the inherited ThemeFactory methods.
 * Each button is added to the Fullscreen as a widget and wrapped into a new ThemeToolbar. Every
 * toolbar built is kept in a list that callers can read back.
 */
package journeymap.api.client.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import journeymap.api.v2.client.fullscreen.CustomToolBarBuilder;
import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.client.fullscreen.IThemeToolBar;
import journeymap.client.ui.component.ButtonList;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.client.ui.theme.Theme;
import journeymap.client.ui.theme.ThemeButton;
import journeymap.client.ui.theme.ThemeToolbar;

import net.minecraft.client.gui.widget.button.Button;

public class ThemeToolbarDisplayFactory extends ThemeFactory implements CustomToolBarBuilder {

    private final List<ThemeToolbar> toolbarList = new ArrayList<>();
    private final Fullscreen fullscreen;

    public ThemeToolbarDisplayFactory(Theme theme, Fullscreen fullscreen) {
        super(theme);
        this.fullscreen = fullscreen;
    }

    /**
     * Gets a new theme-based toolbar populated with the supplied buttons.
     *
     * @param themeButtons the buttons
     * @return the new toolbar
     */
    @Override
    public IThemeToolBar getNewToolbar(IThemeButton... themeButtons) {
        List<Button> buttonList = new ArrayList<>();
        Arrays.stream(themeButtons).forEach(b -> {
            // Each IThemeButton is cast to ThemeButton, so any other implementation throws
            // ClassCastException here.
            buttonList.add((ThemeButton) b);
            fullscreen.addButtonWidget((ThemeButton) b);
        });
        ThemeToolbar themeToolbar = new ThemeToolbar(theme, new ButtonList(buttonList));
        // Nothing in this class removes entries, so the list grows with each call.
        toolbarList.add(themeToolbar);
        return themeToolbar;
    }

    public List<ThemeToolbar> getToolbarList() {
        // Returns the live list, not a copy, so callers see later toolbars and can modify it.
        return toolbarList;
    }
}
