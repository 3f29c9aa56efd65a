package journeymap.client.ui.component.popupscreenbutton;

import journeymap.client.ui.component.screens.AbstractPopupScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

/**
 * A popup that gives an answer when it closes. However it closes (setResponseAndClose, a cancel
 * button, Escape), onClosed runs once: by default it takes the popup off and hands its answer,
 * when it has one (not null), to its OnClose.
 */
public abstract class PopupButtonScreen<T> extends AbstractPopupScreen {
    protected final Minecraft minecraft = Minecraft.func_71410_x();
    protected T response;
    /**
     * By default this does nothing, so a popup with no setOnClosed just closes.
     */
    protected OnClose<T> onClose = value -> {
    };
    private boolean closing;

    protected PopupButtonScreen(ITextComponent title) {
        super(title);
    }

    public void setOnClosed(OnClose<T> onClose) {
        this.onClose = onClose;
    }

    /**
     * The response is set before closing so that onClosed sees it.
     */
    protected void setResponseAndClose(T response) {
        this.response = response;
        func_231175_as__();
    }

    /**
     * Runs onClosed; called again from there (directly or through super), it takes the popup off.
     */
    @Override
    public void func_231175_as__() {
        // On the first call, onClosed runs. Its own call back here reaches super and takes the
        // popup off. Without the flag, the two would call each other forever.
        if (closing) {
            super.func_231175_as__();
            return;
        }
        closing = true;
        try {
            onClosed();
        } finally {
            // The flag is cleared in finally, so a failing OnClose still leaves a later close
            // working.
            closing = false;
        }
    }

    /**
     * Called when the popup closes: takes it off, then hands a non-null answer on.
     */
    protected void onClosed() {
        // The popup is taken off before the answer is handed on. An override that never reaches
        // this call leaves the popup open.
        func_231175_as__();
        if (response != null) {
            onClose.closed(response);
        }
    }

    public interface OnClose<T> {
        void closed(T value);
    }
}
