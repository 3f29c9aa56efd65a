package journeymap.client.task.main;

import java.io.File;

import journeymap.client.JourneymapClient;
import journeymap.client.io.FileHandler;
import journeymap.client.io.RegionImageHandler;
import journeymap.client.log.ChatLog;
import journeymap.client.model.map.MapState;
import journeymap.client.model.map.MapType;
import journeymap.client.model.region.LodChainRegistry;
import journeymap.client.model.region.LodRegionCache;
import journeymap.client.model.region.RegionCoord;
import journeymap.client.render.map.MapRenderer;
import journeymap.client.ui.UIManager;
import journeymap.client.ui.fullscreen.Fullscreen;
import journeymap.common.Journeymap;

import net.minecraft.client.Minecraft;

import org.apache.logging.log4j.Logger;

/**
 * Clears cached LOD region data and deletes the lod1–lod7 chain files
 * for either the current dimension or every dimension in the current world.
 *
 * <p>Runs on the main thread via {@link IMainThreadTask}.</p>
 */
public class InvalidateLodsTask implements IMainThreadTask {

    private static final String NAME = "Tick." + InvalidateLodsTask.class.getSimpleName();
    private static final Logger LOGGER = Journeymap.getLogger();

    private final boolean allDims;

    private InvalidateLodsTask(boolean allDims) {
        this.allDims = allDims;
    }

    /**
     * Queue an invalidation on the main thread.
     *
     * @param allDims when true wipe every dimension in the current world;
     *                otherwise only the current dimension.
     */
    public static void queue(boolean allDims) {
        JourneymapClient.getInstance().queueMainThreadTask(new InvalidateLodsTask(allDims));
    }

    @Override
    public final IMainThreadTask perform(Minecraft mc, JourneymapClient jm) {
        try {
            // Pause the map renderer while LOD data is wiped.
            MapRenderer.setEnabled(false);

            final MapState state = Fullscreen.state();
            // Resolve target directory; null means nothing to delete.
            final File targetDir;
            if (allDims) {
                // With allDims the whole world directory is scanned, covering every dimension.
                targetDir = state.getWorldDir();
            } else {
                // Use a dummy region coord to locate the current dimension's image dir.
                RegionCoord fakeRc = RegionCoord.fromRegionPos(state.getWorldDir(), 0, 0, state.getDimension());
                File tileDir = RegionImageHandler.getImageDir(fakeRc, MapType.day(state.getDimension()));
                // Use the parent of the image dir as the deletion root.
                targetDir = tileDir.getParentFile();
            }

            // 1. Clear cached LOD region data.
            LodRegionCache.INSTANCE.clear();

            // 2. Close any open LOD stores so their files can be deleted.
            LodChainRegistry.INSTANCE.closeAllStores();

            // 3. Recursively delete lod1–lod7.jmd/.jmm files under the target.
            final boolean ok = targetDir != null && targetDir.exists() && deleteLodFiles(targetDir);
            if (ok) {
                ChatLog.announceI18N("jm.common.invalidatelods_status_done");
            } else {
                ChatLog.announceI18N("jm.common.invalidatelods_status_error");
            }

            // 4. Reset the fullscreen renderer so it re-reads regions from scratch.
            if (mc.field_71462_r instanceof Fullscreen) {
                final Fullscreen fullscreen = (Fullscreen) mc.field_71462_r;
                fullscreen.resetMapRenderer();
            }
            // 5. Reset the MiniMap so it reloads regions as well.
            UIManager.INSTANCE.getMiniMap().reset();
            state.requireRefresh();
        } catch (Throwable t) {
            LOGGER.error("Error invalidating Zoom LODs: ", t);
        } finally {
            // Runs even after a failure so the renderer is never left disabled.
            MapRenderer.setEnabled(true);
        }
        // Null means no follow-up task is queued.
        return null;
    }

    /**
     * Recursively delete all files matching lod[1-7].jmd or lod[1-7].jmm under {@code dir}.
     *
     * @return true if all matching files were successfully deleted.
     */
    private static boolean deleteLodFiles(File dir) {
        boolean ok = true;
        // listFiles returns null for a non-directory or an I/O error; that case counts as success,
        // so an unreadable directory never fails the whole run.
        final File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }

        for (File child : children) {
            if (child.isDirectory()) {
                // Recurse into subdirectories
                ok = deleteLodFiles(child) && ok;
            } else if (child.getName().matches("lod[1-7]\\.(jmd|jmm)")) {
                // Success is judged by whether the file still exists afterwards, not by what
                // delete reports.
                FileHandler.delete(child);
                if (child.exists()) {
                    LOGGER.warn("Could not delete LOD chain file {}", child);
                    ok = false;
                }
            }
        }
        return ok;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
