/*
 * Calls ResourceLocation's static isValidNamespace check from outside that class.
 */
package journeymap.common.mixin.client;

import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ResourceLocation.class)
public interface ResourceLocationInvoker {

    @Invoker("isValidNamespace")
    static boolean invokeIsValidNamespace(String namespace) {
        // Java needs a body here. Mixin replaces it, so this throw is reached only if the mixin
        // was never applied.
        throw new AssertionError();
    }
}
