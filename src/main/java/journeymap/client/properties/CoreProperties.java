package journeymap.client.properties;

import journeymap.common.properties.catagory.Category;
import journeymap.common.properties.config.BooleanField;
import journeymap.common.properties.config.StringField;

/**
 * The client's core settings, kept in {@code core.properties} in the client's config folder, one
 * {@code key=value} line per field.
 */
public class CoreProperties extends ClientPropertiesBase {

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
     * The version whose About screen (with its what's new) the player has seen.
     */
    public final StringField splashViewed = new StringField(Category.Hidden, "jm.common.splash_viewed", "");

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    protected String getHeader() {
        return "Core settings of the mod's client";
    }
}
