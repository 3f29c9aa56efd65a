package journeymap.client.event.handlers;

import journeymap.client.event.handlers.keymapping.KeyRegistrationWrapper;

/**
 * Registers the mod's key bindings with the game and runs their actions when pressed.
 */
public class KeybindingHandler {

    private static final KeybindingHandler INSTANCE = new KeybindingHandler();

    public static KeybindingHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the wrapper's KeyBinding, registers it with the game and keeps the wrapper.
     *
     * @return the registered wrapper
     */
    public KeyRegistrationWrapper register(KeyRegistrationWrapper wrapper) {
        return null; // SKELETON
    }
}
