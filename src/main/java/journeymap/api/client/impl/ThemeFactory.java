package journeymap.api.client.impl;

import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.client.ui.theme.Theme;
import journeymap.client.ui.theme.ThemeButton;
import journeymap.client.ui.theme.ThemeToggle;

import net.minecraft.util.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * This is the base for button builders. Every button it creates shares the single theme passed to
 * the constructor.
 */
public abstract class ThemeFactory {
    protected final Theme theme;

    protected ThemeFactory(Theme theme)
    {
        this.theme = theme;
    }

    /**
     * Gets new theme based toggle button that is suitable for adding to a IThemeToolBar
     *
     * @param onlabel the label to show when on
     * @param offlabel the label to show when off
     * @param icon the icon
     * @param onButtonAction the button action
     * @return the toggle button
     */
    public ThemeButton getThemeToggleButton(@NotNull String onlabel, @NotNull String offlabel, @NotNull ResourceLocation icon, @NotNull IThemeButton.Action onButtonAction) {
        // Each wrapper casts the clicked button to IThemeButton before running the action. A
        // button that is not one throws ClassCastException on click.
        return new ThemeToggle(theme, onlabel, offlabel, icon, b -> onButtonAction.doAction((IThemeButton) b));
    }

    /**
     * Gets new button that is suitable for adding to a IThemeToolBar
     *
     * @param onlabel the label to show when on
     * @param offlabel the label to show when off
     * @param icon the icon
     * @param onButtonAction the button action
     * @return the button
     */
    public ThemeButton getThemeButton(@NotNull String onlabel, @NotNull String offlabel, @NotNull ResourceLocation icon, @NotNull IThemeButton.Action onButtonAction) {
        return new ThemeButton(theme, onlabel, offlabel, icon, null, b -> onButtonAction.doAction((IThemeButton) b));
    }

    /**
     * Gets new theme based toggle button that is suitable for adding to a IThemeToolBar
     *
     * @param label the label
     * @param icon the icon
     * @param onButtonAction the on button action
     * @return the toggle button
     */
    public ThemeButton getThemeToggleButton(@NotNull String label, @NotNull ResourceLocation icon, @NotNull IThemeButton.Action onButtonAction) {
        return new ThemeToggle(theme, label, icon, b -> onButtonAction.doAction((IThemeButton) b));
    }

    /**
     * Gets new button that is suitable for adding to a IThemeToolBar
     *
     * @param label the label
     * @param icon the icon
     * @param onButtonAction the button action
     * @return the button
     */
    public ThemeButton getThemeButton(@NotNull String label, @NotNull ResourceLocation icon, @NotNull IThemeButton.Action onButtonAction) {
        return new ThemeButton(theme, label, icon, b -> onButtonAction.doAction((IThemeButton) b));
    }
}
