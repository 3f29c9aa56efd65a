package journeymap.client.ui.component.popupscreenbutton;

import java.util.function.Supplier;

import journeymap.client.ui.component.buttons.Button;

import net.minecraft.util.text.ITextComponent;

/**
 * A button that opens a popup, made fresh by its supplier on each press, and hands the popup's
 * answer (when there is one) to its OnClose.
 */
public class PopupButton<T> extends Button {
    protected final Supplier<PopupButtonScreen<T>> screenSupplier;
    protected final PopupButtonScreen.OnClose<T> onClose;

    public PopupButton(int width, int height, ITextComponent label, Supplier<PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        // The press action is left empty because the override below handles the press.
        super(width, height, label, emptyPressable());
        this.screenSupplier = screenSupplier;
        this.onClose = onClose;
    }

    /**
     * Opens the popup over the current screen.
     */
    @Override
    public void func_230930_b_() {
        // A new screen is made on every press, so nothing from an earlier popup carries over.
        PopupButtonScreen<T> screen = screenSupplier.get();
        screen.setOnClosed(value -> {
            // Null answers are dropped here, so onClose never receives null.
            if (value != null) {
                onClose.closed(value);
            }
        });
        screen.display();
    }
}
