/*
 * Exposes the polygons field of a ModelRenderer.ModelBox, the array of textured quads that box
 * holds.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.model.ModelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelRenderer.ModelBox.class)
public interface ModelPartCubeAccessor {

    @Accessor("polygons")
    ModelRenderer.TexturedQuad[] getPolygons();
}
