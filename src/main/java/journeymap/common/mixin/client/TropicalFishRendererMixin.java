/*
 * Exposes both models of a TropicalFishRenderer, held in its modelA and modelB fields and typed
 * for TropicalFishEntity, so a caller can take either one from the renderer.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.entity.TropicalFishRenderer;
import net.minecraft.client.renderer.entity.model.TropicalFishAModel;
import net.minecraft.client.renderer.entity.model.TropicalFishBModel;
import net.minecraft.entity.passive.fish.TropicalFishEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TropicalFishRenderer.class)
public interface TropicalFishRendererMixin {

    @Accessor("modelA")
    TropicalFishAModel<TropicalFishEntity> getModelA();

    @Accessor("modelB")
    TropicalFishBModel<TropicalFishEntity> getModelB();
}
