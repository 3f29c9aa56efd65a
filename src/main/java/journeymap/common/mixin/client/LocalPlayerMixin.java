/*
 * Hooks the client player's entity-event handler so that a death-point handler runs when the
 * player receives event 3.
 */
package journeymap.common.mixin.client;

import journeymap.client.event.handlers.DeathPointHandler;

import net.minecraft.client.entity.player.ClientPlayerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPlayerEntity.class)
public class LocalPlayerMixin {
    private final DeathPointHandler deathPointHandler = new DeathPointHandler();


    @Inject(method = "handleEntityEvent(B)V", at = @At("HEAD"))
    public void journeymap_handleEntityEvent(byte id, CallbackInfo ci) {
        // Only byte 3 is acted on. The injection never cancels, so the original handler still runs
        // afterwards for every id.
        if (id == 3) {
            deathPointHandler.handlePlayerDeath();
        }
    }
}
