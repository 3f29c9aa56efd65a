/*
 * Draws a polygon overlay on the map. The outer ring and holes are triangulated with earcut into a
 * cached list of block positions, and each position update converts those vertices to screen
 * pixels for the fill, keeps their block X/Z as texture coordinates, and builds stroke rings with
 * opposite windings for the outline and holes. The Object pass draws the geometry and records
 * whether it is on screen; the Text and Tooltip passes reuse that result, so the geometry pass
 * must run first in a frame. The triangulation cache uses identity sentinels plus a revision
 * counter under this object's lock. Texture sources are adopted once, published separately, and
 * released by the derived-state reset.
 */
package journeymap.client.render.draw;

import earcut4j.Earcut;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import journeymap.api.v2.client.display.PolygonOverlay;
import journeymap.api.v2.client.model.MapPolygon;
import journeymap.api.v2.client.model.ShapeProperties;
import journeymap.api.v2.client.model.TextProperties;
import journeymap.api.v2.common.Context;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.map.Renderer;
import journeymap.client.texture.MaterializedOverlayImage;
import journeymap.client.texture.SharedOverlayImageLease;
import journeymap.client.texture.TextureAccess;
import journeymap.client.texture.TextureCache;
import journeymap.client.texture.WebMapTextureAdapterLease;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.minimap.DisplayVars;
import journeymap.client.ui.minimap.Shape;
import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.texture.Texture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.VisibleForTesting;

public class DrawPolygonStep extends BaseOverlayDrawStep<PolygonOverlay> {
    /**
     * Distance in blocks added to every side of the minimap's visible block bounds before culling,
     * so a polygon up to 512 blocks outside the view still updates.
     */
    private static final double MINIMAP_CULL_MARGIN = 512.0;
    /**
     * Two distinct sentinels compared by identity: INVALID means the cache must be recomputed,
     * CLOSED means the step was disposed and the cache is terminal. Both hold empty lists, but a
     * real empty triangulation is always a new entry.
     */
    private static final TriangulationCacheEntry INVALID_TRIANGULATION = new TriangulationCacheEntry(Collections.emptyList());
    private static final TriangulationCacheEntry CLOSED_TRIANGULATION = new TriangulationCacheEntry(Collections.emptyList());

    /**
     * Screen pixels of the triangle vertices, three per triangle, in the same order as
     * texturePoints, which holds their block X/Z.
     */
    protected List<Point2D.Double> fillPoints = new ArrayList<>();
    /**
     * One screen-space ring for the outer area, followed by one ring per hole.
     */
    protected List<List<Point2D.Double>> strokePoints = new ArrayList<>();
    protected List<Point2D.Double> texturePoints = new ArrayList<>();
    private SharedOverlayImageLease sharedImageLease;
    private MaterializedOverlayImage materializedImage;
    private WebMapTextureAdapterLease webMapTextureAdapterLease;
    private ResourceLocation textureResource;
    private ResourceLocation webMapTextureResource;
    private Texture texture;
    /**
     * Set only by publishTextureSource and read by getTextureResource; it stays null until
     * publishing, even after a source is adopted.
     */
    private volatile ResourceLocation publishedTextureResource;
    private boolean textureSourceActive;
    private volatile TriangulationCacheEntry triangulation = INVALID_TRIANGULATION;
    /**
     * Incremented on every invalidation so that a triangulation computed before the increment is
     * not cached.
     */
    private volatile long triangulationRevision;
    /**
     * True only while isOnScreen runs inside drawGeometry, so a rerender request raised then does
     * not mark the renderer's surface dirty.
     */
    private boolean drawingGeometry;
    /**
     * Cleared when minimap culling rejects the polygon; reset to true by clearGeometryState and by
     * every update that passes culling.
     */
    boolean doRender = true;
    boolean onScreen;

    public DrawPolygonStep(PolygonOverlay polygon) {
        super(polygon);
    }

    @Override
    public void draw(RenderContext ctx, DrawStep.Pass pass, double xOffset, double yOffset, Renderer renderer, double fontScale, double rotation) {
        if (pass == DrawStep.Pass.Object) {
            drawGeometry(ctx, xOffset, yOffset, renderer, fontScale, rotation);
        } else if (pass == DrawStep.Pass.Text || pass == DrawStep.Pass.Tooltip) {
            drawTextLayer(ctx, pass, xOffset, yOffset, renderer, fontScale, rotation);
        }
    }

    public void drawGeometry(RenderContext ctx, double xOffset, double yOffset, Renderer renderer, double fontScale, double rotation) {
        // With an empty outer area, nothing is drawn and stale pixels are dropped. The cache is
        // invalidated only if a rerender was requested, and the flag is cleared so the request is
        // not handled again next frame.
        if (this.overlay.getOuterArea().getPoints().isEmpty()) {
            clearGeometryState();
            if (this.overlay.getNeedsRerender()) {
                invalidateTriangulation();
            }
            this.overlay.clearFlagForRerender();
            return;
        }

        // Reset before the check so that an exception from isOnScreen leaves the step off screen;
        // the finally block always restores drawingGeometry.
        this.onScreen = false;
        this.drawingGeometry = true;
        try {
            this.onScreen = this.isOnScreen(xOffset, yOffset, renderer, rotation);
        } finally {
            this.drawingGeometry = false;
        }
        if (this.onScreen && doRender) {
            // The texture is resolved lazily on the first visible draw and may remain null, in
            // which case DrawPolygon receives no texture.
            ensureTexture();
            DrawUtil.drawPolygon(ctx, xOffset, yOffset, this.fillPoints, this.strokePoints, this.texturePoints, this.texture, this.overlay.getShapeProperties());
        }
    }

    public void drawTextLayer(RenderContext ctx, DrawStep.Pass pass, double xOffset, double yOffset, Renderer renderer, double fontScale, double rotation) {
        // A pending rerender marks the overlay surface dirty so a later frame repaints it; this is
        // skipped once the step is disposed.
        if (!isDisposed() && this.overlay.getNeedsRerender()) {
            renderer.markOverlaySurfaceDirty();
        }

        // onScreen comes from the latest geometry pass, so text is suppressed if that pass found
        // the polygon off screen or culled.
        if (this.onScreen && doRender) {
            if (isTextInMinimap(renderer)) {
                super.drawText(ctx, pass, xOffset, yOffset, renderer, fontScale, rotation);
            }
        }
    }

    @Override
    protected void onOverlayRerenderRequested(Renderer renderer) {
        invalidateTriangulation();
        if (!drawingGeometry) {
            renderer.markOverlaySurfaceDirty();
        }
    }

    /**
     * Shares this object's lock with the commit block in ensureTriangulation. Once CLOSED is set,
     * invalidation neither reopens the cache nor bumps the revision.
     */
    private synchronized void invalidateTriangulation() {
        if (triangulation == CLOSED_TRIANGULATION) {
            return;
        }
        triangulation = INVALID_TRIANGULATION;
        triangulationRevision++;
    }

    @ApiStatus.Internal
    public void setNativeTextureSource(SharedOverlayImageLease lease, MaterializedOverlayImage materialized) {
        Objects.requireNonNull(lease, "lease");
        Objects.requireNonNull(materialized, "materialized");
        validateCanAdoptTextureSource();
        this.sharedImageLease = lease;
        this.materializedImage = materialized;
        this.textureSourceActive = true;
    }

    @ApiStatus.Internal
    public void setBorrowedTextureSource(@Nullable ResourceLocation renderLocation, @Nullable ResourceLocation webMapLocation) {
        // A web-map location without a render location is rejected. Render-only, both, or both
        // null are accepted, and all of them mark a source as active.
        if (renderLocation == null && webMapLocation != null) {
            throw new IllegalArgumentException("Polygon webmap texture requires a render texture");
        }
        validateCanAdoptTextureSource();
        this.textureResource = renderLocation;
        this.webMapTextureResource = webMapLocation;
        this.textureSourceActive = true;
    }

    @ApiStatus.Internal
    public void setAdaptedTextureSource(ResourceLocation renderLocation, WebMapTextureAdapterLease adapterLease) {
        Objects.requireNonNull(renderLocation, "renderLocation");
        Objects.requireNonNull(adapterLease, "adapterLease");
        adapterLease.location();
        validateCanAdoptTextureSource();
        this.textureResource = renderLocation;
        this.webMapTextureAdapterLease = adapterLease;
        this.textureSourceActive = true;
    }

    @ApiStatus.Internal
    public void publishTextureSource() {
        // Publishing must follow adoption. A shared lease exposes the materialized image's
        // location, an adapter lease supplies its own published location, and a borrowed source
        // exposes its web-map location, which may be null.
        if (!this.textureSourceActive) {
            throw new IllegalStateException("Polygon texture source was not adopted");
        }
        if (this.sharedImageLease != null) {
            this.sharedImageLease.publishForWebMap();
            this.publishedTextureResource = this.materializedImage.location();
        } else if (this.webMapTextureAdapterLease != null) {
            this.publishedTextureResource = this.webMapTextureAdapterLease.publishForWebMap();
        } else {
            this.publishedTextureResource = this.webMapTextureResource;
        }
    }

    private void validateCanAdoptTextureSource() {
        if (isDisposed()) {
            throw new IllegalStateException("Cannot adopt a texture on a disposed polygon draw step");
        }
        // Any leftover field blocks adoption, so a caller replacing a source must first go through
        // invalidateDerivedState or disposeDerivedState, which clear all of them.
        if (this.textureSourceActive || this.sharedImageLease != null || this.materializedImage != null
                || this.webMapTextureAdapterLease != null
                || this.textureResource != null || this.webMapTextureResource != null || this.texture != null) {
            throw new IllegalStateException("Polygon texture source must be invalidated before replacement");
        }
    }

    @Nullable
    public ResourceLocation getTextureResource() {
        return this.publishedTextureResource;
    }

    @Override
    protected void invalidateDerivedState() {
        invalidateTriangulation();
        clearDerivedState();
    }

    @Override
    protected void disposeDerivedState() {
        closeTriangulation();
        clearDerivedState();
    }

    private synchronized void closeTriangulation() {
        if (this.triangulation == CLOSED_TRIANGULATION) {
            return;
        }
        this.triangulation = CLOSED_TRIANGULATION;
    }

    private void clearDerivedState() {
        // Both leases are detached from the fields before either is closed, so an exception from
        // close leaves no field pointing at a released lease.
        SharedOverlayImageLease localLease = this.sharedImageLease;
        WebMapTextureAdapterLease localAdapterLease = this.webMapTextureAdapterLease;
        this.sharedImageLease = null;
        this.webMapTextureAdapterLease = null;
        this.materializedImage = null;
        this.textureResource = null;
        this.webMapTextureResource = null;
        this.texture = null;
        this.publishedTextureResource = null;
        this.textureSourceActive = false;
        clearGeometryState();
        if (localLease != null) {
            localLease.close();
        }
        if (localAdapterLease != null) {
            localAdapterLease.close();
        }
    }

    private void clearGeometryState() {
        this.fillPoints.clear();
        this.strokePoints.clear();
        this.texturePoints.clear();
        this.screenBounds.setRect(0.0, 0.0, 0.0, 0.0);
        this.onScreen = false;
        this.doRender = true;
    }

    protected void ensureTexture() {
        // Once resolved, the texture is reused until clearDerivedState. A materialized image takes
        // precedence over a resource location.
        if (this.texture != null) {
            return;
        }
        if (this.materializedImage != null) {
            this.texture = this.materializedImage.texture();
            return;
        }
        if (this.textureResource == null) {
            return;
        }
        // A failure is logged and the texture stays null, so the next visible draw tries again.
        try {
            this.texture = resolveRenderTexture(this.textureResource);
        } catch (Exception e) {
            Journeymap.getLogger().error("Error getting PolygonOverlay texture: " + e, e);
        }
    }

    private static Texture resolveRenderTexture(ResourceLocation location) throws Exception {
        // A texture already registered as TextureAccess or DynamicTexture is used as is.
        // Otherwise, a copy is registered under the "fake" namespace with the same path, and later
        // calls find that copy instead of reloading the image.
        TextureManager manager = Minecraft.func_71410_x().func_110434_K();
        Texture registered = manager.func_229267_b_(location);
        if (registered instanceof TextureAccess || registered instanceof DynamicTexture) {
            return registered;
        }
        // Otherwise copy the image into a dynamic texture registered under a "fake" namespace
        ResourceLocation fakeLocation = JMResourceLocation.fromNamespaceAndPath("fake", location.func_110623_a());
        Texture fake = manager.func_229267_b_(fakeLocation);
        if (fake == null) {
            try (NativeImage nativeImage = TextureCache.resolveImage(location)) {
                // The copy is needed because the resolved image is closed when the try block ends,
                // while the clone stays owned by the DynamicTexture.
                NativeImage clonedImage = new NativeImage(nativeImage.func_195702_a(), nativeImage.func_195714_b(), false);
                clonedImage.func_195703_a(nativeImage);
                DynamicTexture dynamicTexture = new DynamicTexture(clonedImage);
                manager.func_229263_a_(fakeLocation, dynamicTexture);
                return dynamicTexture;
            }
        }
        return fake;
    }

    private boolean isTextInMinimap(Renderer renderer) {
        // Only draw text in Minimap if inside the minimap bounds.
        if (renderer.getUIState().ui == Context.UI.Minimap) {
            Minecraft mc = Minecraft.func_71410_x();
            DisplayVars dv = UIManager.INSTANCE.getMiniMap().getDisplayVars();
            // The player's X and Z are converted to the pixel at the minimap centre, around which
            // a minimap-sized rectangle is built.
            Point2D centerPoint = renderer.getPixel(mc.field_71439_g.func_226277_ct_(), mc.field_71439_g.func_226281_cx_());
            Rectangle2D.Double centerRect = new Rectangle2D.Double(
                    centerPoint.getX() - dv.minimapWidth / 2,
                    centerPoint.getY() - dv.minimapHeight / 2,
                    dv.minimapWidth, dv.minimapHeight);
            // For a circular minimap the label must lie within half the minimap width of the
            // centre pixel. For other shapes the label's window position must fall inside the
            // centred rectangle.
            if (dv.getShape() == Shape.Circle) {
                return centerPoint.distance(this.labelPosition) < dv.minimapWidth / 2;
            } else {
                return centerRect.contains(renderer.getWindowPosition(this.labelPosition));
            }
        } else {
            return true;
        }
    }

    @Override
    protected void updatePositions(Renderer renderer, double rotation) {
        List<BlockPos> outerPoints = this.overlay.getOuterArea().getPoints();
        if (outerPoints.isEmpty()) {
            return;
        }

        // Only the minimap culls by block bounds; other UIs always rebuild the geometry.
        if (Context.UI.Minimap == renderer.getUIState().ui) {
            AxisAlignedBB visible = renderer.getUIState().blockBounds;
            if (visible != null && !overlapsMinimapBounds(outerPoints, visible)) {
                this.doRender = false;
                return;
            }
        }
        this.doRender = true;

        // Fill
        List<BlockPos> points = ensureTriangulation();
        this.fillPoints.clear();
        this.texturePoints.clear();
        for (BlockPos pos : points) {
            Point2D.Double pixel = renderer.getBlockPixelInGridExact(pos);
            // Bounds start as a 1x1 box at the first pixel and grow to include each later one. For
            // example, (10,20) then (30,5) gives x 10 to 30 and y 5 to 21.
            if (this.fillPoints.isEmpty()) {
                this.screenBounds.setRect(pixel.x, pixel.y, 1, 1);
            } else {
                this.screenBounds.add(pixel);
            }
            this.fillPoints.add(pixel);
            this.texturePoints.add(new Point2D.Double(pos.func_177958_n(), pos.func_177952_p()));
        }

        // Stroke
        boolean needClockwise = this.overlay.getShapeProperties().getStrokePosition() != ShapeProperties.StrokePosition.CENTER;
        this.strokePoints.clear();
        this.strokePoints.add(toScreen(renderer, this.overlay.getOuterArea(), needClockwise, false));

        // Holes
        if (this.overlay.getHoles() != null) {
            for (MapPolygon hole : this.overlay.getHoles()) {
                this.strokePoints.add(toScreen(renderer, hole, needClockwise, true));
            }
        }

        TextProperties textProperties = this.overlay.getTextProperties();
        // The label sits at the centre of the fill's pixel bounds plus the text offsets. If the
        // triangulation is empty, those bounds keep their previous value.
        this.labelPosition.setLocation(this.screenBounds.getCenterX() + textProperties.getOffsetX(),
                this.screenBounds.getCenterY() + textProperties.getOffsetY());
    }

    /**
     * Compares the polygon's X/Z bounding box with the visible box expanded by the margin; Y is
     * ignored. For example, with visible minimum X 1500 the limit is 988, so a polygon whose
     * maximum X is 1100 passes and one reaching only 900 is culled.
     */
    static boolean overlapsMinimapBounds(List<BlockPos> points, AxisAlignedBB visible) {
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minZ = Double.MAX_VALUE;
        double maxZ = -Double.MAX_VALUE;
        for (BlockPos point : points) {
            minX = Math.min(minX, point.func_177958_n());
            maxX = Math.max(maxX, point.func_177958_n());
            minZ = Math.min(minZ, point.func_177952_p());
            maxZ = Math.max(maxZ, point.func_177952_p());
        }
        return maxX >= visible.field_72340_a - MINIMAP_CULL_MARGIN
                && minX <= visible.field_72336_d + MINIMAP_CULL_MARGIN
                && maxZ >= visible.field_72339_c - MINIMAP_CULL_MARGIN
                && minZ <= visible.field_72334_f + MINIMAP_CULL_MARGIN;
    }

    private static List<Point2D.Double> toScreen(@NotNull Renderer renderer, @NotNull MapPolygon polygon, boolean needClockwise, boolean hole) {
        List<Point2D.Double> points = new ArrayList<Point2D.Double>();
        if (polygon.getPoints().isEmpty()) {
            return points;
        }
        // Sums (x + prevX) * (z - prevZ) over every edge, starting from the last-to-first closing
        // edge. For the square (0,0),(1,0),(1,1),(0,1) the sum is 2, so an outer ring is kept as
        // is and a hole in that order is reversed.
        int direction = 0;
        BlockPos prev = polygon.getPoints().get(polygon.getPoints().size() - 1);
        for (BlockPos pos : polygon.getPoints()) {
            Point2D.Double pixel = renderer.getBlockPixelInGridExact(pos);
            // Consecutive vertices that land on the same pixel are kept once, but the winding sum
            // still uses every block position.
            if (points.isEmpty() || !points.get(points.size() - 1).equals(pixel)) {
                points.add(pixel);
            }
            if (needClockwise) {
                // Edge sum whose sign gives the winding direction of the ring
                direction += (pos.func_177958_n() + prev.func_177958_n()) * (pos.func_177952_p() - prev.func_177952_p());
                prev = pos;
            }
        }
        // Drop the duplicate trailing vertex if the ring was explicitly closed
        if (points.size() > 1 && points.get(0).equals(points.get(points.size() - 1))) {
            points.remove(points.size() - 1);
        }
        if (needClockwise && ((direction < 0) != hole)) {
            // Outer rings and holes are brought to opposite windings
            Collections.reverse(points);
        }
        return points;
    }

    public static List<MapPolygon> triangulate(@NotNull PolygonOverlay overlay) {
        // Null holes are treated as no holes.
        List<MapPolygon> holesList = Optional.ofNullable(overlay.getHoles()).orElse(new ArrayList<>());

        // Flattens the outer ring, then each hole in order, into one X/Z array, since earcut takes
        // interleaved coordinates and refers to vertices by index.
        List<BlockPos> blockPoints = Stream.concat(overlay.getOuterArea().getPoints().stream(), holesList.stream().flatMap(hole -> hole.getPoints().stream())).collect(Collectors.toList());
        double[] points = new double[blockPoints.size() * 2];
        for (int index = 0; index < blockPoints.size(); index++) {
            points[index * 2] = blockPoints.get(index).func_177958_n();
            points[index * 2 + 1] = blockPoints.get(index).func_177952_p();
        }

        // Each entry is the vertex index where a hole begins. For example, a 4-point outer ring
        // with holes of 3 and 5 points gives {4, 7}.
        int[] holes = new int[holesList.size()];
        int holeIndex = overlay.getOuterArea().getPoints().size();
        for (int index = 0; index < holesList.size(); index++) {
            holes[index] = holeIndex;
            holeIndex += holesList.get(index).getPoints().size();
        }

        // Earcut returns vertex indices into blockPoints, three per triangle.
        IntArrayList triangles = new IntArrayList(Earcut.earcut(points, holes, 2));
        List<MapPolygon> trianglePolys = new ArrayList<>();
        for (int index = 0; index < triangles.size(); index += 3) {
            List<BlockPos> trianglePoints = new ArrayList<>();

            // Reverse the index order of each triangle.
            trianglePoints.add(blockPoints.get(triangles.getInt(index + 2)));
            trianglePoints.add(blockPoints.get(triangles.getInt(index + 1)));
            trianglePoints.add(blockPoints.get(triangles.getInt(index)));
            trianglePolys.add(new MapPolygon(trianglePoints));
        }
        return trianglePolys;
    }

    /**
     * The fast path is a single volatile read. The computation runs outside the lock, and the
     * result is cached only if no invalidation happened meanwhile. For example, if revision 3 is
     * captured and an invalidation raises it to 4, the list is returned but not stored, so the
     * next call recomputes.
     */
    final List<BlockPos> ensureTriangulation() {
        TriangulationCacheEntry current = this.triangulation;
        if (current == CLOSED_TRIANGULATION) {
            return Collections.emptyList();
        }
        if (current != INVALID_TRIANGULATION) {
            return current.points;
        }

        long capturedRevision = this.triangulationRevision;
        List<BlockPos> computed = Objects.requireNonNull(computeTriangulatedPoints(), "computeTriangulatedPoints returned null");
        synchronized (this) {
            // Another thread may have cached a result or closed the cache while this one computed;
            // that state wins.
            current = this.triangulation;
            if (current == CLOSED_TRIANGULATION) {
                return Collections.emptyList();
            }
            if (current != INVALID_TRIANGULATION) {
                return current.points;
            }
            if (this.triangulationRevision == capturedRevision) {
                this.triangulation = new TriangulationCacheEntry(computed);
            }
            // If invalidated mid-compute, skip caching but return the computed list.
            return computed;
        }
    }

    List<BlockPos> computeTriangulatedPoints() {
        // Flattens the triangles into three consecutive positions each, which updatePositions
        // turns into fill and texture vertices in the same order.
        List<MapPolygon> triangles = triangulate(this.overlay);
        List<BlockPos> points = new ArrayList<>(triangles.size() * 3);
        for (MapPolygon triangle : triangles) {
            points.addAll(triangle.getPoints());
        }
        return points;
    }

    @VisibleForTesting
    int getCachedTriangulationPointCountForTest() {
        TriangulationCacheEntry current = this.triangulation;
        if (current == INVALID_TRIANGULATION || current == CLOSED_TRIANGULATION) {
            return 0;
        }
        return current.points.size();
    }

    /**
     * Wraps the list so the cache state can be compared by identity against the sentinels; the
     * list is stored without copying.
     */
    private static final class TriangulationCacheEntry {
        private final List<BlockPos> points;

        private TriangulationCacheEntry(List<BlockPos> points) {
            this.points = points;
        }
    }
}
