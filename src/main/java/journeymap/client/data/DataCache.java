package journeymap.client.data;

/**
 * The client's caches of chunk, biome and entity data.
 */
public enum DataCache {
    INSTANCE;

    /**
     * Forgets the cached data of the player with this UUID string.
     */
    public void removePlayer(String playerId) {
        // No player data is cached before the radar that caches it exists.
    }
}
