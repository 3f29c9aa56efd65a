package journeymap.client.properties;

import journeymap.client.model.grid.GridSpecs;
import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.custom.TopoMaxIntField;
import journeymap.common.properties.config.StringField;

/**
 * The client's core settings, kept in {@code core.properties} in the client's config folder, one
 * {@code key=value} line per field.
 */
public class CoreProperties extends ClientPropertiesBase {

    /**
     * The file name and each field's key are what the saved file holds. Renaming either makes the
     * next load fall back to the default and rewrite the file.
     */
    private static final String FILE_NAME = "core.properties";

    /**
     * Name a multiplayer world's data after the world's seed.
     */
    public final BooleanField seedId = new BooleanField(Category.Hidden, "jm.common.seed_id", false);

    /**
     * Name a multiplayer world's data after the server's address.
     */
    public final BooleanField serverIp = new BooleanField(Category.Hidden, "jm.common.server_ip", false);

    /**
     * Chunk snapshots are cached on disk.
     */
    public final BooleanField dataCachingEnabled = new BooleanField(Category.Hidden, "jm.common.data_caching_enabled", false);

    /**
     * Columns are read from the top of the world down, not from the heightmaps the game keeps.
     */
    public final BooleanField ignoreHeightmaps = new BooleanField(ClientCategory.Cartography, "jm.common.ignore_heightmaps", false);

    /**
     * The height at the top of the topographic map's colour range; 0 for the world's height.
     */
    public final TopoMaxIntField topoMaxHeight = new TopoMaxIntField(ClientCategory.Cartography, "jm.common.topo.height.max", 0, 256, 0, 1);

    /**
     * The grid drawn over each kind of map, set in the grid editor.
     */
    public final GridSpecs gridSpecs = new GridSpecs(Category.Hidden, "jm.common.grid_specs");

    /**
     * The version whose About screen (with its what's new) the player has seen.
     */
    public final StringField splashViewed = new StringField(Category.Hidden, "jm.common.splash_viewed", "");

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    protected String getHeader() {
        // Written again as a comment on every save.
        return "Core settings of the mod's client";
    }
}
