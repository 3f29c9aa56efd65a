/*
 * Mixin accessors for the model field of EnderDragonRenderer and, through the nested interface
 * applied to EnderDragonModel, that model's head part. Callers can chain from the renderer to the
 * model to the head.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.entity.EnderDragonRenderer;
import net.minecraft.client.renderer.model.ModelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EnderDragonRenderer.class)
public interface EnderDragonRendererMixin {
    @Accessor("model")
    EnderDragonRenderer.EnderDragonModel getModel();

    @Mixin(EnderDragonRenderer.EnderDragonModel.class)
    public interface EnderDragonModelMixin {
        @Accessor("head")
        ModelRenderer getHead();
    }
}
