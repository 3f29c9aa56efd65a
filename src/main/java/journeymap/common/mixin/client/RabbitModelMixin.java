/*
 * Exposes four parts of a RabbitModel: the head, both ears and the nose. Each getter reads the
 * named field, and the ear getters reverse the word order of the field names.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.entity.model.RabbitModel;
import net.minecraft.client.renderer.model.ModelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RabbitModel.class)
public interface RabbitModelMixin {

    @Accessor("head")
    ModelRenderer getHead();

    @Accessor("earRight")
    ModelRenderer getRightEar();

    @Accessor("earLeft")
    ModelRenderer getLeftEar();

    @Accessor("nose")
    ModelRenderer getNose();
}
