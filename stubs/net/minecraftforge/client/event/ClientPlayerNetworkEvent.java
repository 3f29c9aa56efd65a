// Stand-in for Forge's ClientPlayerNetworkEvent: the client player logged in, out, or respawned.
package net.minecraftforge.client.event;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    private final ClientPlayerEntity player;
    private final NetworkManager networkManager;

    public ClientPlayerNetworkEvent(ClientPlayerEntity player, NetworkManager networkManager) {
        this.player = player;
        this.networkManager = networkManager;
    }

    public ClientPlayerEntity getPlayer() {
        return player;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    public static class LoggedInEvent extends ClientPlayerNetworkEvent {
        public LoggedInEvent(ClientPlayerEntity player, NetworkManager networkManager) {
            super(player, networkManager);
        }
    }

    public static class LoggedOutEvent extends ClientPlayerNetworkEvent {
        public LoggedOutEvent(ClientPlayerEntity player, NetworkManager networkManager) {
            super(player, networkManager);
        }
    }

    public static class RespawnEvent extends ClientPlayerNetworkEvent {
        private final ClientPlayerEntity oldPlayer;

        public RespawnEvent(ClientPlayerEntity oldPlayer, ClientPlayerEntity newPlayer, NetworkManager networkManager) {
            super(newPlayer, networkManager);
            this.oldPlayer = oldPlayer;
        }

        public ClientPlayerEntity getOldPlayer() {
            return oldPlayer;
        }

        public ClientPlayerEntity getNewPlayer() {
            return getPlayer();
        }
    }
}
