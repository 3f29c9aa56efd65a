/*
 * Exposes the head part of a LlamaModel through a cast of the model to this interface.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.entity.model.LlamaModel;
import net.minecraft.client.renderer.model.ModelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LlamaModel.class)
public interface LlamaModelMixin {

    @Accessor("head")
    ModelRenderer getHead();
}
