package journeymap.api.plugins;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import journeymap.api.common.PluginHelper;
import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.display.IOverlayListener;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.client.fullscreen.ModPopupMenu;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.util.UIState;
import journeymap.api.v2.common.Context;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.common.event.FullscreenEventRegistry;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

/**
 * <b>DEV-ONLY</b> JourneyMap <b>client</b> verification harness.
 *
 * <p>Active only when {@link PluginHelper#isDevPluginEnabled()} is true. It exercises client-side behaviour via
 * the v2 API and reports through the log and the in-game chat.</p>
 *
 * <p><b>Access:</b> open the fullscreen map — the debug buttons appear in the addon button panel. Each button
 * either shows a test overlay you then verify visually/by-interaction, or toggles a check.</p>
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class DebugVerificationPlugin implements IClientPlugin, IDevOnlyPlugin
{
    public static final String MOD_ID = "journeymap_debug";

    private static final ResourceLocation BUTTON_ICON = new ResourceLocation("journeymap", "ui/img/ico/day.png");

    private IClientAPI api;

    // Per-bug targets / state
    private int doubleClickCount;
    private MarkerOverlay staleHoverMarker;
    private MarkerOverlay zoomMarker;
    private MarkerOverlay atlasMarker;
    private MarkerOverlay cacheMarker;
    private int cacheVersion;
    private MarkerOverlay flickerMarker;
    private int flickerToggle;
    private MarkerOverlay labelClipMarker;
    private int waypointCount;

    // Bug C: zoom-scale grid-drift harness (spokes of crosshair markers + reference waypoint)
    private final List<MarkerOverlay> driftMarkers = new ArrayList<>();
    private int driftWaypointCount;

    @Override
    public String getModId()
    {
        return MOD_ID;
    }

    @Override
    public void initialize(IClientAPI clientApi)
    {
        // When dev plugins are off, no API is stored and nothing subscribes. The button handlers
        // are then never registered, so they never see a null api.
        if (!PluginHelper.isDevPluginEnabled())
        {
            return;
        }
        this.api = clientApi;
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.subscribe(MOD_ID, this::onAddonButtons);
        Journeymap.getLogger().info("[JMDebug] Dev-only verification plugin active. Open the fullscreen map for the debug buttons.");
    }

    private void onAddonButtons(FullscreenDisplayEvent.AddonButtonDisplayEvent event)
    {
        ThemeButtonDisplay d = event.getThemeButtonDisplay();
        // Only #1 is a toggle button. It counts invocations, so one click should add exactly one
        // to the total.
        d.addThemeToggleButton("JMDbg #1 double-click", BUTTON_ICON, false, this::bug1DoubleClick);
        d.addThemeButton("JMDbg #2 stale-hover", BUTTON_ICON, this::bug2StaleHover);
        d.addThemeButton("JMDbg #3 zoom-tooltip", BUTTON_ICON, this::bug3ZoomTooltip);
        d.addThemeButton("JMDbg #4 atlas-image", BUTTON_ICON, this::bug4AtlasImage);
        d.addThemeButton("JMDbg #5 stale-cache", BUTTON_ICON, this::bug5StaleCache);
        d.addThemeButton("JMDbg #6 flicker", BUTTON_ICON, this::bug6Flicker);
        d.addThemeButton("JMDbg #7 label-clip", BUTTON_ICON, this::bug7LabelClip);
        d.addThemeButton("JMDbg #C grid-drift", BUTTON_ICON, this::bugCGridDrift);
        d.addThemeButton("JMDbg #9 wp-delete", BUTTON_ICON, this::bug9WaypointDelete);
    }

    // ---------------------------------------------------------------- Bug #1: toggle double-fire
    private void bug1DoubleClick(IThemeButton button)
    {
        doubleClickCount++;
        // While bug present: a single click => +2. With fix landed: exactly +1.
        msg("#1 action fired; total=" + doubleClickCount + " (one click => +1 when fixed, +2 while bug present).");
    }

    // ---------------------------------------------------------------- Bug #2: stale hover after removal
    // First click shows a marker with a listener; second click removes it. Any listener callback after the
    // removal means the map still dispatches to the removed overlay.
    private void bug2StaleHover(IThemeButton button)
    {
        // This acts as a two-state toggle. While a marker exists, the click removes it and returns
        // without showing a new one, so the next click starts over.
        if (staleHoverMarker != null)
        {
            // Remove the marker while the listener is attached.
            api.remove(staleHoverMarker);
            // Clearing the field is what lets the next click create a fresh marker instead of
            // removing again.
            staleHoverMarker = null;
            msg("#2 marker REMOVED. Now hover/click its old spot. Any '#2 listener' log = bug present (fixed = silence).");
            return;
        }
        BlockPos pos = playerPos();
        if (pos == null) return;
        MarkerOverlay m = new MarkerOverlay(MOD_ID, pos, markerIcon(0x33AAFF));
        m.setDimension(dimension());
        m.setLabel("#2 hover me");
        m.setTitle("#2 hover me");
        m.setOverlayListener(new IOverlayListener()
        {
            @Override
            public void onMouseMove(UIState mapState, Point2D.Double mousePosition, BlockPos blockPosition)
            {
                // Proves the map dispatches hover to THIS marker.
                Journeymap.getLogger().info("[JMDebug] #2 listener onMouseMove (should stop after removal)");
            }

            @Override
            public boolean onMouseClick(UIState mapState, Point2D.Double mousePosition, BlockPos blockPosition, int mouseButton, boolean doubleClick)
            {
                // Consume the click (true) so it does not propagate further.
                msg("#2 listener onMouseClick fired - if this happens AFTER you removed the marker, bug is present.");
                // Returning true consumes the click, so the map does not also handle it.
                return true;
            }

            @Override
            public void onOverlayMenuPopup(UIState mapState, Point2D.Double mousePosition, BlockPos blockPosition, ModPopupMenu modPopupMenu)
            {
                msg("#2 listener onOverlayMenuPopup fired - post-removal = bug present.");
            }
        });
        show(m);
        staleHoverMarker = m;
        msg("#2 marker shown at your position with a listener. Hover it to confirm it logs, then click #2 again to remove.");
    }

    // ---------------------------------------------------------------- Bug #3: zoom-gated tooltip
    // Force textProperties.minZoom HIGH so the label only shows when zoomed in. Zoom OUT and hover the marker:
    // the title should still appear. No tooltip when zoomed out = bug present.
    private void bug3ZoomTooltip(IThemeButton button)
    {
        BlockPos pos = playerPos();
        if (pos == null) return;
        // The marker from an earlier click is removed first, so repeated clicks leave exactly one
        // #3 marker.
        if (zoomMarker != null) api.remove(zoomMarker);
        MarkerOverlay m = new MarkerOverlay(MOD_ID, pos, markerIcon(0xFFCC33));
        m.setDimension(dimension());
        m.setLabel("#3 label (zoomed-in only)");
        m.setTitle("#3 hover title (should show at ANY zoom)");
        // A high minimum zoom gates only the label. The title must stay independent of it, which
        // is the behaviour under test.
        m.getTextProperties().setMinZoom(16384); // label visible only when zoomed in
        show(m);
        zoomMarker = m;
        msg("#3 marker shown. Zoom OUT and hover the icon: the hover title should appear. No tooltip when zoomed out = bug present.");
    }

    // ---------------------------------------------------------------- Bug #4: atlas icon (v2 path)
    // Shows a marker whose icon is a crop of the block atlas texture.
    private void bug4AtlasImage(IThemeButton button)
    {
        BlockPos pos = playerPos();
        if (pos == null) return;
        if (atlasMarker != null) api.remove(atlasMarker);
        // This takes the top-left 64x64 region of the block atlas texture, with a white tint and
        // full opacity.
        MapImage img = new MapImage(AtlasTexture.field_110575_b, 0, 0, 64, 64, 0xFFFFFF, 1f);
        img.centerAnchors();
        MarkerOverlay m = new MarkerOverlay(MOD_ID, pos, img);
        m.setDimension(dimension());
        m.setLabel("#4 atlas image");
        show(m);
        atlasMarker = m;
        msg("#4 marker shown at your position (a 64x64 crop of the block atlas). Missing/blank icon = bug present.");
    }

    // ---------------------------------------------------------------- Bug #5: stale icon cache (MarkerOverlay paint)
    // The SAME MarkerOverlay instance, MUTATED (new icon + new label) and re-shown, must repaint rather than
    // keep showing the old icon/label.
    private void bug5StaleCache(IThemeButton button)
    {
        // The first click only creates and shows the v1 marker. Later clicks must take the mutate
        // branch so the same registered instance is reused.
        if (cacheMarker == null)
        {
            BlockPos pos = playerPos();
            if (pos == null) return;
            cacheVersion = 1;
            cacheMarker = new MarkerOverlay(MOD_ID, pos, markerIcon(0xFF3333)); // v1 = RED
            cacheMarker.setDimension(dimension());
            cacheMarker.setLabel("#5 v1 (red)");
            show(cacheMarker);
            msg("#5 marker shown as v1 (red). Click #5 again to mutate the SAME instance to v2 (green) and re-show.");
            return;
        }
        // Mutate the existing instance and re-show (no fresh registration).
        cacheVersion++;
        // The colour alternates with the version parity: v2, v4 and so on are green, and v3, v5
        // and so on are red. The instance is never recreated, so every click after the first tests
        // a repaint of the same object.
        boolean green = (cacheVersion % 2) == 0;
        cacheMarker.setIcon(markerIcon(green ? 0x33FF33 : 0xFF3333));
        cacheMarker.setLabel("#5 v" + cacheVersion + " (" + (green ? "green" : "red") + ")");
        show(cacheMarker);
        msg("#5 mutated same instance to v" + cacheVersion + " (" + (green ? "green" : "red") + ") + re-show. "
                + "Still showing the old icon/label = bug present.");
    }

    // ---------------------------------------------------------------- Bug #6: replace flicker
    // Replace an overlay: show the new one, then remove the old one. A visible gap during the swap = bug present.
    private void bug6Flicker(IThemeButton button)
    {
        BlockPos pos = playerPos();
        if (pos == null) return;
        flickerToggle++;
        int color = (flickerToggle % 2 == 0) ? 0xAA33FF : 0xFF33AA;
        MarkerOverlay next = new MarkerOverlay(MOD_ID, pos, markerIcon(color));
        next.setDimension(dimension());
        next.setLabel("#6 replace " + flickerToggle);
        // Show the NEW overlay before removing the OLD one.
        show(next);
        // This is null on the first click, so there is nothing to remove yet.
        if (flickerMarker != null) api.remove(flickerMarker);
        flickerMarker = next;
        msg("#6 replaced overlay (shown new, then removed old). Watch for a 1-frame gap/flicker during the swap = bug present.");
    }

    // ---------------------------------------------------------------- Bug #7: minimap label clip
    // Put a long marker label near the round minimap edge; the label should be clipped to the minimap mask.
    private void bug7LabelClip(IThemeButton button)
    {
        BlockPos pos = playerPos();
        if (pos == null) return;
        if (labelClipMarker != null) api.remove(labelClipMarker);
        MarkerOverlay m = new MarkerOverlay(MOD_ID, pos, markerIcon(0x66FF66));
        m.setDimension(dimension());
        m.setLabel("#7 LOOOONG-LABEL-OVERFLOW-TEST");
        m.setActiveUIs(Context.UI.Minimap, Context.UI.Fullscreen);
        show(m);
        labelClipMarker = m;
        msg("#7 marker shown on the minimap with a long label. Move so it sits near the round minimap edge: "
                + "label spilling past the mask = bug present.");
    }

    // ---------------------------------------------------------------- Bug #9: waypoint delete UI
    // Create a waypoint, then delete + confirm it in the Waypoint Manager; the row should vanish without
    // reopening the manager.
    private void bug9WaypointDelete(IThemeButton button)
    {
        BlockPos pos = playerPos();
        if (pos == null) return;
        waypointCount++;
        String name = "JMDebug WP " + waypointCount;
        Waypoint wp = WaypointFactory.createWaypoint(MOD_ID, pos, name, dimension(), false);
        api.addWaypoint(MOD_ID, wp);
        msg("#9 created waypoint '" + name + "'. Open the Waypoint Manager (N), delete+confirm it, and check "
                + "if the row vanishes WITHOUT reopening. Row remains = bug present.");
    }

    // ---------------------------------------------------------------- Bug #C: zoom-scale grid-drift
    // Places spokes of crosshair markers along +X (red) and +Z (green) plus a reference waypoint at the origin,
    // to eyeball whether marker pinpoints stay centered in their block cells at high zoom.
    private void bugCGridDrift(IThemeButton button)
    {
        BlockPos origin = playerPos();
        if (origin == null) return;

        // Rebuild from scratch on each invocation so a test cycle is self-contained.
        for (MarkerOverlay old : driftMarkers) api.remove(old);
        driftMarkers.clear();

        final int step = 2; // crosshairs every 2 blocks
        final int half = 4; // 4 steps along each axis (incl. origin cell)
        // With step 2 and half 4 the loop runs i = 0..4, giving offsets 0, 2, 4, 6 and 8 blocks.
        // That places 5 red markers on +X and 4 green ones on +Z, 9 in all.
        for (int i = 0; i <= half; i++)
        {
            int d = i * step;
            addDriftMarker(origin.func_177958_n() + d, origin.func_177956_o(), origin.func_177952_p(), 0xFF3333); // +X spoke (red)
            // Offset 0 is the origin cell, which the red spoke already covers. Skipping it here
            // avoids stacking two markers on the same block.
            if (d != 0)
            {
                addDriftMarker(origin.func_177958_n(), origin.func_177956_o(), origin.func_177952_p() + d, 0x33FF33); // +Z spoke (green)
            }
        }

        // The counter makes each reference waypoint's name unique across runs.
        driftWaypointCount++;
        Waypoint wp = WaypointFactory.createWaypoint(MOD_ID, origin, "JMDbg C ref " + driftWaypointCount, dimension(), false);
        api.addWaypoint(MOD_ID, wp);

        msg("#C placed " + driftMarkers.size() + " crosshair markers (red=+X, green=+Z, every " + step + " blocks) on the minimap + a reference "
                + "waypoint at center. Open the minimap, zoom to MAX: each white pinpoint should sit dead-center in its block cell and stay "
                + "collinear/evenly spaced with the grid. Off-center that GROWS with distance = scale drift; constant off-center = halfBlock "
                + "truncation.");
    }

    private void addDriftMarker(int x, int y, int z, int centerRgb)
    {
        MarkerOverlay m = new MarkerOverlay(MOD_ID, new BlockPos(x, y, z), crosshairIcon(centerRgb));
        m.setDimension(dimension());
        m.setActiveUIs(Context.UI.Minimap, Context.UI.Fullscreen);
        // The empty label keeps text from covering the pinpoint. The coordinates go in the hover
        // title instead.
        m.setLabel("");
        m.setTitle("C " + x + "," + z);
        show(m);
        driftMarkers.add(m);
    }

    private void show(MarkerOverlay m)
    {
        // Show failures are caught and reported to the log and chat, so one failing test button
        // does not throw out of the button callback.
        try
        {
            api.show(m);
        }
        catch (Exception e)
        {
            Journeymap.getLogger().warn("[JMDebug] show() failed: {}", e.getMessage(), e);
            msg("show() failed: " + e.getMessage());
        }
    }

    /**
     * This returns null when no player is loaded. Every caller must check for null and stop, and
     * the chat message has already been sent by this point.
     */
    private BlockPos playerPos()
    {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (player == null)
        {
            msg("No player in world - join a world first.");
            return null;
        }
        return player.func_233580_cy_();
    }

    private RegistryKey<World> dimension()
    {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        // Without a player this falls back to a fixed default world key, so it never returns null.
        return (player == null) ? World.field_234918_g_ : player.field_70170_p.func_234923_W_();
    }

    private MapImage markerIcon(int rgb)
    {
        MapImage image = new MapImage(toNativeImage(solid(rgb)));
        image.centerAnchors();
        return image;
    }

    /** 15x15 icon: a thin crosshair of {@code lineRgb} through the center with a white 1px pinpoint at it. */
    private MapImage crosshairIcon(int lineRgb)
    {
        // For the 15-pixel size, c = 7 is the exact middle pixel. An odd size is what gives the
        // crosshair a single centre pixel for centerAnchors to line up with.
        final int size = 15, c = size / 2;
        // The alpha is forced to opaque and any alpha bits in the argument are discarded, so
        // callers pass plain 0xRRGGBB.
        final int line = 0xFF000000 | (lineRgb & 0xFFFFFF);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++)
        {
            for (int x = 0; x < size; x++)
            {
                boolean onCross = (x == c) || (y == c);
                img.setRGB(x, y, onCross ? line : 0x00000000);
            }
        }
        // This is written after the loop so it overwrites the line colour where the two arms
        // cross.
        img.setRGB(c, c, 0xFFFFFFFF); // exact-center pinpoint
        MapImage mi = new MapImage(toNativeImage(img));
        mi.centerAnchors();
        return mi;
    }

    private BufferedImage solid(int rgb)
    {
        final int size = 16;
        final int body = 0xFF000000 | (rgb & 0xFFFFFF);
        final int border = 0xFF000000;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++)
        {
            for (int x = 0; x < size; x++)
            {
                // This draws a 1-pixel black border around the 16x16 icon, with the interior
                // filled in the requested colour.
                boolean edge = (x == 0 || y == 0 || x == size - 1 || y == size - 1);
                img.setRGB(x, y, edge ? border : body);
            }
        }
        return img;
    }

    /**
     * Convert a {@link BufferedImage} (TYPE_INT_ARGB, 0xAARRGGBB) to a {@link NativeImage} (ABGR pixels).
     */
    private NativeImage toNativeImage(BufferedImage bufferedImage)
    {
        int w = bufferedImage.getWidth();
        int h = bufferedImage.getHeight();
        // The false argument leaves the pixel buffer uncleared, so every pixel must be written by
        // the loops below.
        NativeImage nativeImage = new NativeImage(w, h, false);
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                int argb = bufferedImage.getRGB(x, y);
                // The shift is signed, so the 0xFF mask is what keeps the alpha byte from picking
                // up sign bits when alpha is 0x80 or higher.
                int a = (argb >> 24) & 0xFF;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = (argb) & 0xFF;
                // Swaps the red and blue channels: BufferedImage.getRGB returns 0xAARRGGBB and
                // NativeImage stores ABGR, so without the swap a red icon would render blue. For
                // example, 0xFFFF3333 becomes 0xFF3333FF.
                int abgr = (a << 24) | (b << 16) | (g << 8) | r;
                nativeImage.func_195700_a(x, y, abgr);
            }
        }
        return nativeImage;
    }

    /**
     * This always logs. The chat line is added only when a player exists, so messages sent before
     * joining a world go to the log alone.
     */
    private void msg(String text)
    {
        Journeymap.getLogger().info("[JMDebug] {}", text);
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (player != null)
        {
            player.func_146105_b(new StringTextComponent("[JMDebug] " + text), false);
        }
    }
}
