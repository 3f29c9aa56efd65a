package journeymap.common.util;

import java.util.UUID;

/**
 * The players the client shows on its radar.
 */
public class PlayerRadarManager {

    /**
     * One shared instance. remove() keeps nothing, so any UUID, null included, does nothing.
     */
    private static final PlayerRadarManager INSTANCE = new PlayerRadarManager();

    public static PlayerRadarManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the player with this UUID.
     */
    public void remove(UUID playerId) {
        // The radar keeps no player, so there is nothing to forget.
    }
}
