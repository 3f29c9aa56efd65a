/*
 * Mixin invoker that lets callers fetch the head-part and body-part iterables of an AgeableModel
 * through its headParts and bodyParts methods.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.entity.model.AgeableModel;
import net.minecraft.client.renderer.model.ModelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AgeableModel.class)
public interface AgeableListModelInvoker {
    @Invoker("headParts")
    Iterable<ModelRenderer> getHeadParts();

    @Invoker("bodyParts")
    Iterable<ModelRenderer> getBodyParts();
}
