// Stand-in for Forge's FMLServerStartingEvent, posted on the game event bus once the server's worlds exist.
package net.minecraftforge.fml.event.server;

import net.minecraftforge.eventbus.api.Event;

/**
 * Has no getServer, unlike Forge's; the server comes from ServerLifecycleHooks.
 */
public class FMLServerStartingEvent extends Event {
}
