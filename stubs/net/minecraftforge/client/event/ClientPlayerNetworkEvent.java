// Stand-in for Forge's ClientPlayerNetworkEvent: the client player logged in or out.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no controller, player or connection, which Forge's event hands its listeners.
 */
public class ClientPlayerNetworkEvent extends Event {
    public static class LoggedInEvent extends ClientPlayerNetworkEvent {
    }

    public static class LoggedOutEvent extends ClientPlayerNetworkEvent {
    }
}
