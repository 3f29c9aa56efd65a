package journeymap.client.event.handlers;

/**
 * Makes a waypoint where the local player died.
 */
public class DeathPointHandler {

    public void handlePlayerDeath() {
        // SKELETON
    }
}
