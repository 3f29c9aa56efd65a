/*
 * Keeps the client-side record of overlays pushed by the server. Show packets are built into
 * PolygonOverlay objects, passed to the sink and recorded by mod id and overlay id. Remove and
 * clear packets, and clearAllState, look up those records and hand the same instances back to the
 * sink for removal. The nested map is the only state and is a plain HashMap with no locking.
 */
package journeymap.api.client.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.client.display.PolygonOverlay;
import journeymap.api.v2.client.model.MapPolygon;
import journeymap.api.v2.client.model.ShapeProperties;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.server.overlay.OverlayPoints;
import journeymap.api.v2.server.overlay.OverlayPolygon;
import journeymap.api.v2.server.overlay.OverlayShapeProps;
import journeymap.api.v2.server.overlay.ServerPolygon;
import journeymap.common.Journeymap;
import journeymap.common.network.packets.OverlayClearPacket;
import journeymap.common.network.packets.OverlayRemovePacket;
import journeymap.common.network.packets.OverlayShowPacket;

import net.minecraft.util.math.BlockPos;

/**
 * Turns inbound server overlay packets into polygon overlays and hands them to an
 * {@link OverlaySink} for display and removal.
 */
public class ServerOverlayClientHandler {

    /**
     * Receives the overlays to show and to remove.
     */
    public interface OverlaySink {
        /**
         * Called once per built polygon, after any earlier group with the same overlay id has been
         * removed through remove.
         */
        void show(PolygonOverlay overlay);
        /**
         * Receives the exact instances that were earlier passed to show.
         */
        void remove(Displayable overlay);
    }

    private final OverlaySink sink;

    /** modId -> overlayId -> rendered PolygonOverlays */
    private final Map<String, Map<String, List<PolygonOverlay>>> overlays = new HashMap<>();

    public ServerOverlayClientHandler(OverlaySink sink) {
        this.sink = sink;
    }

    /**
     * Apply an inbound OverlayShowPacket. For each contained ServerPolygon, REPLACES any prior view
     * under (modId, overlayId) so a re-publish cleanly replaces the group.
     */
    public void onShow(OverlayShowPacket packet) {
        String modId = packet.getModId();
        // The LinkedHashMap keeps this mod's overlay ids in insertion order. A replaced id is
        // re-put after removal, so it moves to the end.
        Map<String, List<PolygonOverlay>> perMod = overlays.computeIfAbsent(modId, k -> new LinkedHashMap<>());
        for (ServerPolygon sp : packet.getPolygons()) {
            // If one packet repeats an overlayId, the later ServerPolygon replaces the earlier
            // one, and the earlier one's overlays are removed again straight away.
            String overlayId = sp.overlayId();

            // Replace any existing group locally first
            List<PolygonOverlay> prior = perMod.remove(overlayId);
            if (prior != null) {
                for (PolygonOverlay p : prior) {
                    sink.remove(p);
                }
            }

            // Each OverlayPolygon becomes its own PolygonOverlay. An empty polygons list stores an
            // empty group under the id.
            List<PolygonOverlay> built = new ArrayList<>(sp.polygons().size());
            for (OverlayPolygon op : sp.polygons()) {
                PolygonOverlay overlay = build(modId, sp, op);
                sink.show(overlay);
                built.add(overlay);
            }
            perMod.put(overlayId, built);
        }
    }

    public void onRemove(OverlayRemovePacket packet) {
        Map<String, List<PolygonOverlay>> perMod = overlays.get(packet.getModId());
        // A packet naming an unknown mod or overlay id is ignored without error.
        if (perMod == null) return;
        List<PolygonOverlay> existing = perMod.remove(packet.getOverlayId());
        if (existing == null) return;
        for (PolygonOverlay p : existing) {
            sink.remove(p);
        }
        // Drops a mod whose last group is gone, so stale mod ids do not pile up in the outer map.
        if (perMod.isEmpty()) {
            overlays.remove(packet.getModId());
        }
    }

    public void onClear(OverlayClearPacket packet) {
        // Detaches the whole per-mod map before calling the sink. An unknown mod id does nothing.
        Map<String, List<PolygonOverlay>> perMod = overlays.remove(packet.getModId());
        if (perMod == null) return;
        for (List<PolygonOverlay> entry : perMod.values()) {
            for (PolygonOverlay p : entry) {
                sink.remove(p);
            }
        }
    }

    /**
     * Drop every server-pushed overlay and clear all local state. A failure to remove one overlay
     * is logged and does not stop the removal of the rest.
     */
    public void clearAllState() {
        // Flattens every group into one list and clears the map before any sink call, so local
        // state is already empty even if a removal fails.
        List<PolygonOverlay> ownedOverlays = new ArrayList<>();
        for (Map<String, List<PolygonOverlay>> perMod : overlays.values()) {
            for (List<PolygonOverlay> entry : perMod.values()) {
                ownedOverlays.addAll(entry);
            }
        }
        overlays.clear();
        for (PolygonOverlay overlay : ownedOverlays) {
            try {
                sink.remove(overlay);
            } catch (Throwable t) {
                Journeymap.getLogger().warn("Failed to remove server-pushed overlay {} during mapping cleanup", overlay.getGuid(), t);
            }
        }
    }

    /**
     * Styling, zoom range, display order, filters, label and title all come from the
     * ServerPolygon's shared props, so every polygon in one group shares them. Only the outer ring
     * and the holes differ.
     */
    private static PolygonOverlay build(String modId, ServerPolygon sp, OverlayPolygon op) {
        OverlayShapeProps p = sp.props();
        ShapeProperties shape = new ShapeProperties()
                .setFillColor(p.fillColor())
                .setFillOpacity(p.fillOpacity())
                .setStrokeColor(p.strokeColor())
                .setStrokeWidth(p.strokeWidth())
                .setStrokeOpacity(p.strokeOpacity());

        MapPolygon outer = toMapPolygon(op.outer());

        // holes stays null, not an empty list, when the packet has no holes or an empty list.
        List<MapPolygon> holes = null;
        if (op.holes() != null && !op.holes().isEmpty()) {
            holes = new ArrayList<>(op.holes().size());
            for (OverlayPoints h : op.holes()) {
                holes.add(toMapPolygon(h));
            }
        }

        PolygonOverlay overlay = new PolygonOverlay(modId, sp.dimension(), shape, outer, holes);
        overlay.setOverlayGroupName(sp.overlayId());
        overlay.setMinZoom(p.minZoom());
        overlay.setMaxZoom(p.maxZoom());
        overlay.setDisplayOrder(p.displayOrder());
        // Null or empty filter lists, and a null label or title, leave the PolygonOverlay's own
        // defaults in place.
        if (p.activeUIs() != null && !p.activeUIs().isEmpty()) {
            overlay.setActiveUIs(p.activeUIs().toArray(new Context.UI[0]));
        }
        if (p.activeMapTypes() != null && !p.activeMapTypes().isEmpty()) {
            overlay.setActiveMapTypes(p.activeMapTypes().toArray(new Context.MapType[0]));
        }
        if (p.label() != null) {
            overlay.setLabel(p.label());
        }
        if (p.title() != null) {
            overlay.setTitle(p.title());
        }
        return overlay;
    }

    /**
     * Each point arrives as a packed long and is converted with func_218283_e, which keeps the
     * ring's point order.
     */
    private static MapPolygon toMapPolygon(OverlayPoints ring) {
        List<BlockPos> pts = new ArrayList<>(ring.points().size());
        for (Long packed : ring.points()) {
            pts.add(BlockPos.func_218283_e(packed));
        }
        return new MapPolygon(pts);
    }
}
