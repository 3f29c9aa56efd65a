/*
 * Turns a collection of loaded chunk holders into outline polygons, one set per location status.
 * recalculateChunks gives each chunk four directed unit edges around its square and lets edges
 * shared by two same-status chunks cancel, so only region boundaries remain. buildPolygon then
 * walks those edges into closed vertex loops, sorts the loops into outer outlines and holes,
 * merges straight runs of vertices, and converts every vertex to a long. Points, Polygon and
 * PolygonData hold the result, grouped as full, entity, block and inaccessible.
 */
package journeymap.common.util;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.server.ChunkHolder;

import org.jetbrains.annotations.Nullable;

public class LoadedChunksToPoints {

    /**
     * Each status gets its own edge multimap keyed by start vertex. BORDER polygons are returned
     * as full, TICKING as block, ENTITY_TICKING as entity and INACCESSIBLE as inaccessible.
     */
    public static PolygonData recalculateChunks(Iterable<ChunkHolder> chunks) {
        Map<ChunkHolder.LocationType, Multimap<ChunkPos, ChunkPos>> statusMap = new HashMap<>();
        statusMap.put(ChunkHolder.LocationType.TICKING, HashMultimap.create());
        statusMap.put(ChunkHolder.LocationType.BORDER, HashMultimap.create());
        statusMap.put(ChunkHolder.LocationType.ENTITY_TICKING, HashMultimap.create());
        statusMap.put(ChunkHolder.LocationType.INACCESSIBLE, HashMultimap.create());

        // Iteration holds the iterable's monitor, so any code that also synchronizes on it is
        // excluded during the walk.
        synchronized (chunks) {
            for (ChunkHolder holder : chunks) {

                ChunkPos chunk = holder.func_219277_h();
                ChunkHolder.LocationType status = ChunkHolder.func_219286_c(holder.func_219299_i());
                Multimap<ChunkPos, ChunkPos> edges = statusMap.get(status);
                // A status without an entry in statusMap is skipped, so its chunk adds no edges.
                if (edges == null) continue;
                // The four edges go round the square from (a,b) to (a+1,b), (a+1,b+1), (a,b+1) and
                // back, where a is field_77276_a and b is field_77275_b. A neighbouring chunk of
                // the same status walks their shared side the other way, so addNewEdge cancels it:
                // chunks at (0,0) and (1,0) leave six edges, not eight.
                addNewEdge(edges,
                        new ChunkPos(chunk.field_77276_a, chunk.field_77275_b),
                        new ChunkPos(chunk.field_77276_a + 1, chunk.field_77275_b));
                addNewEdge(edges,
                        new ChunkPos(chunk.field_77276_a + 1, chunk.field_77275_b),
                        new ChunkPos(chunk.field_77276_a + 1, chunk.field_77275_b + 1));
                addNewEdge(edges,
                        new ChunkPos(chunk.field_77276_a + 1, chunk.field_77275_b + 1),
                        new ChunkPos(chunk.field_77276_a, chunk.field_77275_b + 1));
                addNewEdge(edges,
                        new ChunkPos(chunk.field_77276_a, chunk.field_77275_b + 1),
                        new ChunkPos(chunk.field_77276_a, chunk.field_77275_b));
            }
        }

        List<Polygon> full = buildPolygon(statusMap.get(ChunkHolder.LocationType.BORDER));
        List<Polygon> block = buildPolygon(statusMap.get(ChunkHolder.LocationType.TICKING));
        List<Polygon> entity = buildPolygon(statusMap.get(ChunkHolder.LocationType.ENTITY_TICKING));
        List<Polygon> inaccessible = buildPolygon(statusMap.get(ChunkHolder.LocationType.INACCESSIBLE));
        return new PolygonData(full, entity, block, inaccessible);
    }

    /**
     * Consumes the edge map: each traced loop removes its edges, and the outer loop ends once the
     * map is empty. Each returned Polygon is one outer outline with the holes attributed to it.
     */
    private static List<Polygon> buildPolygon(Multimap<ChunkPos, ChunkPos> edges) {
        List<Polygon> polygonOverlays = new ArrayList<>();
        List<List<ChunkPos>> outerPolygons = new ArrayList<>();
        // Holes keyed by the first point of the outer polygon that contains them
        Multimap<ChunkPos, List<ChunkPos>> polygonHoles = HashMultimap.create();
        while (!edges.isEmpty()) {
            // The smallest remaining vertex, by field_77276_a and then field_77275_b, starts the
            // next loop. An enclosing outline has a smaller corner than any hole inside it, so
            // outlines are traced before their holes.
            ChunkPos starting = Collections.min(edges.keySet(), (e1, e2) -> e1.field_77276_a == e2.field_77276_a ? e1.field_77275_b - e2.field_77275_b : e1.field_77276_a - e2.field_77276_a);
            List<ChunkPos> polygon = new ArrayList<>();

            ChunkPos edge = starting;
            // direction holds the previous step's change in field_77276_a plus its change in
            // field_77275_b, which is +1 or -1 for a unit edge; it starts at 1 for the first step.
            int direction = 1;
            do {
                polygon.add(edge);
                Iterator<ChunkPos> it = edges.get(edge).iterator();
                ChunkPos nextEdge = it.next();
                // Where two squares touch only at a corner, a vertex has two outgoing edges.
                // Candidates are skipped while the sign of (da - db) matches the sign of the
                // previous step, so the choice depends on the direction the walk came in from.
                // With a single candidate, that one is taken.
                while (it.hasNext() && Integer.signum(direction) == Integer.signum((nextEdge.field_77276_a - edge.field_77276_a) + (edge.field_77275_b - nextEdge.field_77275_b))) {
                    nextEdge = it.next();
                }
                // Removing the used edge keeps a shared corner from being walked twice and lets
                // the outer while loop terminate.
                edges.remove(edge, nextEdge);
                direction = (nextEdge.field_77276_a - edge.field_77276_a) + (nextEdge.field_77275_b - edge.field_77275_b);
                edge = nextEdge;
            } while (!edge.equals(starting));

            // A loop whose first step changes field_77276_a is stored as an outer outline; one
            // whose first step changes field_77275_b is treated as a hole. A single chunk at (0,0)
            // traces (0,0),(1,0),(1,1),(0,1) and is stored as outer.
            boolean clockwise = polygon.get(0).field_77276_a != polygon.get(1).field_77276_a;
            if (clockwise) {
                outerPolygons.add(polygon);
                continue;
            }

            // Find outer polygon in which the hole is placed
            ChunkPos ray = polygon.get(0);
            ChunkPos outerFound = null;
            // The ray point steps one unit towards smaller field_77276_a, up to 999 times, until
            // it lands on a vertex of an outer outline or of a hole already attached to one; that
            // outline's first point becomes the key. Matching is by exact vertex, which works
            // because collinear vertices are removed only later. A hole matched by nothing within
            // 999 steps is dropped.
            for (int i = 0; i < 999; ++i) {
                for (List<ChunkPos> outer : outerPolygons) {
                    ChunkPos outerStart = outer.get(0);
                    if (outer.contains(ray)) {
                        outerFound = outerStart;
                        break;
                    }
                    for (List<ChunkPos> hole : polygonHoles.get(outerStart)) {
                        if (hole.contains(ray)) {
                            outerFound = outerStart;
                            break;
                        }
                    }
                    if (outerFound != null) {
                        break;
                    }
                }
                if (outerFound != null) {
                    break;
                }
                ray = new ChunkPos(ray.field_77276_a - 1, ray.field_77275_b);
            }
            if (outerFound != null) {
                polygonHoles.put(outerFound, polygon);
            }
        }

        // Collinear pruning runs only after every hole has been matched. It never removes index 0,
        // so outer.get(0) stays valid as the hole key below.
        for (List<ChunkPos> outer : outerPolygons) {
            removeCollinear(outer);
            for (List<ChunkPos> hole : polygonHoles.get(outer.get(0))) {
                removeCollinear(hole);
            }
        }

        for (List<ChunkPos> outer : outerPolygons) {
            // Each vertex becomes a BlockPos built from func_180334_c, a fixed height of 70 and
            // func_180333_d, stored as the long returned by func_218275_a.
            Points polygon = new Points(outer.stream()
                    .map(c -> new BlockPos(c.func_180334_c(), 70, c.func_180333_d()).func_218275_a())
                    .collect(Collectors.toList()));
            // Stays null rather than empty when the outline has no holes.
            List<Points> polygonHolesList = null;
            if (polygonHoles.containsKey(outer.get(0))) {
                polygonHolesList = new ArrayList<>();
                for (List<ChunkPos> hole : polygonHoles.get(outer.get(0))) {
                    polygonHolesList.add(new Points(hole.stream()
                            .map(c -> new BlockPos(c.func_180334_c(), 70, c.func_180333_d()).func_218275_a())
                            .collect(Collectors.toList())));
                }
            }
            polygonOverlays.add(new Polygon(polygon, polygonHolesList));
        }
        return polygonOverlays;
    }


    /**
     * Drops each vertex whose two neighbours share a coordinate, walking backwards from the last
     * index to 1 so removals do not shift indices still to be visited; prev is the next kept
     * vertex after i. For (0,0),(1,0),(2,0),(2,1),(1,1),(0,1) it removes (1,1) and then (1,0),
     * leaving the four corners. Loops of four or fewer vertices are left alone, and index 0 is
     * never removed.
     */
    private static void removeCollinear(List<ChunkPos> chunks) {
        if (chunks.size() <= 4) {
            return;
        }
        ChunkPos prev = chunks.get(0);
        for (int i = chunks.size() - 1; i > 0; i--) {
            ChunkPos next = chunks.get(i - 1);
            if (prev.field_77276_a == next.field_77276_a || prev.field_77275_b == next.field_77275_b) {
                chunks.remove(i);
            }
            if (i < chunks.size()) {
                prev = chunks.get(i);
            }
        }
    }

    /**
     * Adding an edge whose reverse is already present cancels both, so a side shared by two chunks
     * disappears; otherwise the edge is stored.
     */
    private static void addNewEdge(Multimap<ChunkPos, ChunkPos> edges, ChunkPos from, ChunkPos to) {
        if (!edges.remove(to, from)) {
            edges.put(from, to);
        }
    }

    /**
     * Holds one vertex loop as the long values produced by buildPolygon; the list is stored as
     * passed in and compared by content.
     */
    public static final class Points {
        private final List<Long> points;

        public Points(List<Long> points) {
            this.points = points;
        }

        public List<Long> points() {
            return points;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Points other = (Points) o;
            return Objects.equals(this.points, other.points);
        }

        @Override
        public int hashCode() {
            return Objects.hash(points);
        }

        @Override
        public String toString() {
            return "Points[" +
                    "points=" + points + ']';
        }

    }


    /**
     * One outline together with its holes, where holes is null when there are none.
     */
    public static final class Polygon {
        private final Points outerArea;
        @Nullable
        private final List<Points> holes;

        public Polygon(Points outerArea, @Nullable List<Points> holes) {
            this.outerArea = outerArea;
            this.holes = holes;
        }

        public Points outerArea() {
            return outerArea;
        }

        @Nullable
        public List<Points> holes() {
            return holes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Polygon other = (Polygon) o;
            return Objects.equals(this.outerArea, other.outerArea) &&
                    Objects.equals(this.holes, other.holes);
        }

        @Override
        public int hashCode() {
            return Objects.hash(outerArea, holes);
        }

        @Override
        public String toString() {
            return "Polygon[" +
                    "outerArea=" + outerArea + ", " +
                    "holes=" + holes + ']';
        }

    }

    /**
     * The polygon lists for each status, compared field by field.
     */
    public static final class PolygonData {
        private final List<Polygon> full;
        private final List<Polygon> entity;
        private final List<Polygon> block;
        private final List<Polygon> inaccessible;

        public PolygonData(List<Polygon> full, List<Polygon> entity, List<Polygon> block, List<Polygon> inaccessible) {
            this.full = full;
            this.entity = entity;
            this.block = block;
            this.inaccessible = inaccessible;
        }

        public List<Polygon> full() {
            return full;
        }

        public List<Polygon> entity() {
            return entity;
        }

        public List<Polygon> block() {
            return block;
        }

        public List<Polygon> inaccessible() {
            return inaccessible;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PolygonData other = (PolygonData) o;
            return Objects.equals(this.full, other.full) &&
                    Objects.equals(this.entity, other.entity) &&
                    Objects.equals(this.block, other.block) &&
                    Objects.equals(this.inaccessible, other.inaccessible);
        }

        @Override
        public int hashCode() {
            return Objects.hash(full, entity, block, inaccessible);
        }

        @Override
        public String toString() {
            return "PolygonData[" +
                    "full=" + full + ", " +
                    "entity=" + entity + ", " +
                    "block=" + block + ", " +
                    "inaccessible=" + inaccessible + ']';
        }

    }
}
