package journeymap.api.v2.client.ui.component;

import net.minecraft.client.gui.screen.Screen;

import org.jetbrains.annotations.Nullable;

/**
 * A screen drawn over another one, which it keeps as its background.
 */
public interface LayeredScreen
{
    @Nullable
    Screen getBackgroundScreen();
}
