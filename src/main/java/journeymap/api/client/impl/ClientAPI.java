package journeymap.api.client.impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.client.render.draw.OverlayDrawStepFactory;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointScope;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * The client plugin API. It keeps the markers and polygons the mods show, for the maps to draw
 * (their draw steps are dropped when they are removed), puts the waypoints plugins add into the
 * waypoint store, and fires the client's plugin events.
 */
public enum ClientAPI implements IClientAPI {
    /**
     * The one instance, made when the enum is first used; every plugin shares its displayables.
     */
    INSTANCE;

    private final ClientEventManager clientEventManager = new ClientEventManager();

    /**
     * The markers and polygons shown, by guid, in the order they were first shown.
     */
    private final Map<String, Displayable> displayables = new LinkedHashMap<>();

    public ClientEventManager getClientEventManager() {
        return clientEventManager;
    }

    /**
     * A displayable shown again (changed, as plugins do) is drawn afresh by the maps.
     */
    @Override
    public synchronized void show(Displayable displayable) {
        // The map is keyed by guid, which each instance makes for itself, so only showing the same
        // instance again replaces an entry and flags it; an equal new instance is a second entry.
        if (displayables.put(displayable.getGuid(), displayable) != null) {
            displayable.flagForRerender();
        }
    }

    @Override
    public synchronized void remove(Displayable displayable) {
        // Removing a guid that was never shown leaves the map as it is.
        displayables.remove(displayable.getGuid());
        OverlayDrawStepFactory.remove(displayable);
    }

    /**
     * The markers and polygons shown in the dimension that show in the UI and the map type, in the
     * order they were first shown.
     */
    public synchronized List<Displayable> getDisplayables(Context.UI ui, RegistryKey<World> dimension, Context.MapType mapType) {
        // Collects into a new list, so callers can go through it after the lock is released while
        // others show or remove. A displayable with no dimension never matches.
        return displayables.values().stream()
                .filter(d -> dimension.equals(d.getDimension()))
                .filter(d -> d.getActiveUIs().contains(Context.UI.Any) || d.getActiveUIs().contains(ui))
                .filter(d -> d.getActiveMapTypes().contains(Context.MapType.Any) || d.getActiveMapTypes().contains(mapType))
                .collect(Collectors.toList());
    }

    /**
     * The waypoint (made by the waypoint factory, which names its mod) is saved as a new waypoint
     * of the player's own, as one made in the waypoint manager is.
     */
    @Override
    public void addWaypoint(String modId, Waypoint waypoint) {
        // A waypoint that is not a ClientWaypointImpl fails here with ClassCastException.
        WaypointStore.getInstance().save((ClientWaypointImpl) waypoint, true, WaypointScope.self());
    }
}
