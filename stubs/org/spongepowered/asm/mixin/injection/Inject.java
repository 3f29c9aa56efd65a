// Stand-in for Sponge Mixin's @Inject: a handler called at points of the target's methods, with a
// CallbackInfo that can cancel the rest of the method when the injection is cancellable.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Inject {
    /** The target methods, by name or name and descriptor. */
    String[] method() default {};

    /** The points in each target method. */
    At[] at();

    /** Whether the handler may cancel the target method. */
    boolean cancellable() default false;

    /** How many targets must be found; 0 makes the injection optional. */
    int require() default 1;
}
