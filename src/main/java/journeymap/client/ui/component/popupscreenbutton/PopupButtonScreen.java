package journeymap.client.ui.component.popupscreenbutton;

import journeymap.client.ui.component.screens.AbstractPopupScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

/**
 * A popup that gives an answer when it closes: the answer set by setResponseAndClose (null when
 * it was cancelled) goes to its OnClose.
 */
public abstract class PopupButtonScreen<T> extends AbstractPopupScreen {
    protected final Minecraft minecraft = Minecraft.func_71410_x();
    protected T response;
    protected OnClose<T> onClose = value -> {
    };

    protected PopupButtonScreen(ITextComponent title) {
        super(title);
    }

    public void setOnClosed(OnClose<T> onClose) {
        this.onClose = onClose;
    }

    protected void setResponseAndClose(T response) {
        this.response = response;
        // SKELETON: the popup is not closed yet
    }

    /**
     * Called when the popup has closed, before its answer is handed on.
     */
    protected void onClosed() {
    }

    public interface OnClose<T> {
        void closed(T value);
    }
}
