/*
 * Subscribes this class to the journeymap mod event bus on the client only; it declares no
 * handlers.
 */
package journeymap.client.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "journeymap", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ForgeShaderRegistration {

}
