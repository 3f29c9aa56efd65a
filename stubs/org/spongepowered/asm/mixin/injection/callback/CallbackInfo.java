// Stand-in for Sponge Mixin's CallbackInfo: handed to an injected handler; a cancellable one can be
// cancelled, and the target method then returns at once.
package org.spongepowered.asm.mixin.injection.callback;

import java.util.concurrent.CancellationException;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    /** name: the target method's name; cancellable: as the @Inject says. */
    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the target method after the handler; only for a cancellable injection. */
    public void cancel() {
        if (!cancellable) {
            throw new CancellationException("The call " + name + " is not cancellable.");
        }
        cancelled = true;
    }
}
