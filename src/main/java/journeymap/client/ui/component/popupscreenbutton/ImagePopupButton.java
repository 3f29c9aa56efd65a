package journeymap.client.ui.component.popupscreenbutton;

import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/**
 * A popup button that shows a sprite, optionally tinted, instead of a label.
 */
public class ImagePopupButton<T> extends PopupButton<T> {
    protected final ResourceLocation sprite;
    protected final Integer tint;

    public ImagePopupButton(int width, int height, ResourceLocation sprite, ITextComponent title, Supplier<PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        this(width, height, sprite, null, title, screenSupplier, onClose);
    }

    public ImagePopupButton(int width, int height, ResourceLocation sprite, Integer tint, ITextComponent title, Supplier<PopupButtonScreen<T>> screenSupplier, PopupButtonScreen.OnClose<T> onClose) {
        super(width, height, title, screenSupplier, onClose);
        this.sprite = sprite;
        this.tint = tint;
    }
}
