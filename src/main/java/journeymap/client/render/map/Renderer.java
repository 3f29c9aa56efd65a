package journeymap.client.render.map;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import journeymap.api.client.impl.ClientAPI;
import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.Context;
import journeymap.client.model.grid.GridSpec;
import journeymap.client.model.map.MapType;
import journeymap.client.model.region.RegionCoord;
import journeymap.client.model.region.RegionImageCache;
import journeymap.client.render.backend.RenderContext;
import journeymap.client.render.draw.DrawStep;
import journeymap.client.render.draw.DrawUtil;
import journeymap.client.render.draw.OverlayDrawStepFactory;
import journeymap.client.texture.TextureCache;
import journeymap.client.waypoint.ClientWaypointImpl;
import journeymap.common.waypoint.WaypointStore;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.opengl.GL11;

/**
 * Draws a map view in a rectangle of the screen (or the circle inside it): the region images of a
 * map type around a centre block, the grid over them, the waypoints, the plugins' overlays and the
 * player. At zoom z a block is 2^z pixels wide. The view is drawn unrotated where it is on the
 * screen, so its grid pixels are window positions.
 */
public class Renderer {
    private static final int MIN_ZOOM = -3;
    private static final int MAX_ZOOM = 4;

    /**
     * Blocks along a region's side, and pixels along its image's.
     */
    private static final int REGION_SIZE = 512;

    /**
     * How long the region images are kept before they are asked for again, so regions mapped
     * meanwhile appear.
     */
    private static final long IMAGES_KEPT_MS = 1000;

    private static final int ICON_SIZE = 8;
    private static final int LABEL_BACKGROUND = 0x000000;

    private double viewX;
    private double viewY;
    private double viewWidth;
    private double viewHeight;
    private boolean round;
    private double centerX;
    private double centerZ;
    private int zoom;

    private final Map<RegionCoord, DynamicTexture> regionImages = new HashMap<>();
    private MapType imagesMapType;
    private long imagesTime;

    /**
     * What the view showed when its overlays were last drawn.
     */
    private UIState uiState;

    /**
     * Where on the screen the map is drawn; a round view is the circle inside the rectangle.
     */
    public void setView(double x, double y, double width, double height, boolean round) {
        this.viewX = x;
        this.viewY = y;
        this.viewWidth = width;
        this.viewHeight = height;
        this.round = round;
    }

    /**
     * Centres the view on the block position (fractions place it inside the block).
     */
    public void setCenter(double blockX, double blockZ) {
        this.centerX = blockX;
        this.centerZ = blockZ;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Sets the zoom, kept between {@link #MIN_ZOOM} and {@link #MAX_ZOOM}.
     */
    public void setZoom(int zoom) {
        // A zoom out of range takes the nearest bound: 7 gives 4, -5 gives -3.
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /**
     * Pixels per block.
     */
    public double getScale() {
        // From 0.125 pixels per block at zoom -3 to 16 at zoom 4.
        return Math.pow(2, zoom);
    }

    /**
     * The screen position of a block position.
     */
    public Point2D.Double getPixel(double x, double z) {
        // The centre block sits at the middle of the view. With view 0,0,200,100, zoom 1 and
        // centre 0,0, block (10, -5) is at pixel (120, 40).
        return new Point2D.Double(viewX + viewWidth / 2 + (x - centerX) * getScale(), viewY + viewHeight / 2 + (z - centerZ) * getScale());
    }

    /**
     * Whether the screen point is inside the view.
     */
    public boolean isInView(Point2D point) {
        double dx = point.getX() - (viewX + viewWidth / 2);
        double dy = point.getY() - (viewY + viewHeight / 2);
        if (round) {
            // An ellipse test, the circle when width equals height. Points on the edge count as
            // inside.
            return Math.pow(dx / (viewWidth / 2), 2) + Math.pow(dy / (viewHeight / 2), 2) <= 1;
        }
        return Math.abs(dx) <= viewWidth / 2 && Math.abs(dy) <= viewHeight / 2;
    }

    /**
     * Forgets the region images it keeps, so they are read again.
     */
    public void reset() {
        regionImages.clear();
    }

    /**
     * Draws the images of the regions in view, each with the grid over it (none when the grid is
     * null). Regions not mapped have no image and are left as they are. Nothing is drawn while the
     * maps are disabled ({@link MapRenderer}).
     */
    public void drawRegions(RenderContext ctx, MapType mapType, File worldDir, GridSpec grid) {
        if (worldDir == null || !MapRenderer.isEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        // The images are dropped when the map type object changes (an equal but distinct object
        // also counts) or after a second, then read again.
        if (mapType != imagesMapType || now - imagesTime > IMAGES_KEPT_MS) {
            regionImages.clear();
            imagesMapType = mapType;
            imagesTime = now;
        }
        // Half the view in blocks: 400 pixels wide at zoom 2 is 50 blocks each side.
        double halfWidth = viewWidth / 2 / getScale();
        double halfHeight = viewHeight / 2 / getScale();
        // Floor before the cast so negative positions go to the block below: -0.5 gives -1, not 0.
        int minRegionX = RegionCoord.getRegionPos((int) Math.floor(centerX - halfWidth));
        int maxRegionX = RegionCoord.getRegionPos((int) Math.floor(centerX + halfWidth));
        int minRegionZ = RegionCoord.getRegionPos((int) Math.floor(centerZ - halfHeight));
        int maxRegionZ = RegionCoord.getRegionPos((int) Math.floor(centerZ + halfHeight));
        for (int regionX = minRegionX; regionX <= maxRegionX; regionX++) {
            for (int regionZ = minRegionZ; regionZ <= maxRegionZ; regionZ++) {
                RegionCoord rc = RegionCoord.fromRegionPos(worldDir, regionX, regionZ, mapType.dimension);
                // A null image is not stored by computeIfAbsent, so an unmapped region is asked
                // for again on every call.
                DynamicTexture image = regionImages.computeIfAbsent(rc, key -> RegionImageCache.INSTANCE.getRegionImage(key, mapType));
                if (image != null) {
                    drawRegionTexture(ctx, image, regionX, regionZ, 0xFFFFFF, 1f, halfWidth, halfHeight);
                }
                if (grid != null) {
                    // The grid is drawn over every region in view, those with no image too.
                    drawRegionTexture(ctx, grid.getTexture(REGION_SIZE), regionX, regionZ, grid.getColor(), grid.alpha, halfWidth, halfHeight);
                }
            }
        }
    }

    /**
     * Draws a texture that covers a region, the part of it in view.
     */
    private void drawRegionTexture(RenderContext ctx, DynamicTexture texture, int regionX, int regionZ, int color, float alpha, double halfWidth, double halfHeight) {
        // The region's corner in blocks: region -1 starts at -512.
        double regionLeft = regionX * REGION_SIZE;
        double regionTop = regionZ * REGION_SIZE;
        // The region is clipped to the view, so only its part in view is drawn.
        double left = Math.max(regionLeft, centerX - halfWidth);
        double right = Math.min(regionLeft + REGION_SIZE, centerX + halfWidth);
        double top = Math.max(regionTop, centerZ - halfHeight);
        double bottom = Math.min(regionTop + REGION_SIZE, centerZ + halfHeight);
        if (right <= left || bottom <= top) {
            return;
        }
        Point2D.Double corner = getPixel(left, top);
        // Texture coordinates are fractions of the region: a left edge 128 blocks into the region
        // gives 0.25.
        DrawUtil.drawQuad(ctx, texture, color, alpha, corner.x, corner.y, (right - left) * getScale(), (bottom - top) * getScale(),
                (left - regionLeft) / REGION_SIZE, (top - regionTop) / REGION_SIZE, (right - regionLeft) / REGION_SIZE, (bottom - regionTop) / REGION_SIZE,
                0, false, true, GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, true, false);
    }

    /**
     * Draws the waypoints shown on maps in the dimension that are in view: the icon (when shown)
     * and the name under it (when its label is shown).
     */
    public void drawWaypoints(RenderContext ctx, String dimension) {
        for (ClientWaypointImpl waypoint : WaypointStore.getInstance().getAll()) {
            if (!waypoint.isShownIn(dimension) || !waypoint.getSettings().isShowOnMap()) {
                continue;
            }
            // Half a block is added so the icon and label sit on the block's centre.
            Point2D.Double pixel = getPixel(waypoint.getBlockPos().func_177958_n() + 0.5, waypoint.getBlockPos().func_177952_p() + 0.5);
            if (!isInView(pixel)) {
                continue;
            }
            if (waypoint.getSettings().isShowIcon()) {
                DrawUtil.drawQuad(ctx, TextureCache.getWaypointIcon(waypoint.getTextureResource()), waypoint.getRenderColor(), 1f,
                        pixel.x - ICON_SIZE / 2.0, pixel.y - ICON_SIZE / 2.0, ICON_SIZE, ICON_SIZE, false, 0);
            }
            if (waypoint.getSettings().isShowLabel()) {
                Integer labelColor = waypoint.getLabelColor();
                // The label starts 2 pixels below the icon. With no label colour of its own it
                // takes the waypoint's colour.
                DrawUtil.drawLabel(ctx, waypoint.getName(), pixel.x, pixel.y + ICON_SIZE / 2.0 + 2, DrawUtil.HAlign.Center, DrawUtil.VAlign.Below,
                        LABEL_BACKGROUND, 0.5f, labelColor != null ? labelColor : waypoint.getRenderColor(), 1f, 1, true);
            }
        }
    }

    /**
     * Draws the player's marker where the player stands, when in view, with the player's name
     * under it when asked.
     */
    public void drawPlayer(RenderContext ctx, PlayerEntity player, boolean withName) {
        Point2D.Double pixel = getPixel(player.func_226277_ct_(), player.func_226281_cx_());
        if (!isInView(pixel)) {
            return;
        }
        // A 4-pixel square centred on the player.
        DrawUtil.drawRectangle(ctx, pixel.x - 2, pixel.y - 2, 4, 4, 0xFFFFFF, 1f);
        if (withName) {
            DrawUtil.drawLabel(ctx, player.func_146103_bH().getName(), pixel.x, pixel.y + 4, DrawUtil.HAlign.Center, DrawUtil.VAlign.Below,
                    LABEL_BACKGROUND, 0.5f, 0xFFFFFF, 1f, 1, true);
        }
    }

    /**
     * Draws the markers and polygons the plugins show in the UI, in the map type's dimension and
     * kind: their shapes and icons first, then their labels over them.
     */
    public void drawOverlays(RenderContext ctx, Context.UI ui, MapType mapType) {
        double halfWidth = viewWidth / 2 / getScale();
        double halfHeight = viewHeight / 2 / getScale();
        // Kept for getUIState. The bounds cover the view in blocks, with y 0 at both ends.
        uiState = new UIState(ui, mapType.dimension, contextMapType(mapType), zoom, true,
                new AxisAlignedBB(centerX - halfWidth, 0, centerZ - halfHeight, centerX + halfWidth, 0, centerZ + halfHeight));
        List<Displayable> overlays = ClientAPI.INSTANCE.getDisplayables(ui, mapType.dimension, uiState.mapType);
        List<DrawStep> steps = OverlayDrawStepFactory.getDrawSteps(overlays);
        // Every shape and icon is drawn before any label, so no shape covers a label.
        for (DrawStep.Pass pass : new DrawStep.Pass[]{DrawStep.Pass.Object, DrawStep.Pass.Text}) {
            for (DrawStep step : steps) {
                step.draw(ctx, pass, 0, 0, this, 1, 0);
            }
        }
        // The flags are cleared only after both passes have drawn.
        overlays.forEach(Displayable::clearFlagForRerender);
    }

    /**
     * The plugin API's name of the map type's kind.
     */
    private static Context.MapType contextMapType(MapType mapType) {
        for (Context.MapType type : Context.MapType.values()) {
            // Matched by name, ignoring case. A map type with no match throws.
            if (type.name().equalsIgnoreCase(mapType.name.name())) {
                return type;
            }
        }
        throw new IllegalArgumentException("No plugin map type for " + mapType.name);
    }

    /**
     * What the view showed when its overlays were last drawn.
     */
    public UIState getUIState() {
        return uiState;
    }

    /**
     * The grid pixel of the block position's corner (its smallest x and z), unrounded.
     */
    public Point2D.Double getBlockPixelInGridExact(BlockPos pos) {
        return getPixel(pos.func_177958_n(), pos.func_177952_p());
    }

    /**
     * The window position of a grid pixel.
     */
    public Point2D.Double getWindowPosition(Point2D gridPixel) {
        // The view is drawn unrotated, so the window position equals the grid pixel. A new point
        // is returned.
        return new Point2D.Double(gridPixel.getX(), gridPixel.getY());
    }

    /**
     * Whether any of the screen rectangle is in the view's rectangle.
     */
    public boolean isInView(Rectangle2D bounds) {
        // A rectangle test, even for a round view.
        return bounds.intersects(viewX, viewY, viewWidth, viewHeight);
    }

    /**
     * Asks for the overlays to be drawn afresh. They are drawn afresh in every frame, from what the
     * overlays are then, so nothing more is needed.
     */
    public void markOverlaySurfaceDirty() {
    }
}
