package journeymap.client.event.handlers;

import java.util.ArrayList;
import java.util.List;

import journeymap.client.InternalStateHandler;
import journeymap.client.JourneymapClient;
import journeymap.client.event.ForgeEventHandlerManager;
import journeymap.client.event.handlers.keymapping.KeyRegistrationWrapper;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.waypointmanager.WaypointManager;
import journeymap.client.ui.waypointmanager.notification.PendingWaypointsScreen;
import journeymap.client.ui.waypointmanager.waypoint.WaypointEditor;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;

/**
 * Registers the mod's key bindings with the game and runs their actions when pressed.
 *
 * <p>The mod's own bindings, in the "Map" category:
 * <ul>
 *     <li>{@code jm.key.waypoint_manager}, B: opens the waypoint manager; in the manager (its
 *     search box not focused) it closes it;</li>
 *     <li>{@code jm.key.create_waypoint}, N: opens the waypoint editor on a new waypoint at the
 *     player's position;</li>
 *     <li>{@code jm.key.pending_waypoints}, Shift+B: opens the waypoints shared with the player;</li>
 *     <li>{@code jm.key.fullscreen}, J: opens the fullscreen map;</li>
 *     <li>{@code jm.key.minimap_preset}, \: switches the HUD's minimap between presets 1 and 2.</li>
 * </ul>
 */
public class KeybindingHandler implements ForgeEventHandlerManager.EventHandler {

    /**
     * GLFW's action of a key going down.
     */
    private static final int PRESS = 1;

    /**
     * GLFW's key codes of the default keys.
     */
    private static final int GLFW_KEY_B = 66;
    private static final int GLFW_KEY_N = 78;
    private static final int GLFW_KEY_J = 74;
    private static final int GLFW_KEY_BACKSLASH = 92;

    private static final KeybindingHandler INSTANCE = new KeybindingHandler();

    private final List<KeyRegistrationWrapper> wrappers = new ArrayList<>();

    public static KeybindingHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the mod's key bindings; called once, at client start.
     */
    public void registerKeys() {
        // Universal, so B also reaches screens. Plain B and Shift+B share the key and are told
        // apart by the Shift modifier.
        KeyRegistrationWrapper.builder("jm.key.waypoint_manager", KeyRegistrationWrapper.Context.UNIVERSAL, GLFW_KEY_B)
                .withAction(() -> openScreen(new WaypointManager(null)))
                .addScreenAction(WaypointManager.class, KeybindingHandler::isManagerSearchUnfocused,
                        () -> Minecraft.func_71410_x().field_71462_r.func_231175_as__())
                .register();
        KeyRegistrationWrapper.builder("jm.key.create_waypoint", KeyRegistrationWrapper.Context.IN_GAME, GLFW_KEY_N)
                .withAction(KeybindingHandler::createWaypoint)
                .register();
        KeyRegistrationWrapper.builder("jm.key.pending_waypoints", KeyRegistrationWrapper.Context.IN_GAME, GLFW_KEY_B)
                .withModifier(KeyRegistrationWrapper.Modifier.SHIFT)
                .withAction(() -> new PendingWaypointsScreen().display())
                .register();
        KeyRegistrationWrapper.builder("jm.key.fullscreen", KeyRegistrationWrapper.Context.IN_GAME, GLFW_KEY_J)
                .withAction(KeybindingHandler::openFullscreenMap)
                .register();
        KeyRegistrationWrapper.builder("jm.key.minimap_preset", KeyRegistrationWrapper.Context.IN_GAME, GLFW_KEY_BACKSLASH)
                .withAction(() -> JourneymapClient.getInstance().switchMiniMapPreset())
                .register();
    }

    /**
     * Opens the screen when the player is in a world and may have waypoints.
     */
    private static void openScreen(Screen screen) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null && JourneymapClient.getInstance().getStateHandler().isWaypointsAllowed()) {
            mc.func_147108_a(screen);
        }
    }

    /**
     * Opens the waypoint editor on a new waypoint at the player's block, unless the player may
     * have no waypoints of their own.
     */
    private static void createWaypoint() {
        Minecraft mc = Minecraft.func_71410_x();
        InternalStateHandler state = JourneymapClient.getInstance().getStateHandler();
        // A player limited to global waypoints may not make waypoints of their own, so no editor
        // is opened.
        if (mc.field_71439_g == null || !state.isWaypointsAllowed() || state.isGlobalWaypointsOnly()) {
            return;
        }
        new WaypointEditor(true, mc.field_71439_g.func_233580_cy_()).display();
    }

    /**
     * Opens the fullscreen map when the player is in a world.
     */
    private static void openFullscreenMap() {
        if (Minecraft.func_71410_x().field_71439_g != null) {
            UIManager.INSTANCE.openFullscreenMap();
        }
    }

    private static boolean isManagerSearchUnfocused() {
        Screen screen = Minecraft.func_71410_x().field_71462_r;
        return screen instanceof WaypointManager && !((WaypointManager) screen).isSearchFocused();
    }

    /**
     * Creates the wrapper's KeyBinding, registers it with the game and keeps the wrapper.
     *
     * @return the registered wrapper
     */
    public KeyRegistrationWrapper register(KeyRegistrationWrapper wrapper) {
        // KEYSYM: the wrapper's key code is read as a GLFW key code, not a scan code.
        KeyBinding keyBinding = new KeyBinding(wrapper.description(), conflictContext(wrapper.context()),
                keyModifier(wrapper.modifier()), InputMappings.Type.KEYSYM.func_197944_a(wrapper.keyCode()), wrapper.category());
        ClientRegistry.registerKeyBinding(keyBinding);
        wrapper.setKeyBinding(keyBinding);
        // The list is only touched under its lock. onKeyInput works on a copy, so a registration
        // during key handling cannot disturb its loop.
        synchronized (wrappers) {
            wrappers.add(wrapper);
        }
        return wrapper;
    }

    /**
     * A key went down. With no screen open, each press the game counted for an in-game or
     * universal binding runs its action. In a screen, a GUI or universal binding on that key runs
     * the action it has for the screen's class, if any.
     */
    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // GLFW action 1 is a press. Releases and repeats are ignored.
        if (event.getAction() != PRESS) {
            return;
        }
        List<KeyRegistrationWrapper> registered;
        synchronized (wrappers) {
            registered = new ArrayList<>(wrappers);
        }
        Screen screen = Minecraft.func_71410_x().field_71462_r;
        for (KeyRegistrationWrapper wrapper : registered) {
            try {
                if (screen == null) {
                    // GUI-only bindings never act without a screen.
                    if (wrapper.context() != KeyRegistrationWrapper.Context.GUI) {
                        // Each call takes one counted click. The loop runs the action once per
                        // press and empties the count, so no click is acted on again later.
                        while (wrapper.getKeyBinding().func_151468_f()) {
                            wrapper.action().run();
                        }
                    }
                } else if (wrapper.context() != KeyRegistrationWrapper.Context.IN_GAME
                        && wrapper.matches(event.getKey(), event.getScanCode(), event.getModifiers())) {
                    // Looked up by exact class: a subclass of a registered screen class finds no
                    // action.
                    KeyRegistrationWrapper.ScreenAction screenAction = wrapper.getScreenBindings().get(screen.getClass());
                    if (screenAction != null) {
                        screenAction.run();
                    }
                }
            } catch (Exception e) {
                Journeymap.getLogger().error("Key binding {} failed", wrapper.description(), e);
            }
        }
    }

    private static KeyConflictContext conflictContext(KeyRegistrationWrapper.Context context) {
        switch (context) {
            case IN_GAME:
                return KeyConflictContext.IN_GAME;
            case GUI:
                return KeyConflictContext.GUI;
            // UNIVERSAL, and any other value, maps to the universal context.
            default:
                return KeyConflictContext.UNIVERSAL;
        }
    }

    private static KeyModifier keyModifier(KeyRegistrationWrapper.Modifier modifier) {
        switch (modifier) {
            case SHIFT:
                return KeyModifier.SHIFT;
            case CTRL:
                return KeyModifier.CONTROL;
            case ALT:
                return KeyModifier.ALT;
            // Every modifier other than Shift, Ctrl and Alt maps to none.
            default:
                return KeyModifier.NONE;
        }
    }
}
