// Stand-in for Forge's FMLCommonSetupEvent, posted on the mod event bus while the game starts.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
