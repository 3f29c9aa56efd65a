package journeymap.client.ui.theme;

import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.client.ui.component.buttons.OnOffButton;

import net.minecraft.util.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A toolbar button of the map screens, with its theme and icon, and a label for each of its two
 * states; it starts off.
 */
public class ThemeButton extends OnOffButton implements IThemeButton {
    protected final Theme theme;
    protected final ResourceLocation icon;

    public ThemeButton(Theme theme, String labelOn, String labelOff, ResourceLocation icon, @Nullable String tooltip, IPressable onPress) {
        super(labelOn, labelOff, false, onPress);
        this.theme = theme;
        this.icon = icon;
        if (tooltip != null) {
            setTooltip(tooltip);
        }
    }

    public ThemeButton(Theme theme, String label, ResourceLocation icon, IPressable onPress) {
        this(theme, label, label, icon, null, onPress);
    }
}
