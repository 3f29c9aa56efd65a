package journeymap.api.client.impl;

import journeymap.api.v2.client.IClientAPI;

/**
 * The client plugin API.
 */
public enum ClientAPI implements IClientAPI {
    INSTANCE;

    private final ClientEventManager clientEventManager = new ClientEventManager();

    public ClientEventManager getClientEventManager() {
        return clientEventManager;
    }
}
