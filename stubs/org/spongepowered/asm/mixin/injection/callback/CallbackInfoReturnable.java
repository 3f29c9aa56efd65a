// Stand-in for Sponge Mixin's CallbackInfoReturnable: a CallbackInfo for a method with a result; a
// handler that sets the return value cancels the method, which then returns that value.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    /** Sets the method's result and cancels it; only for a cancellable injection. */
    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }
}
