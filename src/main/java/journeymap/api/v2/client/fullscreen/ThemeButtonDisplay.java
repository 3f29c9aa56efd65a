package journeymap.api.v2.client.fullscreen;

import net.minecraft.util.ResourceLocation;

/**
 * The fullscreen map's panel of addon buttons: plugins add theirs when it is built.
 */
public interface ThemeButtonDisplay
{
    /**
     * The action runs on each press, with this button passed to it.
     */
    void addThemeButton(String label, ResourceLocation icon, IThemeButton.Action action);

    /**
     * @param toggled the toggle's state at first
     */
    void addThemeToggleButton(String label, ResourceLocation icon, boolean toggled, IThemeButton.Action action);
}
