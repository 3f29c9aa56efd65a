/*
 * Copies the five view fields of a UIState into an immutable value, so a view can be compared,
 * hashed and used as a map or set key. The from method builds a key from a state. The matches
 * method checks a key against a UIState field by field without building a second key. Equality,
 * hashing and matching all cover the same five fields, so two keys built from states with equal
 * fields are equal and hash alike.
 */
package journeymap.api.client.impl;

import java.util.Objects;

import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.Context;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

import org.jetbrains.annotations.ApiStatus;

/**
 * Lightweight projection of a {@link UIState} holding only its ui, dimension, map type, zoom
 * and active fields.
 */
@ApiStatus.Internal
public final class OverlayViewKey {

    private final Context.UI ui;
    private final RegistryKey<World> dimension;
    private final Context.MapType mapType;
    private final int zoom;
    private final boolean active;

    public OverlayViewKey(Context.UI ui,
                          RegistryKey<World> dimension,
                          Context.MapType mapType,
                          int zoom,
                          boolean active) {
        this.ui = ui;
        this.dimension = dimension;
        this.mapType = mapType;
        this.zoom = zoom;
        this.active = active;
    }

    public Context.UI ui() {
        return ui;
    }

    public RegistryKey<World> dimension() {
        return dimension;
    }

    public Context.MapType mapType() {
        return mapType;
    }

    public int zoom() {
        return zoom;
    }

    public boolean active() {
        return active;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OverlayViewKey)) return false;
        OverlayViewKey that = (OverlayViewKey) o;
        // ui and mapType are compared with ==, so they match only when they are the same instance.
        // dimension goes through Objects.equals, so two null dimensions count as equal.
        return zoom == that.zoom
                && active == that.active
                && ui == that.ui
                && Objects.equals(dimension, that.dimension)
                && mapType == that.mapType;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal keys always produce the same
        // hash.
        return Objects.hash(ui, dimension, mapType, zoom, active);
    }

    @Override
    public String toString() {
        return "OverlayViewKey[ui=" + ui
                + ", dimension=" + dimension
                + ", mapType=" + mapType
                + ", zoom=" + zoom
                + ", active=" + active + "]";
    }

    public static OverlayViewKey from(UIState uiState) {
        // Reads the fields of uiState directly, so a null uiState throws NullPointerException.
        return new OverlayViewKey(uiState.ui, uiState.dimension, uiState.mapType, uiState.zoom, uiState.active);
    }

    /** Returns true when the supplied {@link UIState} matches this key exactly. */
    public boolean matches(UIState uiState) {
        // Uses the same rules as equals. For example, a state that differs only in zoom, 2 against
        // 3, does not match.
        return this.ui == uiState.ui
                && Objects.equals(this.dimension, uiState.dimension)
                && this.mapType == uiState.mapType
                && this.zoom == uiState.zoom
                && this.active == uiState.active;
    }
}
