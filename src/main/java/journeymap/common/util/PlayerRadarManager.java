package journeymap.common.util;

import java.util.UUID;

/**
 * The players the client shows on its radar.
 */
public class PlayerRadarManager {

    private static final PlayerRadarManager INSTANCE = new PlayerRadarManager();

    public static PlayerRadarManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the player with this UUID.
     */
    public void remove(UUID playerId) {
        // No player is kept before the radar that shows them exists.
    }
}
