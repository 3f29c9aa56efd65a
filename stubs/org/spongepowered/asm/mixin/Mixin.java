// Stand-in for Sponge Mixin's @Mixin: names the classes a mixin applies to. Nothing is woven here:
// the stand-in target implements the mixin's interfaces and calls its handlers by hand.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mixin {
    /** The target classes. */
    Class<?>[] value() default {};

    /** Order among mixins on one target: lower applies first. */
    int priority() default 1000;

    /** Whether the mixin's names are remapped (false for targets outside the game, such as Forge's). */
    boolean remap() default true;
}
