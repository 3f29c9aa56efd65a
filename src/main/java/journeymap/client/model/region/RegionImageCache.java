package journeymap.client.model.region;

import journeymap.client.model.map.MapType;

import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * The map images of the regions, one a region and map type, kept in memory and written to the
 * world's map folder.
 */
public enum RegionImageCache {
    INSTANCE;

    /**
     * The region's image of this map type (512 by 512 pixels, a pixel a block), or null where none
     * of it is mapped.
     */
    public DynamicTexture getRegionImage(RegionCoord rc, MapType mapType) {
        return null;
    }

    /**
     * Drops the region images held in memory without writing them.
     */
    public void clear() {
    }
}
