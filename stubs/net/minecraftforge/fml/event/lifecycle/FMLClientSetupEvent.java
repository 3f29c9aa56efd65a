// Stand-in for Forge's FMLClientSetupEvent, posted on the mod event bus while the game starts.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
