/*
 * Exposes a ModelRenderer's children and cubes lists, so a caller can step from a part to its
 * sub-parts and on to each part's boxes.
 */
package journeymap.common.mixin.client;

import it.unimi.dsi.fastutil.objects.ObjectList;

import net.minecraft.client.renderer.model.ModelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelRenderer.class)
public interface ModelPartMixin {

    @Accessor("children")
    ObjectList<ModelRenderer> getChildren();

    @Accessor("cubes")
    ObjectList<ModelRenderer.ModelBox> getCubes();
}
