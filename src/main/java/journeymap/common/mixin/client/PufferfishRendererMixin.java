/*
 * Reads the PufferFishBigModel stored in a PufferfishRenderer's big field, typed for
 * PufferfishEntity, through a cast of the renderer to this interface.
 */
package journeymap.common.mixin.client;

import net.minecraft.client.renderer.entity.PufferfishRenderer;
import net.minecraft.client.renderer.entity.model.PufferFishBigModel;
import net.minecraft.entity.passive.fish.PufferfishEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PufferfishRenderer.class)
public interface PufferfishRendererMixin {

    @Accessor("big")
    PufferFishBigModel<PufferfishEntity> getBigModel();
}
