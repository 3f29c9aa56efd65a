package journeymap.client.model.region;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import journeymap.client.io.RegionImageHandler;
import journeymap.client.model.map.MapType;
import journeymap.common.Journeymap;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;

/**
 * The map images of the regions, one a region and map type, kept in memory and written to the
 * world's map folder ({@link RegionImageHandler}): an image is read from its file when first asked
 * for, and written back when it changed and the cache is flushed.
 */
public enum RegionImageCache {
    /**
     * Every method is synchronized on this one instance, which guards both the image map and the
     * dirty set.
     */
    INSTANCE;

    /**
     * The width and height of a region's image: a pixel a block.
     */
    private static final int REGION_SIZE = 512;

    private final Map<Key, DynamicTexture> images = new HashMap<>();
    private final Set<Key> dirty = new HashSet<>();

    /**
     * The region's image of this map type (512 by 512 pixels, a pixel a block), or null where none
     * of it is mapped.
     */
    public synchronized DynamicTexture getRegionImage(RegionCoord rc, MapType mapType) {
        Key key = new Key(rc, mapType);
        DynamicTexture texture = images.get(key);
        // A missing file or a failed read caches nothing, so the next call tries the file again.
        if (texture == null) {
            File file = RegionImageHandler.getRegionImageFile(rc, mapType);
            if (file.isFile()) {
                try (InputStream in = Files.newInputStream(file.toPath())) {
                    texture = new DynamicTexture(NativeImage.func_195713_a(in));
                    images.put(key, texture);
                } catch (IOException e) {
                    // A read failure is logged and gives null, the same as a region with no mapped
                    // blocks.
                    Journeymap.getLogger().warn("Could not read the region image {}: {}", file, e.toString());
                }
            }
        }
        return texture;
    }

    /**
     * The region's image to paint into (a blank one where none of it is mapped), to be written at
     * the next flush.
     */
    public synchronized NativeImage getImageForUpdate(RegionCoord rc, MapType mapType) {
        DynamicTexture texture = getRegionImage(rc, mapType);
        if (texture == null) {
            // A region with no file gets a new image of 512 by 512, cached so later reads see the
            // paint.
            texture = new DynamicTexture(new NativeImage(REGION_SIZE, REGION_SIZE, true));
            images.put(new Key(rc, mapType), texture);
        }
        // Marked dirty even if the caller paints nothing, so this image is written at the next
        // flush.
        dirty.add(new Key(rc, mapType));
        // The texture's own image, so painting it changes what getRegionImage returns.
        return texture.func_195414_e();
    }

    /**
     * Writes the images that changed to their files.
     */
    public synchronized void flushToDisk() {
        for (Key key : dirty) {
            File file = RegionImageHandler.getRegionImageFile(key.rc(), key.mapType());
            try {
                // The map folder may not exist yet for a new world or map type.
                Files.createDirectories(file.getParentFile().toPath());
                images.get(key).func_195414_e().func_209270_a(file);
            } catch (IOException e) {
                // A failed write is only logged. The key is still cleared below, so that change is
                // not written again until the region is painted anew.
                Journeymap.getLogger().error("Could not write the region image {}", file, e);
            }
        }
        dirty.clear();
    }

    /**
     * Writes the images that changed and forgets them all.
     */
    public synchronized void clear() {
        // Flushes first, while the images are still open, so changes reach their files before the
        // textures are closed.
        flushToDisk();
        // Closing releases each texture, so no image taken from this cache may be used after a
        // clear.
        images.values().forEach(DynamicTexture::close);
        images.clear();
    }

    private record Key(RegionCoord rc, MapType mapType) {
    }
}
