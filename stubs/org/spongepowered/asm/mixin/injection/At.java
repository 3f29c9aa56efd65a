// Stand-in for Sponge Mixin's @At: where in the target method a handler is called (HEAD, TAIL, or
// at an INVOKE of the target, or just after it).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface At {
    /** The kind of point: "HEAD", "TAIL", "RETURN", "INVOKE"... */
    String value();

    /** For INVOKE and the like: the called member's descriptor. */
    String target() default "";

    /** Where the handler goes relative to the point found. */
    Shift shift() default Shift.NONE;

    // Mixin's own Shift also has BEFORE and BY.
    enum Shift {
        NONE, AFTER
    }
}
