package journeymap.client.ui.component.popupscreenbutton.colorpicker;

import journeymap.client.ui.component.popupscreenbutton.PopupButtonScreen;

import net.minecraft.util.text.ITextComponent;

/**
 * Picks a colour (with its alpha when asked); answers the colour, or that it was cancelled.
 */
public class ColorPickerScreen extends PopupButtonScreen<ColorPickerScreen.ColorPickerResponse> {
    private final int color;
    private final boolean withAlpha;

    public ColorPickerScreen(ITextComponent title, int color, boolean withAlpha) {
        super(title);
        this.color = color;
        this.withAlpha = withAlpha;
    }

    public static class ColorPickerResponse {
        private final boolean canceled;
        private final int color;

        public ColorPickerResponse(boolean canceled, int color) {
            this.canceled = canceled;
            this.color = color;
        }

        public boolean canceled() {
            return canceled;
        }

        public int color() {
            return color;
        }
    }
}
