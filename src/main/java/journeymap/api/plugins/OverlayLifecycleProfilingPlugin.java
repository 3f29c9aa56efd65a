/*
 * Builds large, repeatable overlay workloads through the client API and times them: two grids of
 * 80 by 50 chunk-sized polygons, one textured from a single in-memory image and one from a
 * resource location, and a grid of 80 by 50 markers that share one icon. Fullscreen-map buttons
 * check that the API, a player and the expected dimension are present, then call package-visible
 * scenario methods that can also run with an injected image factory and fixture check. Only one
 * scenario may exist at a time, because every create path refuses while hasActiveScenario is true,
 * so a scenario must be cleared before the next one. A mapping stop clears whatever is active, and
 * results go to the log and to chat.
 */
package journeymap.api.plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import journeymap.api.common.PluginHelper;
import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.display.PolygonOverlay;
import journeymap.api.v2.client.event.FullscreenDisplayEvent;
import journeymap.api.v2.client.event.MappingEvent;
import journeymap.api.v2.client.fullscreen.IThemeButton;
import journeymap.api.v2.client.fullscreen.ThemeButtonDisplay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.client.model.MapPolygon;
import journeymap.api.v2.client.model.ShapeProperties;
import journeymap.api.v2.common.JourneyMapPlugin;
import journeymap.api.v2.common.event.ClientEventRegistry;
import journeymap.api.v2.common.event.FullscreenEventRegistry;
import journeymap.common.Journeymap;
import journeymap.common.helper.JMResourceLocation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.Texture;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

/**
 * Dev-only harness for overlay lifecycle profiling.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public class OverlayLifecycleProfilingPlugin implements IClientPlugin, IDevOnlyPlugin {

    /**
     * Grid size shared by both polygon scenarios: 80 columns by 50 rows gives 4000 polygons, each
     * one chunk wide, so a full grid covers 1280 by 800 blocks.
     */
    static final int POLYGON_COLUMNS = 80;
    static final int POLYGON_ROWS = 50;
    static final int POLYGON_COUNT = POLYGON_COLUMNS * POLYGON_ROWS;
    /**
     * Batches per creation profile. Every batch except the last is cleared, so one full scenario
     * is still active when profiling ends.
     */
    static final int CREATION_PROFILE_ITERATIONS = 20;
    /**
     * Markers reuse the 80 by 50 grid, but markerPosition adds column and row straight to a block
     * position, so markers sit one block apart rather than one chunk apart.
     */
    static final int MARKER_COLUMNS = POLYGON_COLUMNS;
    static final int MARKER_ROWS = POLYGON_ROWS;
    static final int MARKER_COUNT = POLYGON_COUNT;
    /**
     * Iterations per marker profile; each iteration touches all 4000 markers, so 5000 position
     * passes make 20,000,000 show calls, 8000 no-op passes make 32,000,000, and 800 recreation
     * passes make 3,200,000 removes and as many shows.
     */
    static final int MARKER_POSITION_PROFILE_ITERATIONS = 5_000;
    static final int MARKER_NO_OP_PROFILE_ITERATIONS = 8_000;
    static final int MARKER_RECREATION_PROFILE_ITERATIONS = 800;
    /**
     * Owner id of every overlay created here and the subscriber id for both event subscriptions.
     */
    private static final String MOD_ID = "journeymap_overlay_profiler";
    /**
     * Serves as the icon of every button, the marker image and the texture of the default
     * resource-backed polygon scenario.
     */
    private static final ResourceLocation BUTTON_ICON = JMResourceLocation.fromNamespaceAndPath(
        "journeymap",
        "ui/img/ico/day.png"
    );
    /**
     * Texture for the reload scenario; its button appears only while the reload fixture check
     * passes.
     */
    static final ResourceLocation RELOAD_FIXTURE_TEXTURE = JMResourceLocation.fromNamespaceAndPath(
        MOD_ID,
        "reload/phase9.png"
    );
    /**
     * CHUNK_SIZE turns player block coordinates into chunk coordinates and chunk offsets back into
     * block bounds; TEXTURE_SIZE gives both sides of the generated image and of the marker icon.
     */
    private static final int CHUNK_SIZE = 16;
    private static final int TEXTURE_SIZE = 16;

    /**
     * Called once per native scenario creation; the image it returns is kept in sharedNativeImage
     * and closed by this class when the scenario is cleared or its creation fails before any
     * polygon is shown.
     */
    private final Supplier<NativeImage> imageFactory;
    /**
     * Consulted each time the addon buttons are built and again just before a reload scenario is
     * created, so its answer can change between the two.
     */
    private final BooleanSupplier reloadFixtureAvailable;
    /**
     * Overlays that have been passed to show and must later be removed. The create guards keep at
     * most one of these three lists non-empty at a time.
     */
    private final List<PolygonOverlay> nativePolygons = new ArrayList<>(POLYGON_COUNT);
    private final List<PolygonOverlay> resourcePolygons = new ArrayList<>(POLYGON_COUNT);
    private final List<MarkerOverlay> resourceMarkers = new ArrayList<>(MARKER_COUNT);
    /**
     * Null until initialize runs with the dev plugin enabled; callbacks copy it into a local
     * before checking it.
     */
    @Nullable
    private IClientAPI api;
    /**
     * Set before the first native polygon is created; its being non-null alone marks a scenario as
     * active, even with no polygons.
     */
    @Nullable
    private NativeImage sharedNativeImage;
    /**
     * Shared by every marker of the scenario; it stays set while markers may still need removal,
     * which keeps hasActiveScenario true.
     */
    @Nullable
    private MapImage resourceMarkerImage;
    /**
     * Anchor block of the marker grid, kept so positions can be recomputed from a list index
     * during profiling.
     */
    @Nullable
    private BlockPos resourceMarkerOrigin;
    /**
     * Whether the markers currently sit one block further along X than their base grid positions.
     */
    private boolean resourceMarkersShifted;
    /**
     * True only after a whole marker grid has been shown and no profiling operation has failed
     * since; both marker profile guards refuse while it is false.
     */
    private boolean resourceMarkerScenarioReady;

    /**
     * Wires in the real image generator and the live resource and texture check used in game.
     */
    public OverlayLifecycleProfilingPlugin() {
        this(OverlayLifecycleProfilingPlugin::createSharedNativeImage, OverlayLifecycleProfilingPlugin::isReloadFixtureUsable);
    }

    OverlayLifecycleProfilingPlugin(Supplier<NativeImage> imageFactory) {
        this(imageFactory, OverlayLifecycleProfilingPlugin::isReloadFixtureUsable);
    }

    /**
     * Both suppliers are checked at construction so a missing one fails here instead of inside a
     * button callback.
     */
    OverlayLifecycleProfilingPlugin(Supplier<NativeImage> imageFactory, BooleanSupplier reloadFixtureAvailable) {
        this.imageFactory = Objects.requireNonNull(imageFactory, "imageFactory");
        this.reloadFixtureAvailable = Objects.requireNonNull(reloadFixtureAvailable, "reloadFixtureAvailable");
    }

    @Override
    public String getModId() {
        return MOD_ID;
    }

    /**
     * When the dev plugin is disabled nothing is subscribed and api stays null, so no button or
     * mapping callback ever runs.
     */
    @Override
    public void initialize(IClientAPI clientApi) {
        if (!PluginHelper.isDevPluginEnabled()) {
            return;
        }
        this.api = clientApi;
        FullscreenEventRegistry.ADDON_BUTTON_DISPLAY_EVENT.subscribe(MOD_ID, this::onAddonButtons);
        ClientEventRegistry.MAPPING_EVENT.subscribe(MOD_ID, this::onMappingEvent);
        Journeymap.getLogger().info("[JMOverlayProfiler] Dev-only overlay lifecycle profiling plugin active.");
    }

    /**
     * Buttons are added each time the fullscreen display fires this event, so the reload fixture
     * check is made again whenever the buttons are rebuilt.
     */
    private void onAddonButtons(FullscreenDisplayEvent.AddonButtonDisplayEvent event) {
        ThemeButtonDisplay display = event.getThemeButtonDisplay();
        display.addThemeButton("JMProf native create", BUTTON_ICON, this::createNativePolygons);
        display.addThemeButton("JMProf native profile", BUTTON_ICON, this::profileNativePolygonCreation);
        display.addThemeButton("JMProf native clear", BUTTON_ICON, this::clearNativePolygons);
        display.addThemeButton("JMProf resource create", BUTTON_ICON, this::createResourcePolygons);
        display.addThemeButton("JMProf resource profile", BUTTON_ICON, this::profileResourcePolygonCreation);
        if (isReloadFixtureAvailableForDisplay()) {
            display.addThemeButton("JMProf reload create", BUTTON_ICON, this::createReloadResourcePolygons);
        }
        display.addThemeButton("JMProf resource clear", BUTTON_ICON, this::clearResourcePolygons);
        display.addThemeButton("JMProf marker create", BUTTON_ICON, this::createResourceMarkers);
        display.addThemeButton("JMProf marker position", BUTTON_ICON, this::profileResourceMarkerPositions);
        display.addThemeButton("JMProf marker noop", BUTTON_ICON, this::profileResourceMarkerNoOp);
        display.addThemeButton("JMProf marker recreate", BUTTON_ICON, this::profileResourceMarkerRecreation);
        display.addThemeButton("JMProf marker clear", BUTTON_ICON, this::clearResourceMarkers);
    }

    /**
     * Runs the guards shared by every create button, in order: API and player present, player in
     * World.field_234918_g_ (the dimension the messages call the Overworld), and no scenario
     * already active.
     */
    private void createNativePolygons(IThemeButton button) {
        IClientAPI clientApi = this.api;
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (clientApi == null || player == null) {
            message("Join a world before creating the profiling scenario.");
            return;
        }
        if (!player.field_70170_p.func_234923_W_().equals(World.field_234918_g_)) {
            message("The native-polygon scenario must be created in the Overworld.");
            return;
        }
        if (hasActiveScenario()) {
            message("Clear the current profiling scenario before creating another one.");
            return;
        }

        BlockPos playerPosition = player.func_233580_cy_();
        // floorDiv rounds toward negative infinity, so block x = -1 maps to chunk -1; plain
        // division would give 0 and move the grid by a chunk for negative coordinates.
        ChunkPos origin = new ChunkPos(
            Math.floorDiv(playerPosition.func_177958_n(), CHUNK_SIZE),
            Math.floorDiv(playerPosition.func_177952_p(), CHUNK_SIZE)
        );
        // The timing covers building and showing all 4000 polygons, not only object construction.
        long createStartedNs = System.nanoTime();
        try {
            createNativePolygonScenario(clientApi, World.field_234918_g_, origin, playerPosition.func_177956_o());
            message("Created " + nativePolygons.size() + " native-image polygons in " + elapsedMillis(createStartedNs) + " ms. Use Day map type and zoom 4098.");
        } catch (Exception exception) {
            Journeymap.getLogger().warn(
                "[JMOverlayProfiler] Native-polygon creation stopped after {} overlays.",
                nativePolygons.size(),
                exception
            );
            message("Creation failed after " + nativePolygons.size() + " polygons. Clear the partial scenario before retrying.");
        }
    }

    /**
     * Same guards as the create button, then repeated create and clear batches at the player's
     * chunk; the final batch stays on the map.
     */
    private void profileNativePolygonCreation(IThemeButton button) {
        IClientAPI clientApi = this.api;
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (clientApi == null || player == null) {
            message("Join a world before profiling the native-polygon scenario.");
            return;
        }
        if (!player.field_70170_p.func_234923_W_().equals(World.field_234918_g_)) {
            message("The native-polygon scenario must be profiled in the Overworld.");
            return;
        }
        if (hasActiveScenario()) {
            message("Clear the current profiling scenario before profiling creation.");
            return;
        }

        BlockPos playerPosition = player.func_233580_cy_();
        ChunkPos origin = new ChunkPos(
            Math.floorDiv(playerPosition.func_177958_n(), CHUNK_SIZE),
            Math.floorDiv(playerPosition.func_177952_p(), CHUNK_SIZE)
        );
        // The total covers the whole profiling call, including the time between batches that the
        // result itself does not measure.
        long totalStartedNs = System.nanoTime();
        try {
            CreationProfileResult result = profileNativePolygonCreation(
                clientApi,
                World.field_234918_g_,
                origin,
                playerPosition.func_177956_o(),
                CREATION_PROFILE_ITERATIONS
            );
            // Show calls are derived rather than counted: 20 completed batches report 20 × 4000 =
            // 80,000.
            message("Profiled " + result.completedIterations() + " creation batches ("
                + result.showCount() + " show calls): "
                + result.creationMillis() + " ms creating and "
                + result.cleanupMillis() + " ms cleaning intermediate batches; "
                + nativePolygons.size() + " polygons remain active. Total callback: "
                + elapsedMillis(totalStartedNs) + " ms.");
        } catch (Exception exception) {
            Journeymap.getLogger().warn(
                "[JMOverlayProfiler] Repeated native-polygon creation failed with {} overlays active.",
                nativePolygons.size(),
                exception
            );
            message("Repeated creation failed with " + nativePolygons.size()
                + " polygons active. Clear the scenario before retrying.");
        }
    }

    /**
     * Reads the count before clearing because the clear empties the list; the scenario method
     * always closes the shared image, even when removals fail.
     */
    private void clearNativePolygons(IThemeButton button) {
        IClientAPI clientApi = this.api;
        if (clientApi == null) {
            return;
        }

        int removalCount = nativePolygons.size();
        long clearStartedNs = System.nanoTime();
        // A non-null result means at least one remove or the close threw, but the local list and
        // image reference are already gone, hence the wording of the failure message.
        RuntimeException clearFailure = clearNativePolygonScenario(clientApi);
        if (clearFailure == null) {
            message("Cleared " + removalCount + " native-image polygons and closed their source image in " + elapsedMillis(clearStartedNs) + " ms.");
            return;
        }

        Journeymap.getLogger().warn("[JMOverlayProfiler] Errors occurred while clearing the native-polygon scenario.", clearFailure);
        message("Cleared local profiling state after one or more removal errors. See the log.");
    }

    /**
     * Same flow as the native create button, but each polygon refers to BUTTON_ICON by resource
     * location, so no image is owned or closed here.
     */
    private void createResourcePolygons(IThemeButton button) {
        IClientAPI clientApi = this.api;
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (clientApi == null || player == null) {
            message("Join a world before creating the profiling scenario.");
            return;
        }
        if (!player.field_70170_p.func_234923_W_().equals(World.field_234918_g_)) {
            message("The resource-polygon scenario must be created in the Overworld.");
            return;
        }
        if (hasActiveScenario()) {
            message("Clear the current profiling scenario before creating another one.");
            return;
        }

        BlockPos playerPosition = player.func_233580_cy_();
        ChunkPos origin = new ChunkPos(
            Math.floorDiv(playerPosition.func_177958_n(), CHUNK_SIZE),
            Math.floorDiv(playerPosition.func_177952_p(), CHUNK_SIZE)
        );
        long createStartedNs = System.nanoTime();
        try {
            // On failure, polygons already shown remain in resourcePolygons for the clear button.
            createResourcePolygonScenario(clientApi, World.field_234918_g_, origin, playerPosition.func_177956_o());
            message("Created " + resourcePolygons.size() + " resource-backed polygons in " + elapsedMillis(createStartedNs) + " ms. Use Day map type and zoom 4098.");
        } catch (Exception exception) {
            Journeymap.getLogger().warn(
                "[JMOverlayProfiler] Resource-polygon creation stopped after {} overlays.",
                resourcePolygons.size(),
                exception
            );
            message("Creation failed after " + resourcePolygons.size() + " polygons. Clear the partial scenario before retrying.");
        }
    }

    /**
     * Resource-backed counterpart of the native creation profile; cleanup between batches is only
     * list removal, since no image is closed.
     */
    private void profileResourcePolygonCreation(IThemeButton button) {
        IClientAPI clientApi = this.api;
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (clientApi == null || player == null) {
            message("Join a world before profiling the resource-polygon scenario.");
            return;
        }
        if (!player.field_70170_p.func_234923_W_().equals(World.field_234918_g_)) {
            message("The resource-polygon scenario must be profiled in the Overworld.");
            return;
        }
        if (hasActiveScenario()) {
            message("Clear the current profiling scenario before profiling creation.");
            return;
        }

        BlockPos playerPosition = player.func_233580_cy_();
        ChunkPos origin = new ChunkPos(
            Math.floorDiv(playerPosition.func_177958_n(), CHUNK_SIZE),
            Math.floorDiv(playerPosition.func_177952_p(), CHUNK_SIZE)
        );
        long totalStartedNs = System.nanoTime();
        try {
            CreationProfileResult result = profileResourcePolygonCreation(
                clientApi,
                World.field_234918_g_,
                origin,
                playerPosition.func_177956_o(),
                CREATION_PROFILE_ITERATIONS
            );
            message("Profiled " + result.completedIterations() + " resource creation batches ("
                + result.showCount() + " show calls): "
                + result.creationMillis() + " ms creating and "
                + result.cleanupMillis() + " ms cleaning intermediate batches; "
                + resourcePolygons.size() + " polygons remain active. Total callback: "
                + elapsedMillis(totalStartedNs) + " ms.");
        } catch (Exception exception) {
            Journeymap.getLogger().warn(
                "[JMOverlayProfiler] Repeated resource-polygon creation failed with {} overlays active.",
                resourcePolygons.size(),
                exception
            );
            message("Repeated creation failed with " + resourcePolygons.size()
                + " polygons active. Clear the scenario before retrying.");
        }
    }

    /**
     * Builds the resource-backed grid with the reload fixture texture instead of BUTTON_ICON.
     */
    private void createReloadResourcePolygons(IThemeButton button) {
        IClientAPI clientApi = this.api;
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (clientApi == null || player == null) {
            message("Join a world before creating the reload scenario.");
            return;
        }
        if (!player.field_70170_p.func_234923_W_().equals(World.field_234918_g_)) {
            message("The reload scenario must be created in the Overworld.");
            return;
        }
        if (hasActiveScenario()) {
            message("Clear the current profiling scenario before creating another one.");
            return;
        }

        BlockPos playerPosition = player.func_233580_cy_();
        ChunkPos origin = new ChunkPos(
            Math.floorDiv(playerPosition.func_177958_n(), CHUNK_SIZE),
            Math.floorDiv(playerPosition.func_177952_p(), CHUNK_SIZE)
        );
        long createStartedNs = System.nanoTime();
        try {
            // False when the fixture check fails at click time after passing when the buttons were
            // built; in that case nothing has been shown.
            if (!createReloadResourcePolygonScenario(clientApi, World.field_234918_g_, origin, playerPosition.func_177956_o())) {
                message("The reload fixture is no longer available or reloadable. Restore the resource pack and reopen the fullscreen map.");
                return;
            }
            message("Created " + resourcePolygons.size() + " reload-fixture polygons in " + elapsedMillis(createStartedNs) + " ms. Use Day map type and zoom 4098.");
        } catch (Exception exception) {
            Journeymap.getLogger().warn(
                "[JMOverlayProfiler] Reload-fixture creation stopped after {} overlays.",
                resourcePolygons.size(),
                exception
            );
            message("Creation failed after " + resourcePolygons.size() + " polygons. Clear the partial scenario before retrying.");
        }
    }

    /**
     * Failed removals are logged, but those polygons are still dropped from tracking, so a second
     * clear will not retry them.
     */
    private void clearResourcePolygons(IThemeButton button) {
        IClientAPI clientApi = this.api;
        if (clientApi == null) {
            return;
        }

        int removalCount = resourcePolygons.size();
        long clearStartedNs = System.nanoTime();
        RuntimeException clearFailure = clearResourcePolygonScenario(clientApi);
        if (clearFailure == null) {
            message("Cleared " + removalCount + " resource-backed polygons in " + elapsedMillis(clearStartedNs) + " ms.");
            return;
        }

        Journeymap.getLogger().warn("[JMOverlayProfiler] Errors occurred while clearing the resource-polygon scenario.", clearFailure);
        message("Cleared local profiling state after one or more removal errors. See the log.");
    }

    /**
     * Marker grid anchored at the player's exact block position, not at a chunk corner, unlike the
     * polygon scenarios.
     */
    private void createResourceMarkers(IThemeButton button) {
        IClientAPI clientApi = this.api;
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (clientApi == null || player == null) {
            message("Join a world before creating the marker profiling scenario.");
            return;
        }
        if (!player.field_70170_p.func_234923_W_().equals(World.field_234918_g_)) {
            message("The marker scenario must be created in the Overworld.");
            return;
        }
        if (hasActiveScenario()) {
            message("Clear the current profiling scenario before creating another one.");
            return;
        }

        long createStartedNs = System.nanoTime();
        try {
            createResourceMarkerScenario(clientApi, World.field_234918_g_, player.func_233580_cy_());
            message("Created " + resourceMarkers.size() + " resource-backed markers in "
                + elapsedMillis(createStartedNs) + " ms.");
        } catch (Exception exception) {
            Journeymap.getLogger().warn(
                "[JMOverlayProfiler] Marker creation stopped after {} overlays.",
                resourceMarkers.size(),
                exception
            );
            message("Creation failed after " + resourceMarkers.size() + " markers. Clear the partial scenario before retrying.");
        }
    }

    /**
     * Each marker profile button first passes markerProfileApi, then runs its fixed iteration
     * count and reports through reportMarkerProfile.
     */
    private void profileResourceMarkerPositions(IThemeButton button) {
        IClientAPI clientApi = markerProfileApi("profiling marker positions");
        if (clientApi == null) {
            return;
        }
        MarkerProfileResult result = profileResourceMarkerPositions(clientApi, MARKER_POSITION_PROFILE_ITERATIONS);
        reportMarkerProfile("position update", result);
    }

    private void profileResourceMarkerNoOp(IThemeButton button) {
        IClientAPI clientApi = markerProfileApi("profiling marker no-ops");
        if (clientApi == null) {
            return;
        }
        MarkerProfileResult result = profileResourceMarkerNoOp(clientApi, MARKER_NO_OP_PROFILE_ITERATIONS);
        reportMarkerProfile("no-op", result);
    }

    private void profileResourceMarkerRecreation(IThemeButton button) {
        IClientAPI clientApi = markerProfileApi("profiling marker recreation");
        if (clientApi == null) {
            return;
        }
        MarkerProfileResult result = profileResourceMarkerRecreation(clientApi, MARKER_RECREATION_PROFILE_ITERATIONS);
        reportMarkerProfile("remove/show-new", result);
    }

    /**
     * Returns null after posting a message when any precondition fails; a scenario left with fewer
     * than 4000 markers or marked not ready by a failed operation cannot be profiled.
     */
    @Nullable
    private IClientAPI markerProfileApi(String action) {
        IClientAPI clientApi = this.api;
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (clientApi == null || player == null) {
            message("Join a world before " + action + ".");
            return null;
        }
        if (!player.field_70170_p.func_234923_W_().equals(World.field_234918_g_)) {
            message("The marker scenario must be profiled in the Overworld.");
            return null;
        }
        if (resourceMarkers.size() != MARKER_COUNT) {
            message("Create a complete marker scenario before " + action + ".");
            return null;
        }
        if (!resourceMarkerScenarioReady) {
            message("Clear and recreate the marker scenario after a profiling error.");
            return null;
        }
        return clientApi;
    }

    /**
     * The summary is built before the failure check, so the counts made up to a failing call are
     * reported in both cases.
     */
    private void reportMarkerProfile(String name, MarkerProfileResult result) {
        String summary = "Profiled " + result.completedIterations() + " " + name + " batches ("
            + result.showCount() + " show calls, " + result.removeCount() + " remove calls) in "
            + result.elapsedMillis() + " ms; " + resourceMarkers.size() + " markers remain managed.";
        if (result.failure() == null) {
            message(summary);
            return;
        }

        Journeymap.getLogger().warn(
            "[JMOverlayProfiler] Marker {} profile stopped with {} markers managed.",
            name,
            resourceMarkers.size(),
            result.failure()
        );
        message(summary + " Profiling stopped after an operation failed; see the log and clear the scenario.");
    }

    /**
     * Unlike the polygon clears, markers whose removal failed stay in the list, so pressing clear
     * again retries only those.
     */
    private void clearResourceMarkers(IThemeButton button) {
        IClientAPI clientApi = this.api;
        if (clientApi == null) {
            return;
        }
        int removalCount = resourceMarkers.size();
        long clearStartedNs = System.nanoTime();
        RuntimeException clearFailure = clearResourceMarkerScenario(clientApi);
        if (clearFailure == null) {
            message("Cleared " + removalCount + " resource-backed markers in "
                + elapsedMillis(clearStartedNs) + " ms.");
            return;
        }
        Journeymap.getLogger().warn(
            "[JMOverlayProfiler] Errors occurred while clearing the marker scenario; {} markers remain.",
            resourceMarkers.size(),
            clearFailure
        );
        // The marker image and origin are kept while entries remain, so the scenario still counts
        // as active.
        message("Marker cleanup left " + resourceMarkers.size() + " entries for another attempt. See the log.");
    }

    /**
     * Creates the scenario iterations times and clears every batch except the last; with 20
     * iterations there are 20 creates and 19 clears. Only creation and cleanup times are summed,
     * each with its own nanoTime pair.
     */
    CreationProfileResult profileNativePolygonCreation(
        IClientAPI clientApi,
        RegistryKey<World> dimension,
        ChunkPos origin,
        int blockY,
        int iterations
    ) throws Exception {
        // Zero iterations would leave nothing to report and no scenario active, so any count below
        // 1 is rejected.
        if (iterations < 1) {
            throw new IllegalArgumentException("iterations must be positive.");
        }
        if (hasActiveScenario()) {
            throw new IllegalStateException("A native-polygon scenario is already active.");
        }

        long creationNs = 0L;
        long cleanupNs = 0L;
        int completedIterations = 0;
        for (int iteration = 0; iteration < iterations; iteration++) {
            long createStartedNs = System.nanoTime();
            createNativePolygonScenario(clientApi, dimension, origin, blockY);
            creationNs += System.nanoTime() - createStartedNs;
            completedIterations++;

            // The final batch is skipped here so its polygons stay shown for inspection on the
            // map.
            if (iteration + 1 < iterations) {
                long cleanupStartedNs = System.nanoTime();
                RuntimeException cleanupFailure = clearNativePolygonScenario(clientApi);
                cleanupNs += System.nanoTime() - cleanupStartedNs;
                // The clear has already emptied the list and closed the image, but profiling stops
                // so one failed cleanup does not get timed into later batches.
                if (cleanupFailure != null) {
                    throw cleanupFailure;
                }
            }
        }
        return new CreationProfileResult(completedIterations, creationNs, cleanupNs);
    }

    /**
     * Same loop as the native profile using the resource-backed scenario; a creation exception
     * propagates and leaves the partial batch active.
     */
    CreationProfileResult profileResourcePolygonCreation(
        IClientAPI clientApi,
        RegistryKey<World> dimension,
        ChunkPos origin,
        int blockY,
        int iterations
    ) throws Exception {
        if (iterations < 1) {
            throw new IllegalArgumentException("iterations must be positive.");
        }
        if (hasActiveScenario()) {
            throw new IllegalStateException("A profiling scenario is already active.");
        }

        long creationNs = 0L;
        long cleanupNs = 0L;
        int completedIterations = 0;
        for (int iteration = 0; iteration < iterations; iteration++) {
            long createStartedNs = System.nanoTime();
            createResourcePolygonScenario(clientApi, dimension, origin, blockY);
            creationNs += System.nanoTime() - createStartedNs;
            completedIterations++;

            if (iteration + 1 < iterations) {
                long cleanupStartedNs = System.nanoTime();
                RuntimeException cleanupFailure = clearResourcePolygonScenario(clientApi);
                cleanupNs += System.nanoTime() - cleanupStartedNs;
                if (cleanupFailure != null) {
                    throw cleanupFailure;
                }
            }
        }
        return new CreationProfileResult(completedIterations, creationNs, cleanupNs);
    }

    /**
     * Sets the shared image, origin and flags before the first show so hasActiveScenario is
     * already true during creation; ready becomes true only when all 4000 markers have been shown.
     */
    void createResourceMarkerScenario(
        IClientAPI clientApi,
        RegistryKey<World> dimension,
        BlockPos origin
    ) throws Exception {
        if (hasActiveScenario()) {
            throw new IllegalStateException("A profiling scenario is already active.");
        }
        resourceMarkerOrigin = Objects.requireNonNull(origin, "origin");
        resourceMarkerImage = new MapImage(BUTTON_ICON, TEXTURE_SIZE, TEXTURE_SIZE)
            .centerAnchors()
            .setBlur(false);
        resourceMarkersShifted = false;
        resourceMarkerScenarioReady = false;

        try {
            // Row-major order makes list index = row × 80 + column, the mapping that
            // markerPosition(int, boolean) inverts.
            for (int row = 0; row < MARKER_ROWS; row++) {
                for (int column = 0; column < MARKER_COLUMNS; column++) {
                    MarkerOverlay marker = createResourceMarker(
                        dimension,
                        markerPosition(origin, column, row, false),
                        resourceMarkerImage
                    );
                    clientApi.show(marker);
                    resourceMarkers.add(marker);
                }
            }
            resourceMarkerScenarioReady = true;
        } catch (Exception creationFailure) {
            // Preserve the image until at least one visible client mutation makes cleanup required.
            if (resourceMarkers.isEmpty()) {
                resetResourceMarkerState();
            }
            // Rethrown so the button callback can report how many markers were created before the
            // failure.
            throw creationFailure;
        }
    }

    /**
     * Each iteration moves every marker between its base position and one block further along X
     * and shows it again. Starting unshifted, iteration 0 sets shifted and iteration 1 moves back,
     * so after an even count such as 5000 the markers end where they started.
     */
    MarkerProfileResult profileResourceMarkerPositions(IClientAPI clientApi, int iterations) {
        requireCompleteMarkerScenario(iterations);
        long startedNs = System.nanoTime();
        int showCount = 0;
        int completedIterations = 0;
        for (int iteration = 0; iteration < iterations; iteration++) {
            // The target comes from the committed flag, which is updated only after a whole pass;
            // a mid-pass failure leaves some markers moved and the flag stale, which is why ready
            // is then cleared.
            boolean shifted = !resourceMarkersShifted;
            for (int index = 0; index < resourceMarkers.size(); index++) {
                MarkerOverlay marker = resourceMarkers.get(index);
                try {
                    marker.setPoint(markerPosition(index, shifted));
                    // Counted before the call so a throwing show is included in the reported
                    // total.
                    showCount++;
                    clientApi.show(marker);
                } catch (Exception operationFailure) {
                    // Stops all further marker profiling until the scenario is cleared and
                    // recreated, because marker positions no longer match resourceMarkersShifted.
                    resourceMarkerScenarioReady = false;
                    return new MarkerProfileResult(completedIterations, showCount, 0,
                        System.nanoTime() - startedNs, operationFailure);
                }
            }
            resourceMarkersShifted = shifted;
            completedIterations++;
        }
        return new MarkerProfileResult(completedIterations, showCount, 0,
            System.nanoTime() - startedNs, null);
    }

    /**
     * Shows every marker again without changing it, measuring repeated show calls on overlays that
     * are already displayed.
     */
    MarkerProfileResult profileResourceMarkerNoOp(IClientAPI clientApi, int iterations) {
        requireCompleteMarkerScenario(iterations);
        long startedNs = System.nanoTime();
        int showCount = 0;
        int completedIterations = 0;
        for (int iteration = 0; iteration < iterations; iteration++) {
            for (MarkerOverlay marker : resourceMarkers) {
                showCount++;
                try {
                    clientApi.show(marker);
                } catch (Exception showFailure) {
                    resourceMarkerScenarioReady = false;
                    return new MarkerProfileResult(completedIterations, showCount, 0,
                        System.nanoTime() - startedNs, showFailure);
                }
            }
            completedIterations++;
        }
        return new MarkerProfileResult(completedIterations, showCount, 0,
            System.nanoTime() - startedNs, null);
    }

    /**
     * For each marker, removes it, then builds and shows a replacement with the same dimension,
     * point and icon. The pass iterates over a copy, and resourceMarkers is replaced by the new
     * list only after the pass, so the tracked list always names overlays that may still need
     * removal.
     */
    MarkerProfileResult profileResourceMarkerRecreation(IClientAPI clientApi, int iterations) {
        requireCompleteMarkerScenario(iterations);
        long startedNs = System.nanoTime();
        int showCount = 0;
        int removeCount = 0;
        int completedIterations = 0;

        for (int iteration = 0; iteration < iterations; iteration++) {
            List<MarkerOverlay> current = new ArrayList<>(resourceMarkers);
            List<MarkerOverlay> next = new ArrayList<>(current.size());
            for (int index = 0; index < current.size(); index++) {
                MarkerOverlay marker = current.get(index);

                // Counted before the call, as with shows, so a failing remove is included.
                removeCount++;
                try {
                    clientApi.remove(marker);
                } catch (RuntimeException removeFailure) {
                    // The failed marker is kept together with the replacements already made and
                    // the untouched rest; a failure at index 10 gives 10 + 1 + 3989 = 4000
                    // entries.
                    next.add(marker);
                    next.addAll(current.subList(index + 1, current.size()));
                    resourceMarkers.clear();
                    resourceMarkers.addAll(next);
                    resourceMarkerScenarioReady = false;
                    return new MarkerProfileResult(completedIterations, showCount, removeCount,
                        System.nanoTime() - startedNs, removeFailure);
                }

                try {
                    MarkerOverlay replacement = createResourceMarker(
                        marker.getDimension(),
                        marker.getPoint(),
                        marker.getIcon()
                    );
                    showCount++;
                    clientApi.show(replacement);
                    next.add(replacement);
                } catch (Exception operationFailure) {
                    // The original was already removed, so only replacements and the untouched
                    // rest are kept; a failure at index 10 leaves 10 + 3989 = 3999 entries, which
                    // the size check in markerProfileApi then rejects.
                    next.addAll(current.subList(index + 1, current.size()));
                    resourceMarkers.clear();
                    resourceMarkers.addAll(next);
                    resourceMarkerScenarioReady = false;
                    return new MarkerProfileResult(completedIterations, showCount, removeCount,
                        System.nanoTime() - startedNs, operationFailure);
                }
            }
            // Swapped only after the whole pass so later passes work on the replacement markers.
            resourceMarkers.clear();
            resourceMarkers.addAll(next);
            completedIterations++;
        }
        return new MarkerProfileResult(completedIterations, showCount, removeCount,
            System.nanoTime() - startedNs, null);
    }

    /**
     * Clears the ready flag first, then tries every removal. Markers that fail stay tracked; image
     * and origin are reset only once the list is empty, so a partial clear still counts as an
     * active scenario.
     */
    @Nullable
    RuntimeException clearResourceMarkerScenario(IClientAPI clientApi) {
        resourceMarkerScenarioReady = false;
        RuntimeException failure = null;
        List<MarkerOverlay> remaining = new ArrayList<>();
        for (MarkerOverlay marker : resourceMarkers) {
            try {
                clientApi.remove(marker);
            } catch (RuntimeException removeFailure) {
                failure = mergeFailure(failure, removeFailure);
                remaining.add(marker);
            }
        }
        resourceMarkers.clear();
        resourceMarkers.addAll(remaining);
        if (resourceMarkers.isEmpty()) {
            resetResourceMarkerState();
        }
        return failure;
    }

    /**
     * Throwing counterpart of markerProfileApi for direct callers, which also requires the image
     * and origin to be set.
     */
    private void requireCompleteMarkerScenario(int iterations) {
        if (iterations < 1) {
            throw new IllegalArgumentException("iterations must be positive.");
        }
        if (resourceMarkers.size() != MARKER_COUNT || resourceMarkerImage == null
            || resourceMarkerOrigin == null || !resourceMarkerScenarioReady) {
            throw new IllegalStateException("A complete marker scenario must be active.");
        }
    }

    /**
     * Acts only on MAPPING_STOPPED and only while something is active. All three clears run,
     * because clearing an empty scenario finds nothing to remove and closes nothing.
     */
    private void onMappingEvent(MappingEvent event) {
        IClientAPI clientApi = this.api;
        if (event.getStage() != MappingEvent.Stage.MAPPING_STOPPED || clientApi == null || !hasActiveScenario()) {
            return;
        }

        RuntimeException failure = clearNativePolygonScenario(clientApi);
        RuntimeException resourceFailure = clearResourcePolygonScenario(clientApi);
        // The native failure, when present, stays the primary exception and later failures are
        // added to it as suppressed.
        if (resourceFailure != null) {
            failure = mergeFailure(failure, resourceFailure);
        }
        RuntimeException markerFailure = clearResourceMarkerScenario(clientApi);
        if (markerFailure != null) {
            failure = mergeFailure(failure, markerFailure);
        }
        if (failure != null) {
            Journeymap.getLogger().warn("[JMOverlayProfiler] Errors occurred while clearing the scenario on mapping stop.", failure);
        }
    }

    /**
     * Takes one image from the factory and stores it before the loop, so every polygon of this
     * scenario refers to that single image and hasActiveScenario sees it at once.
     */
    void createNativePolygonScenario(
        IClientAPI clientApi,
        RegistryKey<World> dimension,
        ChunkPos origin,
        int blockY
    ) throws Exception {
        if (hasActiveScenario()) {
            throw new IllegalStateException("A native-polygon scenario is already active.");
        }
        NativeImage source = Objects.requireNonNull(imageFactory.get(), "imageFactory returned null");
        sharedNativeImage = source;
        try {
            for (int row = 0; row < POLYGON_ROWS; row++) {
                for (int column = 0; column < POLYGON_COLUMNS; column++) {
                    PolygonOverlay polygon = createPolygon(dimension, origin, blockY, column, row, source);
                    clientApi.show(polygon);
                    nativePolygons.add(polygon);
                }
            }
        } catch (Exception creationFailure) {
            // With no polygon shown nothing refers to the image, so it is closed and the scenario
            // becomes inactive; a close error is attached to the creation error instead of
            // replacing it.
            if (nativePolygons.isEmpty()) {
                try {
                    closeSharedNativeImage();
                } catch (RuntimeException closeFailure) {
                    creationFailure.addSuppressed(closeFailure);
                }
            }
            throw creationFailure;
        }
    }

    /**
     * Default resource-backed scenario textured with BUTTON_ICON.
     */
    void createResourcePolygonScenario(
        IClientAPI clientApi,
        RegistryKey<World> dimension,
        ChunkPos origin,
        int blockY
    ) throws Exception {
        createResourcePolygonScenario(clientApi, dimension, origin, blockY, BUTTON_ICON);
    }

    /**
     * Returns false without creating anything when the fixture check fails; true means the full
     * grid was shown.
     */
    boolean createReloadResourcePolygonScenario(
        IClientAPI clientApi,
        RegistryKey<World> dimension,
        ChunkPos origin,
        int blockY
    ) throws Exception {
        if (!reloadFixtureAvailable.getAsBoolean()) {
            return false;
        }
        createResourcePolygonScenario(clientApi, dimension, origin, blockY, RELOAD_FIXTURE_TEXTURE);
        return true;
    }

    /**
     * Shared body of both resource scenarios. No image is owned here, so a failure simply leaves
     * the polygons already shown in resourcePolygons.
     */
    private void createResourcePolygonScenario(
        IClientAPI clientApi,
        RegistryKey<World> dimension,
        ChunkPos origin,
        int blockY,
        ResourceLocation imageLocation
    ) throws Exception {
        if (hasActiveScenario()) {
            throw new IllegalStateException("A profiling scenario is already active.");
        }
        for (int row = 0; row < POLYGON_ROWS; row++) {
            for (int column = 0; column < POLYGON_COLUMNS; column++) {
                PolygonOverlay polygon = createResourcePolygon(dimension, origin, blockY, column, row, imageLocation);
                clientApi.show(polygon);
                resourcePolygons.add(polygon);
            }
        }
    }

    /**
     * Attempts every removal, merging all failures into one exception, then always empties the
     * list and closes the image, so native state is empty on return whatever failed.
     */
    @Nullable
    RuntimeException clearNativePolygonScenario(IClientAPI clientApi) {
        RuntimeException failure = null;
        for (PolygonOverlay polygon : nativePolygons) {
            try {
                clientApi.remove(polygon);
            } catch (RuntimeException removeFailure) {
                failure = mergeFailure(failure, removeFailure);
            }
        }
        nativePolygons.clear();
        try {
            closeSharedNativeImage();
        } catch (RuntimeException closeFailure) {
            failure = mergeFailure(failure, closeFailure);
        }
        return failure;
    }

    /**
     * As the native clear but without an image to close; failed polygons are dropped from tracking
     * as well.
     */
    @Nullable
    RuntimeException clearResourcePolygonScenario(IClientAPI clientApi) {
        RuntimeException failure = null;
        for (PolygonOverlay polygon : resourcePolygons) {
            try {
                clientApi.remove(polygon);
            } catch (RuntimeException removeFailure) {
                failure = mergeFailure(failure, removeFailure);
            }
        }
        resourcePolygons.clear();
        return failure;
    }

    int getNativePolygonCount() {
        return nativePolygons.size();
    }

    int getResourcePolygonCount() {
        return resourcePolygons.size();
    }

    int getResourceMarkerCount() {
        return resourceMarkers.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to count − 1.
     */
    MarkerOverlay getResourceMarker(int index) {
        return resourceMarkers.get(index);
    }

    boolean areResourceMarkersShifted() {
        return resourceMarkersShifted;
    }

    boolean isReloadFixtureAvailableForDisplay() {
        return reloadFixtureAvailable.getAsBoolean();
    }

    /**
     * Returns the field itself, so a caller can see the image that the next clear will close.
     */
    @Nullable
    NativeImage getSharedNativeImage() {
        return sharedNativeImage;
    }

    /**
     * The image fields count as well as the lists, so a scenario whose shared image is still held
     * blocks creation even while no overlay is tracked.
     */
    private boolean hasActiveScenario() {
        return sharedNativeImage != null || !nativePolygons.isEmpty()
            || !resourcePolygons.isEmpty() || !resourceMarkers.isEmpty()
            || resourceMarkerImage != null;
    }

    private void resetResourceMarkerState() {
        resourceMarkerImage = null;
        resourceMarkerOrigin = null;
        resourceMarkersShifted = false;
        resourceMarkerScenarioReady = false;
    }

    /**
     * The field is nulled before close, so a throwing close still leaves no reference behind and
     * is not attempted a second time.
     */
    private void closeSharedNativeImage() {
        NativeImage source = sharedNativeImage;
        sharedNativeImage = null;
        if (source != null) {
            source.close();
        }
    }

    /**
     * Inverts the row-major creation order: index 85 gives column 85 % 80 = 5 and row 85 / 80 = 1.
     */
    private BlockPos markerPosition(int index, boolean shifted) {
        BlockPos origin = Objects.requireNonNull(resourceMarkerOrigin, "resourceMarkerOrigin");
        int column = index % MARKER_COLUMNS;
        int row = index / MARKER_COLUMNS;
        return markerPosition(origin, column, row, shifted);
    }

    /**
     * When shifted, one is added to the column offset; the row is the third offset and the second
     * offset is zero, so Y never changes.
     */
    private static BlockPos markerPosition(BlockPos origin, int column, int row, boolean shifted) {
        return origin.func_177982_a(column + (shifted ? 1 : 0), 0, row);
    }

    /**
     * Every marker gets the same owner id and the dimension passed in.
     */
    private static MarkerOverlay createResourceMarker(
        RegistryKey<World> dimension,
        BlockPos point,
        MapImage image
    ) {
        MarkerOverlay marker = new MarkerOverlay(MOD_ID, point, image);
        marker.setDimension(dimension);
        return marker;
    }

    /**
     * Converts a grid cell to block bounds from the origin chunk: for origin chunk -2 and column
     * 3, minX = (-2 + 3) × 16 = 16 and maxX = 32, so neighbouring cells share edges.
     */
    private static PolygonOverlay createPolygon(
        RegistryKey<World> dimension,
        ChunkPos origin,
        int blockY,
        int column,
        int row,
        NativeImage source
    ) {
        int minX = (origin.field_77276_a + column) * CHUNK_SIZE;
        int minZ = (origin.field_77275_b + row) * CHUNK_SIZE;
        int maxX = minX + CHUNK_SIZE;
        int maxZ = minZ + CHUNK_SIZE;

        // Four corners at the same Y, listed as max/max, max/min, min/min, min/max.
        MapPolygon area = new MapPolygon(
            new BlockPos(maxX, blockY, maxZ),
            new BlockPos(maxX, blockY, minZ),
            new BlockPos(minX, blockY, minZ),
            new BlockPos(minX, blockY, maxZ)
        );
        // The polygon is given the shared image object itself, which is why it stays open until
        // the whole scenario is cleared.
        ShapeProperties shape = new ShapeProperties()
            .setImage(source)
            .setFillColor(0xFFFFFF)
            .setFillOpacity(1F)
            .setStrokeColor(0xFFFFFF)
            .setStrokeOpacity(0.25F)
            .setStrokeWidth(1F);
        return new PolygonOverlay(MOD_ID, dimension, shape, area);
    }

    /**
     * Same geometry as createPolygon, with the texture given by resource location instead of an
     * image object.
     */
    private static PolygonOverlay createResourcePolygon(
        RegistryKey<World> dimension,
        ChunkPos origin,
        int blockY,
        int column,
        int row,
        ResourceLocation imageLocation
    ) {
        int minX = (origin.field_77276_a + column) * CHUNK_SIZE;
        int minZ = (origin.field_77275_b + row) * CHUNK_SIZE;
        int maxX = minX + CHUNK_SIZE;
        int maxZ = minZ + CHUNK_SIZE;

        MapPolygon area = new MapPolygon(
            new BlockPos(maxX, blockY, maxZ),
            new BlockPos(maxX, blockY, minZ),
            new BlockPos(minX, blockY, minZ),
            new BlockPos(minX, blockY, maxZ)
        );
        ShapeProperties shape = new ShapeProperties()
            .setImageLocation(imageLocation)
            .setFillColor(0xFFFFFF)
            .setFillOpacity(1F)
            .setStrokeColor(0xFFFFFF)
            .setStrokeOpacity(0.25F)
            .setStrokeWidth(1F);
        return new PolygonOverlay(MOD_ID, dimension, shape, area);
    }

    /**
     * Checks first that the resource exists, then looks up any texture already registered under
     * that location and lets the static overload decide.
     */
    private static boolean isReloadFixtureUsable() {
        Minecraft minecraft = Minecraft.func_71410_x();
        boolean resourcePresent = minecraft.func_195551_G().func_219533_b(RELOAD_FIXTURE_TEXTURE);
        if (!resourcePresent) {
            return false;
        }
        Texture registeredTexture = minecraft.func_110434_K().func_229267_b_(RELOAD_FIXTURE_TEXTURE);
        return isReloadFixtureUsable(true, registeredTexture);
    }

    /**
     * The fixture is usable when the resource exists and any texture already registered for it is reloadable.
     */
    static boolean isReloadFixtureUsable(boolean resourcePresent, @Nullable Texture registeredTexture) {
        // A missing resource fails at once; a registered texture of any class other than
        // SimpleTexture also fails.
        return resourcePresent && (registeredTexture == null || registeredTexture instanceof SimpleTexture);
    }

    /**
     * Fills a 16 by 16 image with two colours in a checkerboard of 4 by 4 cells: pixel (5, 2)
     * gives 1 + 0 = 1, odd, so it takes the second colour. The caller owns the returned image.
     */
    private static NativeImage createSharedNativeImage() {
        NativeImage image = new NativeImage(TEXTURE_SIZE, TEXTURE_SIZE, false);
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                boolean alternate = ((x / 4) + (y / 4)) % 2 == 0;
                image.func_195700_a(x, y, alternate ? 0xFFFF8C2D : 0xFF5B310C);
            }
        }
        return image;
    }

    /**
     * Keeps the first failure as the primary and adds later ones as suppressed; the same-instance
     * check is needed because a Throwable cannot suppress itself.
     */
    private static RuntimeException mergeFailure(
        @Nullable RuntimeException first,
        RuntimeException next
    ) {
        if (first == null) {
            return next;
        }
        if (first != next) {
            first.addSuppressed(next);
        }
        return first;
    }

    /**
     * Integer division truncates, so 1,999,999 ns reports as 1 ms.
     */
    private static long elapsedMillis(long startedNs) {
        return (System.nanoTime() - startedNs) / 1_000_000L;
    }

    /**
     * Immutable timing summary of one creation profile, holding summed creation and cleanup
     * nanoseconds for the completed batches.
     */
    static final class CreationProfileResult {
        private final int completedIterations;
        private final long creationNanos;
        private final long cleanupNanos;

        CreationProfileResult(int completedIterations, long creationNanos, long cleanupNanos) {
            this.completedIterations = completedIterations;
            this.creationNanos = creationNanos;
            this.cleanupNanos = cleanupNanos;
        }

        int completedIterations() {
            return completedIterations;
        }

        long creationNanos() {
            return creationNanos;
        }

        long cleanupNanos() {
            return cleanupNanos;
        }

        /**
         * Assumes every completed batch showed a full grid, so three batches give 3 × 4000 =
         * 12,000.
         */
        int showCount() {
            return completedIterations * POLYGON_COUNT;
        }

        long creationMillis() {
            return creationNanos / 1_000_000L;
        }

        long cleanupMillis() {
            return cleanupNanos / 1_000_000L;
        }

        /**
         * Compares all three stored fields; the derived counts and millisecond values follow from
         * them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CreationProfileResult)) {
                return false;
            }
            CreationProfileResult that = (CreationProfileResult) o;
            return completedIterations == that.completedIterations
                && creationNanos == that.creationNanos
                && cleanupNanos == that.cleanupNanos;
        }

        @Override
        public int hashCode() {
            return Objects.hash(completedIterations, creationNanos, cleanupNanos);
        }

        @Override
        public String toString() {
            return "CreationProfileResult[completedIterations=" + completedIterations
                + ", creationNanos=" + creationNanos
                + ", cleanupNanos=" + cleanupNanos + "]";
        }
    }

    /**
     * Result of one marker profile; failure is null on success, and the counts include the
     * operation that failed.
     */
    static final class MarkerProfileResult {
        private final int completedIterations;
        private final int showCount;
        private final int removeCount;
        private final long elapsedNanos;
        @Nullable
        private final Exception failure;

        MarkerProfileResult(
            int completedIterations,
            int showCount,
            int removeCount,
            long elapsedNanos,
            @Nullable Exception failure
        ) {
            this.completedIterations = completedIterations;
            this.showCount = showCount;
            this.removeCount = removeCount;
            this.elapsedNanos = elapsedNanos;
            this.failure = failure;
        }

        int completedIterations() {
            return completedIterations;
        }

        int showCount() {
            return showCount;
        }

        int removeCount() {
            return removeCount;
        }

        long elapsedNanos() {
            return elapsedNanos;
        }

        @Nullable
        Exception failure() {
            return failure;
        }

        long elapsedMillis() {
            return elapsedNanos / 1_000_000L;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MarkerProfileResult)) {
                return false;
            }
            // Exceptions are compared with Objects.equals, which for exceptions means the same
            // instance.
            MarkerProfileResult that = (MarkerProfileResult) o;
            return completedIterations == that.completedIterations
                && showCount == that.showCount && removeCount == that.removeCount
                && elapsedNanos == that.elapsedNanos && Objects.equals(failure, that.failure);
        }

        @Override
        public int hashCode() {
            return Objects.hash(completedIterations, showCount, removeCount, elapsedNanos, failure);
        }

        @Override
        public String toString() {
            return "MarkerProfileResult[completedIterations=" + completedIterations
                + ", showCount=" + showCount + ", removeCount=" + removeCount
                + ", elapsedNanos=" + elapsedNanos + ", failure=" + failure + "]";
        }
    }

    /**
     * Always writes to the log; the chat line is added only when the client field checked here is
     * non-null.
     */
    private static void message(String text) {
        Journeymap.getLogger().info("[JMOverlayProfiler] {}", text);
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71456_v != null) {
            minecraft.field_71456_v.func_146158_b().func_146227_a(new StringTextComponent("[JMOverlayProfiler] " + text));
        }
    }
}
