/*
 * Hooks the end of ClientWorld.setKnownState so that every client-side block state change is
 * reported to ChunkMonitorHandler, together with the changed position.
 */
package journeymap.common.mixin.client;

import journeymap.client.event.handlers.ChunkMonitorHandler;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.math.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientWorld.class)
public class ClientLevelMixin
{
    //CHUNK_DETECTION: Detect when block updates occur on the client to try and monitor server chunk updates
    @Inject(method="setKnownState", at=@At("TAIL"))
    public void setKnownState(BlockPos pos, BlockState state, CallbackInfo info)
    {
        // Passes the world held in field_71441_e on the Minecraft object, not this mixed-in
        // instance, along with the position.
        ChunkMonitorHandler.getInstance().onBlockUpdate(Minecraft.func_71410_x().field_71441_e, pos);
    }
}
